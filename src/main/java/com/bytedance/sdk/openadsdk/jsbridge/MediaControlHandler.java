/*
 * Connects one asynchronous JS bridge call to the host's media control. register adds a factory
 * under a fixed name, and each call gets a new handler with a weak hold on the host. run prepares
 * the shared config manager, then calls the host. If the host is gone, it logs an error and
 * cancels instead.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.NonNull;

import com.bytedance.sdk.component.bridge.AsyncMethod;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.JsBridge;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AdHostController;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class MediaControlHandler extends AsyncMethod<JSONObject, JSONObject> {

  private WeakReference<AdHostController> contextRef;


  public MediaControlHandler(AdHostController context) {
    contextRef = new WeakReference<>(context);
  }

  public static void register(JsBridge jsBridge, final AdHostController context) {
    jsBridge.registerFactory(StringDecoder.decode(""), new Factory() {
      @Override
      public AsyncMethod create() {
        return new MediaControlHandler(context);
      }
    });
  }

  @Override
  public void run(@NonNull JSONObject arg1, @NonNull InvokeContext ctx) throws Exception {
    // Runs before the host check, so the config manager is prepared even when the call ends up
    // cancelled.
    AdConfigManager.getInstance().prepare();
    AdHostController context = contextRef.get();
    // The host was collected: an error is logged and the call cancelled, with no media control
    // applied.
    if (context == null) {
      Logger2.e(StringDecoder.decode(""), StringDecoder.decode(""));
      cancel();
      return;
    }
    context.handleMediaControl();
  }

  @Override
  public void onCleanup() {

  }

}
