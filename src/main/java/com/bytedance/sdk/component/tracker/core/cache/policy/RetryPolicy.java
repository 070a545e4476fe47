/*
 * Holds an inclusive lower and upper attempt bound for a request; equal bounds are accepted, and a
 * maximum below the minimum throws IllegalStateException at construction.
 */
package com.bytedance.sdk.component.tracker.core.cache.policy;

import app.datamatrix.BarcodeHelper.StringDecoder;
/**
 * 定义请求的最少与最多尝试次数。
 */
public class RetryPolicy {

  public final int minAttempts;
  public final int maxAttempts;

  /**
   * @param expiryTime 未被使用
   */
  public RetryPolicy(int minAttempts, int maxAttempts, long expiryTime) {
    if (maxAttempts < minAttempts) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
    this.minAttempts = minAttempts;
    this.maxAttempts = maxAttempts;
  }

  public static RetryPolicy defaultPolicy() {
    // The third argument works out to 172,800,000 ms, two days, which still fits in int
    // arithmetic; defaultPolicy and noExpiryPolicy give the same bounds.
    return new RetryPolicy(1, 100, 2 * 24 * 60 * 60 * 1000);
  }

  public static RetryPolicy noExpiryPolicy() {
    return new RetryPolicy(1, 100, -1);
  }

  public static RetryPolicy extendedPolicy() {
    return new RetryPolicy(3, 100, 2 * 24 * 60 * 60 * 1000);
  }

  public int getMinAttempts() {
    return minAttempts;
  }

  public int getMaxAttempts() {
    return maxAttempts;
  }
}
