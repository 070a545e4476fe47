package com.ironsource.sdk.result;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.sdk.data.ProductType;

/**
 * A container for the result of operations that may succeed or fail
 * with additional information in case of failure.
 */
public class OperationResult {

    /**
     * True if the operation successful, false otherwise.
     */
    public boolean success = true;

    /**
     * Only set if success is false.
     */
    public IronSourceError error = null;

    @Override
    public String toString() {
        final StringBuilder builder;
        if (this.isSuccess()) {
            builder = new StringBuilder(BarcodeHelper.decode(
                    ""));
            builder.append(this.success);
        } else {
            builder = new StringBuilder(BarcodeHelper.decode(
                    ""));
            TextBuilders.appendTo(builder, this.success, "");
            builder.append(this.error);
        }
        return builder.toString();
    }

    /**
     * Mark the operation as failed and use the given error for further information.
     *
     * @param error what went wrong during the operation.
     */
    public void fail(final IronSourceError error) {
        this.success = false;
        this.error = error;
    }

    /**
     * @return true if the operation was successful.
     */
    public boolean isSuccess() {
        return this.success;
    }

    /**
     * @return if the operation was unsuccessful, return the error that occurred.
     */
    public IronSourceError getError() {
        return error;
    }

    /**
     * A container for status message strings.
     */
    public static final class StatusMessages {

        /**
         * A primary message.
         */
        public String primary;

        /**
         * A secondary message.
         */
        public String secondary;

        /**
         * Additional detail.
         */
        public String detail;

        /**
         * Factory method: creates an instance for the given ProductType.Kind.
         *
         * @param kind a ProductType.Kind.
         * @return an instance, left empty if kind is not supported.
         */
        public static StatusMessages fromKind(final ProductType.Kind kind) {
            final StatusMessages messages = new StatusMessages();
            if (kind == ProductType.Kind.RewardedVideo) {
                messages.primary = BarcodeHelper.decode(
                        "");
                messages.secondary = BarcodeHelper.decode(
                        "");
                messages.detail = BarcodeHelper.decode("");
            } else if (kind == ProductType.Kind.Interstitial) {
                messages.primary = BarcodeHelper.decode(
                        "");
                messages.secondary = BarcodeHelper.decode(
                        "");
                messages.detail = BarcodeHelper.decode("");
            } else if (kind == ProductType.Kind.Banner) {
                messages.primary = BarcodeHelper.decode(
                        "");
                messages.secondary = BarcodeHelper.decode(
                        "");
                messages.detail = BarcodeHelper.decode("");
            }
            return messages;
        }
    }
}
