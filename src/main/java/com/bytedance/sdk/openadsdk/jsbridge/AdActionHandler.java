/*
 * Connects one asynchronous JS bridge call to the host controller's ad-action handling. register
 * adds a factory under a fixed name, so each call gets a new handler holding the same host. run
 * passes the call's JSON arguments and an empty listener to the host, or cancels the call when the
 * host is gone.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.NonNull;

import com.bytedance.sdk.component.bridge.AsyncMethod;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.JsBridge;
import com.bytedance.sdk.openadsdk.core.AdHostController;
import com.bytedance.sdk.openadsdk.jslistener.JsAdListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdActionHandler extends AsyncMethod<JSONObject,
    JSONObject> {

  /**
   * Held weakly, so a pending bridge call does not keep the host alive.
   */
  private WeakReference<AdHostController> contextRef;


  public AdActionHandler(AdHostController context) {
    contextRef = new WeakReference<>(context);
  }

  public static void register(JsBridge jsBridge,
      final AdHostController host) {
    jsBridge.registerFactory(StringDecoder.decode(""),
        new Factory() {
          @Override
          public AsyncMethod create() {
            return new AdActionHandler(host);
          }
        });
  }


  @Override
  public void run(@NonNull JSONObject arg1,
      @NonNull InvokeContext ctx) throws Exception {
    AdHostController context = contextRef.get();
    // The host may have been garbage collected; the call is then cancelled instead of run.
    if (context == null) {
      cancel();
      return;
    }
    context.handleAdAction(arg1, new JsAdListener() {
    });
  }

  @Override
  public void onCleanup() {

  }

}
