/*
 * Sends a request to a caller-supplied URL and, when the request was created with an AdOffer,
 * reports a snapshot of that offer once the outcome is known. Instances come only from the two
 * create factories. The one-argument form leaves mode at 0, so parseResponse and onFailure do
 * nothing, and the two-argument form sets MODE_CALLBACK. On success the offer's image URL is set
 * to a fixed value before reporting. On a failure whose code matches a fixed value, the platform
 * code and message are written into the offer instead.
 */
package com.anythink.core.common.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.report.ReportHelper;

import java.util.Map;

public final class CallbackRequest extends HttpLoader {
    public static final int MODE_CALLBACK = 1;

    /**
     * 0 for plain requests and MODE_CALLBACK when an offer is attached; it is public, so callers
     * can change it after creation.
     */
    public int mode = 0;
    public String url5;
    private AdOffer callback;

    private CallbackRequest(String url5) {
        this.url5 = url5;
    }

    /**
     * Delegates the URL to the one-argument constructor, then switches the mode and keeps the
     * offer.
     */
    private CallbackRequest(String url5, AdOffer ad) {
        this(url5);
        mode = MODE_CALLBACK;
        callback = ad;
    }

    @Override
    public final String getUrl() {
        return url5;
    }

    @Override
    public final String getVersion() {
        return "";
    }

    @Override
    public final byte[] getPriority() {
        return new byte[0];
    }

    @Override
    public final int buildCommonJson() {
        return 2;
    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final String getSecret() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public final Map<String, String> getType() {
        return null;
    }

    @Override
    public final Object parseResponse(Object response) {
        // Always returns null, so the response body is not passed on, even in callback mode.
        if (MODE_CALLBACK == mode && callback != null) {
            callback.setImageUrl(StringDecoder.decode(""));
            ReportHelper.reportOfferSnapshot(callback);
        }
        return null;
    }

    @Override
    public final boolean isAcceptedCode(final int code) {
        return false;
    }

    @Override
    public final void onFailure(AdError error) {
        if (MODE_CALLBACK == mode) {
            // Calling equals on the decoded constant makes a null error code give false instead of
            // throwing; the error itself must be non-null.
            if (StringDecoder.decode("").equals(error.getCode()) && callback != null) {
                callback.setImageUrl(error.getPlatformCode());
                callback.setAdId(error.getPlatformMSG());
                ReportHelper.reportOfferSnapshot(callback);
            }
        }
    }

    @Override
    public final void onError(AdError error) {

    }

    public static CallbackRequest create(final String url5) {
        return new CallbackRequest(url5);
    }

    public static CallbackRequest create(final String url5, final AdOffer ad) {
        return new CallbackRequest(url5, ad);
    }
}
