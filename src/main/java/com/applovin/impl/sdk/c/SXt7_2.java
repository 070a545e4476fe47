/*
 * A converts a time amount to milliseconds and passes it with the key to b_2.a, and SXt7 finds a
 * child of parent by the id that u_2.e returns for the decoded name.
 */
package com.applovin.impl.sdk.c;

import app.datamatrix.BarcodeHelper;

import android.view.View;

import com.bytedance.sdk.component.utils.u_2;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import java.util.concurrent.TimeUnit;

public final class SXt7_2 {
  public static b_2 A(TimeUnit unit, long value, String setting) {
    return b_2.a(setting, unit.toMillis(value));
  }

  public static View SXt7(String name, TTBaseVideoActivity context, View parent) {
    return parent.findViewById(u_2.e(context, BarcodeHelper.decode(name)));
  }
}
