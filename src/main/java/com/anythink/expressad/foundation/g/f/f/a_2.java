/*
 * Runs a request through the stack held in c, reads its body, and returns a result object built
 * from the status code, the body and httpResponse.b(), or throws an exception carrying an integer
 * code. The entry method picks between a loop (when the request's policy reports a positive count)
 * and a single attempt; both share the same mapping from exceptions and status codes to codes.
 * Network exceptions map straight to fixed codes, while statuses outside 200–399 are pushed into
 * the generic IOException branch to be sorted by range. Two helpers format debug text only when
 * com.anythink.expressad.a_2.a is set, and a third decides whether another pass is allowed.
 */
package com.anythink.expressad.foundation.g.f.f;

import app.datamatrix.BarcodeHelper;

import android.os.SystemClock;

import com.anythink.expressad.foundation.g.f.c_2;
import com.anythink.expressad.foundation.g.f.g_2;
import com.anythink.expressad.foundation.g.f.i_2;
import com.anythink.expressad.foundation.g.f.l_2;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLProtocolException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * A network performing HTTP requests.
 */
public class a_2 implements g_2 {
	
	/**
	 * Threshold in milliseconds against which the request lifetime is compared in the timing
	 * helper; a lifetime above 3000 takes the first branch.
	 */
	private static final int b = 3000;
	private static final String a = "";

	/**
	 * Stack whose a(request) performs the exchange and returns the response object; it is set once
	 * by the constructor and never replaced.
	 */
	private com.anythink.expressad.foundation.g.f.e.a_2 c;

	/**
	 * Passed to request.a when the body is read; it also receives b(request) when the request ends
	 * with code -2 and e(request) before each retry.
	 */
	private c_2 d;

	/**
	 * Neither argument is checked, so a null stack only surfaces as a NullPointerException at the
	 * first c.a call.
	 */
	public a_2(com.anythink.expressad.foundation.g.f.e.a_2 httpStack, c_2 tracker) {
		c = httpStack;
		d = tracker;
	}

	@Override
	public final c a(i_2<?> request) throws com.anythink.expressad.foundation.g.f.a.a_2 {
        // Taken from the monotonic elapsedRealtime clock; every log computes now minus this value,
        // so in the loop the reported lifetime spans all attempts so far.
        long requestStart = SystemClock.elapsedRealtime();
        int requestRetryTimes = 0;
        byte[] responseContents = null;
        b_2 httpResponse = null;
        l_2 retryPolicy;
        if (request != null) {
            retryPolicy = request.l();
        } else {
            retryPolicy = null;
        }
        // A missing policy or a count of zero or below selects the single-attempt branch instead
        // of the loop.
        if (retryPolicy != null) {
            requestRetryTimes = retryPolicy.a();
        }
        if (requestRetryTimes > 0) {
            // The loop ends by return, by a thrown exception, or once request.f() turns true;
            // resetting both locals each pass means the catch blocks see only this attempt's
            // values.
            while (!request.f()) {
                responseContents = null;
                httpResponse = null;
                try {
                    // request.i() runs before every attempt, retries included.
                    request.i();
                    httpResponse = c.a(request);
                    int statusCode = httpResponse.a();
                    // The body is read before the status check, so an error status still has its
                    // contents for the exception built below.
                    responseContents = request.a(httpResponse, d);
                    a(SystemClock.elapsedRealtime() - requestStart, request, responseContents, statusCode);
                    // Example: 404 throws here, is caught only by the generic IOException handler,
                    // finds response and body set, and ends with code 6; 503 gives 7; 199 or 600
                    // gives 2; 302 returns normally.
                    if (statusCode < 200 || statusCode > 399) {
                        throw new IOException();
                    }
                    return new c(statusCode, responseContents, httpResponse.b());
                } catch (SocketTimeoutException e) {
                    a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                    throw new com.anythink.expressad.foundation.g.f.a.a_2(10, null);
                } catch (ConnectTimeoutException e) {
                    a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                    throw new com.anythink.expressad.foundation.g.f.a.a_2(3, null);
                } catch (ConnectException e) {
                    a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                    throw new com.anythink.expressad.foundation.g.f.a.a_2(12, null);
                } catch (SSLProtocolException e) {
                    a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                    throw new com.anythink.expressad.foundation.g.f.a.a_2(11, null);
                } catch (MalformedURLException e) {
                    a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                    throw new com.anythink.expressad.foundation.g.f.a.a_2(4, null);
                } catch (UnknownHostException e) {
                    a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                    throw new com.anythink.expressad.foundation.g.f.a.a_2(9, null);
                } catch (IOException e) {
                    // Catches the exception forced by the status check and any other I/O failure,
                    // including one raised while the body is read.
                    a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                    if (httpResponse != null) {
                        int statusCode = httpResponse.a();
                        if (responseContents != null) {
                            c networkResponse = new c(statusCode, responseContents, httpResponse.b());
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw new com.anythink.expressad.foundation.g.f.a.a_2(6, networkResponse);
                            } else if (statusCode < 500 || statusCode > 599) {
                                throw new com.anythink.expressad.foundation.g.f.a.a_2(2, networkResponse);
                            } else {
                                throw new com.anythink.expressad.foundation.g.f.a.a_2(7, networkResponse);
                            }
                        } else {
                            // No response body was read: retry while the policy allows it
                            a(request, new com.anythink.expressad.foundation.g.f.a.a_2(15, null));
                        }
                    } else {
                        // No response object means the failure came before c.a returned, so code
                        // 14 is thrown without a retry.
                        throw new com.anythink.expressad.foundation.g.f.a.a_2(14, null);
                    }
                }
            }
            // Reached only when request.f() became true between passes; d is notified before code
            // -2 is thrown.
            request.c();
            d.b(request);
            throw new com.anythink.expressad.foundation.g.f.a.a_2(-2, null);
        } else if (request.f()) {
            // Checking f() here means a request already flagged never reaches the stack on the
            // single-attempt path.
            request.c();
            d.b(request);
            throw new com.anythink.expressad.foundation.g.f.a.a_2(-2, null);
        } else {
            // Same steps as one pass of the loop, but nothing is retried: a missing body throws
            // code 15 directly instead of consulting the policy.
            try {
                request.i();
                httpResponse = c.a(request);
                int statusCode = httpResponse.a();
                responseContents = request.a(httpResponse, d);
                a(SystemClock.elapsedRealtime() - requestStart, request, responseContents, statusCode);
                if (statusCode < 200 || statusCode > 399) {
                    throw new IOException();
                }
                return new c(statusCode, responseContents, httpResponse.b());
            } catch (SocketTimeoutException e) {
                a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                throw new com.anythink.expressad.foundation.g.f.a.a_2(10, null);
            } catch (ConnectTimeoutException e) {
                a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                throw new com.anythink.expressad.foundation.g.f.a.a_2(3, null);
            } catch (ConnectException e) {
                a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                throw new com.anythink.expressad.foundation.g.f.a.a_2(12, null);
            } catch (SSLProtocolException e) {
                a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                throw new com.anythink.expressad.foundation.g.f.a.a_2(11, null);
            } catch (MalformedURLException e) {
                a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                throw new com.anythink.expressad.foundation.g.f.a.a_2(4, null);
            } catch (UnknownHostException e) {
                a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                throw new com.anythink.expressad.foundation.g.f.a.a_2(9, null);
            } catch (IOException e) {
                a(BarcodeHelper.decode("") + e.getMessage(), SystemClock.elapsedRealtime() - requestStart, request);
                if (httpResponse != null) {
                    int statusCode = httpResponse.a();
                    if (responseContents != null) {
                        c networkResponse = new c(statusCode, responseContents, httpResponse.b());
                        if (statusCode >= 400 && statusCode <= 499) {
                            throw new com.anythink.expressad.foundation.g.f.a.a_2(6, networkResponse);
                        } else if (statusCode < 500 || statusCode > 599) {
                            throw new com.anythink.expressad.foundation.g.f.a.a_2(2, networkResponse);
                        } else {
                            throw new com.anythink.expressad.foundation.g.f.a.a_2(7, networkResponse);
                        }
                    } else {
                        throw new com.anythink.expressad.foundation.g.f.a.a_2(15, null);
                    }
                }
                // Reached only when httpResponse is still null, i.e. the stack call itself failed.
                throw new com.anythink.expressad.foundation.g.f.a.a_2(14, null);
            }
        }
    }
	
	/** Builds a timing message for a finished request when debugging is enabled. */
	private static void a(long requestLifetime, i_2<?> request, byte[] responseContents, int statusCode) {
		// Does nothing unless the flag is set; any exception from formatting, including one from
		// request.l() being null, is swallowed so logging cannot change the outcome.
		if (com.anythink.expressad.a_2.a) {
			if (requestLifetime > b) {
				try {
					// The size argument is the body length when present and a decoded string
					// otherwise; both fit the Object varargs of String.format.
					String.format(BarcodeHelper.decode(""), request.d(), request.a(), requestLifetime, (responseContents != null ? responseContents.length : BarcodeHelper.decode("")), statusCode, request.l().c());
				} catch (Exception e) {
				}
			} else {
				try {
					String.format(BarcodeHelper.decode(""), request.d(), request.a(), requestLifetime, (responseContents != null ? responseContents.length : BarcodeHelper.decode("")), statusCode, request.l().c());
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Callers build errorMsg by concatenation, so a null getMessage() becomes the text null and
	 * errorMsg itself is not null from these callers.
	 */
	private static void a(String errorMsg, long requestLifetime, i_2<?> request) {
		if (com.anythink.expressad.a_2.a) {
			try {
				String.format(BarcodeHelper.decode(""),
						request.d(), requestLifetime, errorMsg == null ? BarcodeHelper.decode("") : errorMsg,
						request.l().c());
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Attempts to prepare the request for a retry. If there are no more attempts remaining in the request's retry policy, the given exception is thrown.
	 * 
	 * @param request
	 *            The request to use.
	 */
	private void a(i_2<?> request, com.anythink.expressad.foundation.g.f.a.a_2 exception) throws com.anythink.expressad.foundation.g.f.a.a_2 {
		// Inside the loop this policy is non-null, because a positive count from it was needed to
		// enter the loop.
		l_2 retryPolicy = request.l();
		// When d() allows another attempt, d.e(request) is called and control falls back to the
		// loop for a new pass; otherwise the given code-15 exception propagates.
		if (retryPolicy.d()) {
			d.e(request);
		} else {
			throw exception;
		}
	}

}
