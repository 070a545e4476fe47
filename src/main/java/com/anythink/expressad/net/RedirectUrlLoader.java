/*
 * Resolves a click URL to its final destination by requesting each URL without auto-redirect and
 * following Location headers itself, for up to ten requests, recording the outcome in a
 * LoadResult. load, loadResource and loadSimple store the target URL and callback, work out
 * whether the campaign media is video, and hand the request to RequestLoader. RedirectTask does
 * the hop-by-hop work on currentUrl, redirectCount and result. The static accessors expose these
 * same fields to the listener RedirectUrlLoader$1, which reports back on the main thread. cancel
 * only clears running, which the task checks before each request.
 */
package com.anythink.expressad.net;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.expressad.constants.ServerException;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.scheduler.AbstractDownloadTask;
import com.anythink.expressad.foundation.scheduler.TaskScheduler;
import com.anythink.expressad.model.ExpressModel;
import com.anythink.expressad.cache.CacheManager;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RedirectUrlLoader extends LoaderBase {
    private static final boolean ENABLED = true;
    private RequestLoader requestLoader;
    /**
     * Cleared by cancel, after which RedirectTask stops before its next request and the listener
     * skips posting. Nothing in this class sets it back to true.
     */
    private boolean running = true;
    private int loadType;

    private TaskScheduler requestQueue;
    /**
     * Bound to the main looper, so work posted by the listener runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Incremented once per loop iteration in runTask. The load methods do not reset it, so the
     * count carries over between uses of one loader.
     */
    private int redirectCount = 0;
    private String currentUrl = null;
    /**
     * Set to null by each load method and replaced by RedirectTask.runTask; the listener reads it
     * after completion.
     */
    public LoadResult result = null;

    private LoadCallback callback2 = null;

    public RedirectUrlLoader(Context context) {
        requestQueue = new TaskScheduler(context, 2);
        requestLoader = new RequestLoader(context);
    }

    /**
     * Returns the stored URL so the call can be used inline.
     */
    public static String setCurrentUrl(RedirectUrlLoader loader, String url) {
        loader.currentUrl = url;
        return url;
    }

    public static LoadCallback getCallback(RedirectUrlLoader loader) {
        return loader.callback2;
    }

    public static boolean isRunning(RedirectUrlLoader loader) {
        return loader.running;
    }

    public static Handler getMainHandler(RedirectUrlLoader loader) {
        return loader.mainHandler;
    }

    /**
     * Post-increment: returns the count before adding one, e.g. it returns 3 and leaves the field
     * at 4.
     */
    public static int incrementRedirectCount(RedirectUrlLoader loader) {
        return loader.redirectCount++;
    }

    public static String getCurrentUrl(RedirectUrlLoader loader) {
        return loader.currentUrl;
    }

    public static int getRedirectCount(RedirectUrlLoader loader) {
        return loader.redirectCount;
    }

    /**
     * Overrides LoaderBase.cancel, so the inherited state field is not changed; only running is
     * cleared.
     */
    @Override
    public final void cancel() {
        running = false;
    }

    /**
     * Reports running, not the LoaderBase state: true until cancel is called.
     */
    public final boolean getState() {
        return running;
    }

    /**
     * Stores targetUrl, callback and loadType, clears result, and passes everything to
     * RequestLoader with no ServerException. recovery and writeCache are forwarded unchanged.
     */
    public final void load(String requestName, String postBody, CampaignInfo resourceInfo, LoadCallback callback, String targetUrl, boolean recovery, boolean writeCache, int loadType) {


        currentUrl = targetUrl;
        callback2 = callback;
        this.loadType = loadType;
        result = null;

        boolean isVideo = false;
        String downloadType = "";
        // A null resourceInfo is treated as non-video with an empty download type. Otherwise the
        // request counts as video when the media type equals either of two decoded names.
        if (resourceInfo != null) {
            isVideo = StringDecoder.decode("").equals(resourceInfo.getMediaType())
                    || StringDecoder.decode("").equals(resourceInfo.getMediaType());
            downloadType = resourceInfo.getDownloadType();
        }

        requestLoader.load(targetUrl, callback, isVideo, requestName, downloadType, postBody, null, resourceInfo, recovery, writeCache, loadType);
    }

    /**
     * Like load, but takes the URL from the campaign's click URL, forwards exception, and fixes
     * recovery to true, writeCache to false and the load type to CacheManager.TYPE_SILENT.
     * resourceInfo must be non-null.
     */
    private void loadResource(String requestName, String postBody, CampaignInfo resourceInfo, LoadCallback callback, ServerException exception) {

        // new String copies the click URL and throws NullPointerException if getClickUrl returns
        // null.
        currentUrl = new String(resourceInfo.getClickUrl());
        callback2 = callback;
        result = null;
        boolean isVideo = StringDecoder.decode("").equals(resourceInfo.getMediaType()) || StringDecoder.decode("").equals(resourceInfo.getMediaType());

        requestLoader.load(resourceInfo.getClickUrl(), callback, isVideo, requestName, resourceInfo.getDownloadType(), postBody, exception, resourceInfo, true, false, CacheManager.TYPE_SILENT);
    }

    /**
     * Same as loadResource, but passes no exception.
     */
    private void loadSimple(String requestName, String postBody, CampaignInfo resourceInfo, LoadCallback callback) {

        currentUrl = new String(resourceInfo.getClickUrl());
        callback2 = callback;
        result = null;
        boolean isVideo = StringDecoder.decode("").equals(resourceInfo.getMediaType())
                || StringDecoder.decode("").equals(resourceInfo.getMediaType());

        requestLoader.load(resourceInfo.getClickUrl(), callback, isVideo, requestName, resourceInfo.getDownloadType(), postBody, null, resourceInfo, true, false, CacheManager.TYPE_SILENT);
    }

    /**
     * Outcome of one redirect resolution. errorCode holds the kind of final target (0, 1, 2 or 3
     * from RedirectTask), and success says whether the walk finished without an early failure.
     */
    public static final class LoadResult implements ExpressModel, Serializable {
        private static final long serialVersionUID = 1L;
        private int status;

        private String lastUrl;
        private String redirectUrl;

        private int contentLength;
        private String location;

        private String body;
        private String contentType;
        private String errorMessage;

        /**
         * RedirectTask sets this true for a 3xx without a Location or with a Location it does not
         * follow, for 200 replies, and for URLs that pass the final-target tests. Any other status
         * sets it false.
         */
        private boolean cacheable;
        private boolean success;
        private boolean done;
        private int errorCode;

        public final int getStatus() {
            return status;
        }

        public final void setStatus(int status) {
            this.status = status;
        }

        public final void setContentLength(int contentLength) {
            this.contentLength = contentLength;
        }

        public final void setLocation(String location) {
            this.location = location;
        }

        public final void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public final void setBody(String body) {
            this.body = body;
        }

        public final void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public final void setSuccess(boolean success) {
            this.success = success;
        }

        public final void setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
        }

        public final void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public final void setContentType(String contentType) {
            this.contentType = contentType;
        }

        private boolean isDone() {
            return done;
        }

        private String getLastUrl() {
            return lastUrl;
        }

        private void setLastUrl(String url) {
            this.lastUrl = url;
        }

        /**
         * Only sets done; no shown code clears it.
         */
        public final void markDone() {
            this.done = true;
        }

        public final int getContentLength() {
            return contentLength;
        }

        public final String getLocation() {
            return location;
        }

        public final String getErrorMessage() {
            return errorMessage;
        }

        public final int getErrorCode() {
            return errorCode;
        }

        public final String getRedirectUrl() {
            return redirectUrl;
        }

        public final boolean isCacheable() {
            return cacheable;
        }

        public final boolean isSuccess() {
            return success;
        }

        public final String getContentType() {
            return contentType;
        }

        public final String getBody() {
            return body;
        }

        public static final int STATE_INVALID = 1;
        public static final int STATE_FAILED = 2;
        public static final int STATE_SUCCESS = 3;
        public static final int STATE_PENDING = 4;
    }

    /**
     * Runs the redirect walk when scheduled. It reads and writes the outer loader's currentUrl,
     * redirectCount and result, so two tasks on one loader would share those fields.
     */
    public final class RedirectTask extends AbstractDownloadTask {
        private RedirectTask() {
        }

        @Override
        public final void runTask() {

            try {
                // Created before any network work, so the listener finds a non-null result once
                // the task completes.
                result = new LoadResult();
                // At most ten requests. The loop ends early once a reply is not a redirect to
                // follow.
                for (int i = 0; i < 10; i++) {
                    if (!isRunning(RedirectUrlLoader.this)) {
                        return;
                    }

                    redirectCount++;

                    // stays 200 when the request fails before a response code is read
                    int statusCode = 200;
                    HttpURLConnection connection = null;
                    String type = null;
                    boolean redirect = false;
                    String location = null;
                    try {
                        // Spaces are replaced before every request, including in URLs taken from
                        // Location headers.
                        currentUrl = currentUrl.replace(" ", StringDecoder.decode(""));
                        StringDecoder.decode("");

                        URL url = new URL(currentUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod(StringDecoder.decode(""));
                        // Each request sends the same system-info header as HttpFetcher and uses
                        // 15-second connect and read timeouts.
                        connection.setRequestProperty(StringDecoder.decode(""), DeviceInfo.getSystemInfo());
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        // Auto-redirect is off, so each Location can be inspected before
                        // currentUrl is updated.
                        connection.setInstanceFollowRedirects(false);
                        connection.connect();

                        statusCode = connection.getResponseCode();
                        location = connection.getHeaderField(StringDecoder.decode(""));
                        type = connection.getHeaderField(StringDecoder.decode(""));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure on the first request ends the task with success false. On
                        // later requests the error is ignored, the 200 branch handles it, and the
                        // walk stops at the last URL reached.
                        if (i == 0) {
                            result.setSuccess(false);
                            result.setErrorMessage(e.getLocalizedMessage());
                            return;
                        }
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }

                    // Only 301, 302 and 307 can continue the loop. Other 3xx codes such as 303 or
                    // 308 fall to default and stop it as not cacheable.
                    switch (statusCode) {
                        case 301:
                        case 302:
                        case 307:
                            if (TextUtils.isEmpty(location)) {
                                redirect = false;
                                result.setCacheable(true);
                            } else if (!location.toLowerCase().startsWith(StringDecoder.decode(""))) {
                                redirect = false;
                                currentUrl = location;
                                result.setCacheable(true);
                            } else {
                                currentUrl = location;
                                redirect = true;
                                // A Location ending with the decoded suffix is recorded but not
                                // requested, which ends the loop.
                                if (currentUrl.toLowerCase().endsWith(StringDecoder.decode(""))) {
                                    redirect = false;
                                }
                            }
                            break;
                        case 200:
                            // Sets errorCode 3 when the content type is present and contains
                            // neither decoded marker, otherwise 2. This value survives only when
                            // the final URL passes neither test after the loop.
                            if (!TextUtils.isEmpty(type)
                                    && type.indexOf(StringDecoder.decode("")) < 0 && type.indexOf(StringDecoder.decode("")) < 0) {
                                result.setErrorCode(3);
                            } else {
                                result.setErrorCode(2);
                            }
                            result.setCacheable(true);
                            break;
                        default:
                            redirect = false;
                            result.setCacheable(false);
                            break;
                    }

                    if (!redirect) {
                        break;
                    }

                }
                // topErr is true when currentUrl neither starts with the first decoded prefix nor
                // contains the second decoded token past index 0. Because the test is indexOf <=
                // 0, a match at position 0 counts as absent.
                boolean topErr = false;
                if ((!currentUrl.toLowerCase().startsWith(StringDecoder.decode("")))
                        && currentUrl.toLowerCase().indexOf(StringDecoder.decode("")) <= 0) {
                    topErr = true;
                }

                // A URL that passes either test is reported with errorCode 1 and marked cacheable.
                if (!topErr) {
                    result.setErrorCode(1);
                    result.setRedirectUrl(currentUrl);
                    result.setCacheable(true);
                } else if (currentUrl.toLowerCase().endsWith(StringDecoder.decode(""))) {
                    result.setErrorCode(3);
                    result.setRedirectUrl(currentUrl);
                    result.setCacheable(true);
                } else {
                    // Any other URL gets errorCode 2 when ten or more requests have been counted
                    // or the last reply was not cacheable. Otherwise the code from the 200 branch
                    // stays, or 0 if that branch never ran.
                    if (redirectCount >= 10 || !result.isCacheable()) {
                        result.setErrorCode(2);
                    }

                    result.setRedirectUrl(currentUrl);
                }

                // Reaching this point means the walk finished, so success is true even when a
                // later request failed.
                result.setErrorMessage(null);
                result.setSuccess(true);
                return;

            } catch (Exception e) {
                result.setRedirectUrl(currentUrl);
                result.setSuccess(false);
                result.setErrorMessage(e.getLocalizedMessage());
                e.printStackTrace();
            }

        }

        /**
         * cancelTask and finishTask do nothing; stopping relies only on running.
         */
        @Override
        public final void cancelTask() {
        }

        @Override
        public final void finishTask() {
        }
    }

}
