/*
 * A mutable tally for one ad: the byte totals, duration and count only grow through their add and
 * increment methods, the finished flag is set once, and error details are kept by setters, while
 * toString renders the totals.
 */
package com.applovin.impl.sdk.stats;

import text.TextBuilders;

import app.support.ViewUtils;

import app.datamatrix.BarcodeHelper;

public final class AdStats {
    private long bytesSent;
    private long bytesReceived;
    private boolean finished;
    private long durationMs;
    private Exception error;
    private int errorCode;
    private long count;
    
    /**
     * Adds to the running total, so 100 then 50 gives 150.
     */
    public void addBytesSent(long bytesSent) {
        this.bytesSent += bytesSent;
    }

    public void addBytesReceived(long bytesReceived) {
        this.bytesReceived += bytesReceived;
    }

    /**
     * Grows by exactly one per call, so it counts calls rather than measuring elapsed time itself.
     */
    public void incrementDuration() {
        durationMs += 1L;
    }

    /**
     * Nothing here sets it back to false.
     */
    public void markFinished() {
        finished = true;
    }

    public void incrementCount() {
        this.count += 1;
    }

    public void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    public void setError(final Exception error) {
        this.error = error;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        ViewUtils.appendLong(builder, bytesSent, "");
        ViewUtils.appendLong(builder, bytesReceived, "");
        TextBuilders.appendBoolean(builder, finished, "");
        ViewUtils.appendLong(builder, durationMs, "");
        return builder.append(count).append('}').toString();
    }
}
