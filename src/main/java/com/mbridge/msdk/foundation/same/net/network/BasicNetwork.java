/*
 * Runs a Request through an HttpStack and turns the outcome into a CommonResponse or a
 * RequestError with a numeric code. performRequest reads the request's RetryPolicy. With a
 * positive retry count it loops and sends each failure to handleRetry, which either reports a
 * retry through the DownloadListener2 and returns so the loop sends again, or rethrows. Otherwise
 * it makes one attempt and throws directly. Each attempt checks cancellation, prepares the
 * request, sends it and lets the request read its own body before the status is checked.
 */
package com.mbridge.msdk.foundation.same.net.network;

import app.datamatrix.BarcodeHelper;

import android.os.SystemClock;

import com.mbridge.msdk.foundation.same.net.DownloadListener2;
import com.mbridge.msdk.foundation.same.net.Network2;
import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.RetryPolicy;
import com.mbridge.msdk.foundation.same.net.error.RequestError;
import com.mbridge.msdk.foundation.same.net.stack.HttpStack;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLProtocolException;

import org.apache.http.conn.ConnectTimeoutException;

public class BasicNetwork implements Network2 {
    private static final String TAG = "";
    private final HttpStack httpStack;
    /**
     * Receives the retry and cancel callbacks and is handed to Request.downloadBody for progress
     * reports.
     */
    private final DownloadListener2 delivery;

    public BasicNetwork(HttpStack hurlStack, DownloadListener2 delivery) {
        this.httpStack = hurlStack;
        this.delivery = delivery;
    }

    /**
     * Returns normally only when the policy allows another attempt, and the caller then loops. Any
     * exception from the policy is swallowed and counts as no retry, and a null request or error
     * becomes code 4.
     */
    private void handleRetry(Request<?> request, RequestError error, long costTime) throws RequestError {
        if (request == null || error == null) {
            throw new RequestError(4, null);
        }
        boolean shouldRetry = false;
        try {
            RetryPolicy retryPolicy = request.getRetryPolicy();
            if (retryPolicy != null) {
                long times = retryPolicy.getMaxRetryTime();
                // costTime is milliseconds since performRequest began, so with a max of 5000 a
                // failure at 3000 ms is retried while one at 5200 ms rethrows the error.
                if (retryPolicy.canRetry(error) && costTime < times) {
                    shouldRetry = true;
                }
            }
        } catch (Exception e) {
        }
        if (shouldRetry) {
            this.delivery.onRetry(request);
            return;
        }
        throw error;
    }

    @Override
    public final CommonResponse performRequest(Request<?> request) throws RequestError {
        if (request == null) {
            // A null request yields null rather than an error.
            return null;
        }
        long start = SystemClock.elapsedRealtime();
        int times = 0;
        RetryPolicy retryPolicy = request.getRetryPolicy();
        if (retryPolicy != null) {
            times = retryPolicy.getRetryCount();
        }
        // times is never decremented, so the loop ends only by returning a response or by an
        // exception from a cancel check, handleRetry or the 5xx branch. A count of zero or no
        // policy falls through to a single attempt.
        if (times > 0) {
            do {
                // Checked before every attempt, so a cancel between retries stops with code -2
                // after finish and onCanceled.
                if (request.isCanceled()) {
                    request.finish(BarcodeHelper.decode(""));
                    this.delivery.onCanceled(request);
                    throw new RequestError(-2, null);
                }
                ServerException response = null;
                byte[] data = null;
                try {
                    request.prepare();
                    response = this.httpStack.performRequest(request);
                    int statusCode = response.getStatusCode();
                    // The body is read before the status check so an error response still has its
                    // data for the IOException handler below.
                    data = request.downloadBody(response, this.delivery);
                    SystemClock.elapsedRealtime();
                    // Only 200 to 399 succeed; anything else becomes an IOException so it reaches
                    // the plain IOException clause with response and data set.
                    if (statusCode < 200 || statusCode > 399) {
                        throw new IOException();
                    }
                    return new CommonResponse(statusCode, data, response.getHeaders());
                } catch (SocketTimeoutException e) {
                    long delayTime = SystemClock.elapsedRealtime() - start;
                    BarcodeHelper.decode("");
                    e.getMessage();
                    handleRetry(request, new RequestError(10, null), delayTime);
                } catch (ConnectTimeoutException e) {
                    long delayTime = SystemClock.elapsedRealtime() - start;
                    BarcodeHelper.decode("");
                    e.getMessage();
                    handleRetry(request, new RequestError(3, null), delayTime);
                } catch (ConnectException e) {
                    long delayTime = SystemClock.elapsedRealtime() - start;
                    BarcodeHelper.decode("");
                    e.getMessage();
                    handleRetry(request, new RequestError(12, null), delayTime);
                } catch (SSLProtocolException e) {
                    long delayTime = SystemClock.elapsedRealtime() - start;
                    BarcodeHelper.decode("");
                    e.getMessage();
                    handleRetry(request, new RequestError(11, null), delayTime);
                } catch (MalformedURLException e) {
                    long delayTime = SystemClock.elapsedRealtime() - start;
                    BarcodeHelper.decode("");
                    e.getMessage();
                    handleRetry(request, new RequestError(4, null), delayTime);
                } catch (UnknownHostException e) {
                    long delayTime = SystemClock.elapsedRealtime() - start;
                    BarcodeHelper.decode("");
                    e.getMessage();
                    handleRetry(request, new RequestError(9, null), delayTime);
                } catch (IOException e) {
                    long delayTime = SystemClock.elapsedRealtime() - start;
                    BarcodeHelper.decode("");
                    e.getMessage();
                    // A null response means the failure came before the stack returned a response,
                    // giving code 14.
                    if (response == null) {
                        handleRetry(request, new RequestError(14, null), delayTime);
                    } else {
                        int statusCode = response.getStatusCode();
                        // A response with no body data gives code 15.
                        if (data != null) {
                            CommonResponse networkResponse = new CommonResponse(statusCode, data, response.getHeaders());
                            // For example, 404 retries with code 6, 503 skips retrying and throws
                            // code 7 with the response attached, and 150 or 600 retries with code
                            // 2; the retried errors carry no response.
                            if (statusCode >= 400 && statusCode <= 499) {
                                handleRetry(request, new RequestError(6, null), delayTime);
                            } else if (statusCode < 500 || statusCode > 599) {
                                handleRetry(request, new RequestError(2, null), delayTime);
                            } else {
                                throw new RequestError(7, networkResponse);
                            }
                        } else {
                            handleRetry(request, new RequestError(15, null), delayTime);
                        }
                    }
                }
            } while (times > 0);
        }
        // Single attempt used when no retry count applies; every failure is thrown at once with
        // the same code mapping as above.
        if (request.isCanceled()) {
            request.finish(BarcodeHelper.decode(""));
            this.delivery.onCanceled(request);
            throw new RequestError(-2, null);
        }
        ServerException response = null;
        byte[] data = null;
        try {
            request.prepare();
            response = this.httpStack.performRequest(request);
            int statusCode = response.getStatusCode();
            data = request.downloadBody(response, this.delivery);
            SystemClock.elapsedRealtime();
            if (statusCode < 200 || statusCode > 399) {
                throw new IOException();
            }
            return new CommonResponse(statusCode, data, response.getHeaders());
        } catch (SocketTimeoutException e) {
            SystemClock.elapsedRealtime();
            BarcodeHelper.decode("");
            e.getMessage();
            throw new RequestError(10, null);
        } catch (ConnectTimeoutException e) {
            SystemClock.elapsedRealtime();
            BarcodeHelper.decode("");
            e.getMessage();
            throw new RequestError(3, null);
        } catch (ConnectException e) {
            SystemClock.elapsedRealtime();
            BarcodeHelper.decode("");
            e.getMessage();
            throw new RequestError(12, null);
        } catch (SSLProtocolException e) {
            SystemClock.elapsedRealtime();
            BarcodeHelper.decode("");
            e.getMessage();
            throw new RequestError(11, null);
        } catch (MalformedURLException e) {
            SystemClock.elapsedRealtime();
            BarcodeHelper.decode("");
            e.getMessage();
            throw new RequestError(4, null);
        } catch (UnknownHostException e) {
            SystemClock.elapsedRealtime();
            BarcodeHelper.decode("");
            e.getMessage();
            throw new RequestError(9, null);
        } catch (IOException e) {
            SystemClock.elapsedRealtime();
            BarcodeHelper.decode("");
            e.getMessage();
            if (response == null) {
                throw new RequestError(14, null);
            }
            int statusCode = response.getStatusCode();
            if (data == null) {
                throw new RequestError(15, null);
            }
            // From here the errors carry the response, so callers can read the status, body and
            // headers of the reply.
            CommonResponse networkResponse = new CommonResponse(statusCode, data, response.getHeaders());
            if (statusCode >= 400 && statusCode <= 499) {
                throw new RequestError(6, networkResponse);
            }
            if (statusCode >= 500 && statusCode <= 599) {
                throw new RequestError(7, networkResponse);
            }
            throw new RequestError(2, networkResponse);
        }
    }
}
