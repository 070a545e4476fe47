/*
 * Runs one HTTP request for an HttpLoader as a submitted task. execute reports the start to the
 * loader's listener, then calls fetchUrl with the loader's URL. fetchUrl sets up the connection
 * from the loader's hooks, sends the body, follows 301/302/307 redirects by calling itself, reads
 * the whole response and hands it to parseResponse. It then reports through the loader's
 * notifySuccess, notifyError, notifyCanceled or notifyTimeout. The loader's cancelled flag is read
 * at three points before the body is read, and the loader's url field is rewritten with each URL
 * tried.
 */
package com.anythink.core.common.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.constants.Constants;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.task.BaseTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

final class HttpLoader$1 extends BaseTask {
	/**
	 * Supplies the hooks, the listener and the cancelled flag that this task reads.
	 */
	public final HttpLoader loader;


	/**
	 * Passed back unchanged in every listener callback so the caller can match a result to its
	 * request.
	 */
	public final int requestId;


	private void fetchUrl(String url) {
		InputStream input = null;
		HttpURLConnection cn = null;
		BufferedReader reader = null;
		InputStreamReader inputStreamReader = null;
		try {
			// Recorded before connecting so that clearCachedUrl, called from the failure handlers,
			// removes the URL actually being fetched, including a redirect target.
			loader.url = url;
			URL u = new URL(url);
			cn = (HttpURLConnection) u.openConnection();
			int dataRequestWay = loader.buildCommonJson();
			// Any other value is treated as 2, so for example 0 or 3 gets the way-2 setup below.
			if (dataRequestWay != 1 && dataRequestWay != 2) {
				dataRequestWay = 2;
			}

			if (dataRequestWay == 1) {
				cn.setDoInput(true);
				cn.setDoOutput(true);
				cn.setRequestMethod(StringDecoder.decode(""));
				cn.setUseCaches(false);
			}
			if (dataRequestWay == 2) {
				// With automatic redirects off, a 3xx status reaches the manual redirect branch
				// below instead of being followed by the connection itself.
				cn.setInstanceFollowRedirects(false);
			}

			Map<String, String> headerMap = loader.getType();

			if (headerMap != null && headerMap.size() > 0) {
				for (String key : headerMap.keySet()) {
					cn.addRequestProperty(key, headerMap.get(key));
				}
			}
			// Checked before connect(), so a cancel up to this point opens no socket.
			if (loader.cancelled) {
				loader.notifyCanceled(requestId);
				return;
			}
			if (SdkCore.getInstance().containsPlacement(StringDecoder.decode("")))
				cn.addRequestProperty(StringDecoder.decode(""), AdUtils.getFallbackText());
			// Both timeouts are 60,000 ms; exceeding them surfaces as SocketTimeoutException,
			// reported below with -1002.
			cn.setConnectTimeout(60 * 1000);
			cn.setReadTimeout(60 * 1000);
			cn.connect();
			byte[] jsonBytes = null;
			// The body is written only for way 1 and only when getPriority returns non-null bytes.
			if (dataRequestWay == 1 && (jsonBytes = loader.getPriority()) != null) {
				OutputStream bout = cn.getOutputStream();
				bout.write(jsonBytes);
				bout.flush();
				bout.close();
			}
			int code = cn.getResponseCode();
			// Status 200, or any code the subclass accepts, goes on to read the body; every other
			// code either redirects or ends as an error.
			if (!loader.isAcceptedCode(code) && code != 200) {
				if (code == 302 || code == 301 || code == 307) {
					if (loader.cancelled) {
						loader.notifyCanceled(requestId);
						return;
					}
					String location = cn.getHeaderField(StringDecoder.decode(""));
					// A missing header value, or one without the expected prefix, returns without
					// any listener callback.
					if (location != null && location.toLowerCase().startsWith(StringDecoder.decode(""))) {
						// The recursive call keeps the same requestId and rewrites loader.url; its
						// own finally closes the new connection, and this frame's finally closes
						// the original one.
						fetchUrl(location);
					}
					return;
				}
				// The message is the status code as text appended to a decoded prefix, and
				// notifyError passes the status on to onRetry.
				loader.notifyError(requestId, code, StringDecoder.decode("").concat(String.valueOf(code)),
						ErrorCode.getErrorCode(StringDecoder.decode(""), String.valueOf(code),
								cn.getResponseMessage()));
				return;
			}
			if (loader.cancelled) {
				loader.notifyCanceled(requestId);
				return;
			}

			input = HttpLoader.openInputStream(cn);
			inputStreamReader = new InputStreamReader(input);

			reader = new BufferedReader(inputStreamReader);
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine drops line terminators, so a body with the lines "a" and "b" becomes "ab"
			// before parsing.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			if (loader.isJsonResponse()) {

				String contentStr = sb.toString().trim();
				JSONObject responseJson = new JSONObject(contentStr);
				// optInt yields 0 when the field is missing or not numeric, so such a response
				// counts as success.
				int retCode = responseJson.optInt(StringDecoder.decode(""));
				if (retCode == 0) {
					JSONObject bodyobject = responseJson.optJSONObject(Constants.DefaultValues.textD);
					// A missing body object becomes an empty one, so parseResponse always gets a
					// JSONObject on this path.
					if (bodyobject == null) {
						bodyobject = new JSONObject();
					}

					cn.getHeaderFields();
					Object object = loader.parseResponse(bodyobject);
					loader.notifySuccess(requestId, object);
				} else {
					String errorMsg = contentStr;
					// The whole trimmed response text is the error message, and -10000 is the
					// status onRetry receives.
					loader.notifyError(requestId, -10000, errorMsg, ErrorCode.getErrorCode(StringDecoder.decode(""), String.valueOf(retCode), errorMsg));
				}
			} else {
				cn.getHeaderFields();
				// Loaders that do not use JSON receive the trimmed body as a String.
				Object object = loader.parseResponse(sb.toString().trim());
				loader.notifySuccess(requestId, object);
			}
		} catch (UnknownHostException e) {
			// Only the unknown-host and connect failures also call onError before notifyError.
			loader.onError(ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			loader.notifyError(requestId, -1000, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
		} catch (ConnectException e) {
			// ConnectException is a subclass of SocketException, so it has to be caught first;
			// swapping the two handlers would not compile.
			loader.onError(ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			loader.notifyError(requestId, -1001, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			// From here through ConnectTimeoutException each handler clears the cached URL when
			// flag bit 8 is set; the unknown-host, Error and Exception handlers do not.
			HttpLoader.clearCachedUrl(loader);
		} catch (SSLException e) {
			loader.notifyError(requestId, -1006, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			HttpLoader.clearCachedUrl(loader);
		} catch (SocketException e) {
			loader.notifyError(requestId, -1007, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			HttpLoader.clearCachedUrl(loader);
		} catch (SocketTimeoutException e) {
			loader.notifyError(requestId, -1002, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			HttpLoader.clearCachedUrl(loader);
		} catch (ConnectTimeoutException e) {
			// notifyTimeout reports retry status -1001, the same status as ConnectException.
			loader.notifyTimeout(requestId, e);
			HttpLoader.clearCachedUrl(loader);
		} catch (OutOfMemoryError e) {
			System.gc();
			String errorMsg = e.getMessage();
			if (e.getMessage() != null) {
				errorMsg = e.getMessage();
			}
			loader.notifyError(requestId, -1004, errorMsg, ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			return;
		} catch (StackOverflowError e) {
			System.gc();
			String errorMsg = e.getMessage();
			if (e.getMessage() != null) {
				errorMsg = e.getMessage();
			}
			loader.notifyError(requestId, -1005, errorMsg, ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
		} catch (Error e) {
			StringDecoder.decode("");

			e.getMessage();
			System.gc();
			String errorMsg = e.getMessage();
			if (e.getMessage() != null) {
				errorMsg = e.getMessage();
			}
			loader.notifyError(requestId, -9999, errorMsg, ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
		} catch (Exception e) {
			StringDecoder.decode("");
			e.getMessage();

			String errorMsg = e.getMessage();
			if (e.getMessage() != null) {
				errorMsg = e.getMessage();
			}
			// Any other exception lands here with -9998, including one thrown by parseResponse or
			// by a listener callback inside the try, even after notifySuccess has run.
			loader.notifyError(requestId, -9998, errorMsg, ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
		} finally {
			// Each close has its own try so that a failing close does not skip the rest; the
			// connection is disconnected last.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Throwable e) {
			}
			try {
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
			} catch (Throwable e) {
			}

			try {
				if (input != null) {
					input.close();
				}
			} catch (Throwable e) {
			}
			if (cn != null) {
				cn.disconnect();
			}
		}
	}


	// From Base Task
	@Override
	public final void execute() {
		try {
			// onLoadStart comes before any other callback for this requestId.
			LoadListener l = loader.listener;
			if (l != null) {
				l.onLoadStart(requestId);
			}

			fetchUrl(loader.getUrl());

		} catch (OutOfMemoryError e) {
			// Failures that escape fetchUrl, such as one from onLoadStart or from a callback
			// inside fetchUrl's handlers, go straight to onLoadError without onFailure or onRetry.
			System.gc();

			String errorMsg = e.getMessage();
			if (e.getMessage() != null) {
				errorMsg = e.getMessage();
			}

			LoadListener l = loader.listener;
			if (l != null) {
				l.onLoadError(requestId, errorMsg, ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			}
			return;
		} catch (StackOverflowError e) {
			System.gc();

			String errorMsg = e.getMessage();
			if (e.getMessage() != null) {
				errorMsg = e.getMessage();
			}

			LoadListener l = loader.listener;
			if (l != null) {
				l.onLoadError(requestId, errorMsg, ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			}
			return;
		} catch (Exception e) {
			String errorMsg = e.getMessage();
			if (e.getMessage() != null) {
				errorMsg = e.getMessage();
			}

			LoadListener l = loader.listener;
			if (l != null) {
				l.onLoadError(requestId, errorMsg, ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage()));
			}
			return;
		}
	}

	public HttpLoader$1(HttpLoader loader, int requestId) {
    super();
    this.loader = loader;
    this.requestId = requestId;
  }

}
