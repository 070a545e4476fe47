/*
 * Runs an HttpRequest as a blocking GET through the SDK's shared HttpClient and wraps the result
 * in a NetworkResponse. Request headers are copied onto a LoadTask builder; entries with an empty
 * or null key are skipped, and a null value becomes "". Any Throwable is printed, and null is
 * returned in place of a response.
 */
package com.bykv.vk.openvk.component.video.net.response;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.SdkContext;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.LoadTask;
import com.bytedance.sdk.component.net.http.SignalBase;

import java.io.IOException;
import java.util.Map;

public class HttpExecutor implements RequestExecutor {

  private HttpClient client = null;

  public HttpExecutor() {
    // Obtains the client once, at construction; every later execute call uses that same instance.
    client = SdkContext.getHttpClient();
  }

  /**
   * 执行请求，并返回response
   *
   * @return response
   */
  @Override
  public HttpResponse execute(HttpRequest request) throws IOException {
    final LoadTask.Builder builder = new LoadTask.Builder();
    try {
      final Map<String, String> requestHeader = request.headers;
      if (requestHeader != null) {
        for (Map.Entry<String, String> entry : requestHeader.entrySet()) {

          final String key = entry.getKey();
          if (TextUtils.isEmpty(key)) {
            continue;
          }

          final String value = entry.getValue();
          builder.addHeader(key, value == null ? "" : value);
        }
      }

      final LoadTask task = builder
        .url(request.url)
        .get()
        .build();

      // Runs synchronously on the calling thread.
      final SignalBase response = client.newCall(task).execute();

      Logger2.debugObjects(StringDecoder.decode(""), StringDecoder.decode(""), Integer.valueOf(response.code()));

      return new NetworkResponse(response, request);
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return null;
  }
}
