/*
 * Runnable that carries one deferred action chosen by taskType, with target and payload cast to
 * the types that action expects. The branches load a URL into a web view, write a length-prefixed
 * byte block to a stream, route a URI to an ad web view client, post a JSON message through a
 * reporter's listener, or start and post a response for a service request. If taskType and the
 * argument types disagree, run fails with ClassCastException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.net.Uri;

import com.google.android.gms.ads.internal.zzt;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import org.json.JSONObject;

public final class DispatchTask4 implements Runnable {
   public final int taskType;
   public final Object target;
   public final Object payload;

   public DispatchTask4(Object target, Object payload, int taskType) {
      this.taskType = taskType;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void run() {
      // Any taskType other than 0 to 3 falls into the default branch, so that branch has no type
      // check of its own.
      switch (this.taskType) {
      case 0: {
         WebViewWrapper wrapper = (WebViewWrapper) this.target;
         String url = (String) this.payload;
         wrapper.webView.loadUrl(url);
         return;
      }
      case 1: {
         OutputStream outputStream = (OutputStream) this.target;
         byte[] bytes = (byte[]) this.payload;
         DataOutputStream dataStream = null;

         // Writes the length-prefixed bytes, then closes whichever stream was opened.
         try {
            dataStream = new DataOutputStream(outputStream);
            // The 4-byte big-endian length goes first so a reader knows how many bytes follow; a
            // 10-byte array puts 14 bytes on the stream.
            dataStream.writeInt(bytes.length);
            dataStream.write(bytes);
         } catch (IOException e) {
            LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
            zzt.zzo().SQ(e, Strings.StringDecoder.decode(""));
         } finally {
            // If the DataOutputStream constructor never ran, only the raw stream is closed;
            // otherwise the wrapper is closed, which also closes the wrapped stream.
            if (dataStream == null) {
               IoUtils.StreamCloser.closeQuietly(outputStream);
            } else {
               IoUtils.StreamCloser.closeQuietly(dataStream);
            }

         }
         return;
      }
      case 2: {
         JsBridgeHolder bridgeHolder = (JsBridgeHolder) this.target;
         String url = (String) this.payload;
         ViewTracker tracker = bridgeHolder.adContext;
         Uri uri = Uri.parse(url);
         AdWebViewClient webViewClient = ((AdWebView2) (AdWebView) tracker.adView).webViewClient;
         // With no client set, the URI is dropped after an error is logged.
         if (webViewClient == null) {
            LogUtil.error(Strings.StringDecoder.decode(""));
         } else {
            webViewClient.handleInternalUri(uri);
         }
         return;
      }
      case 3: {
         SignalReporter reporter = (SignalReporter) this.target;
         JSONObject message = (JSONObject) this.payload;
         reporter.listener.postJsonMessage(Strings.StringDecoder.decode(""), message);
         return;
      }
      default: {
         EventDispatcher dispatcher = (EventDispatcher) this.target;
         ServiceRequest request = (ServiceRequest) this.payload;
         ServiceResponse2 listener = dispatcher.listener;
         int sdkInt = PlatformInfo.SDK_INT;
         EventTargetImpl eventTarget = (EventTargetImpl) listener;
         com.google.android.gms.internal.ads.vQjtO_2 proxy = eventTarget.proxy;
         int proxyFlag = com.google.android.gms.internal.ads.vQjtO_2.P;
         // Fails fast with NullPointerException when the target has no proxy, before its o8Q field
         // is read.
         Objects.requireNonNull(proxy);
         EventDispatcher5 responseDispatcher = (EventDispatcher5) eventTarget.proxy.o8Q;
         ServiceResponse response = responseDispatcher.startResponse();
         // The callback is built with the same response it is posted with, together with the
         // original request.
         responseDispatcher.post(response, 1015, new TaggedCallback(response, request, 6));
         return;
      }
      }

   }
}
