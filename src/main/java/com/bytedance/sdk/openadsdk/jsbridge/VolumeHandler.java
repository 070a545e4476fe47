/*
 * Answers a synchronous JS bridge call that sets the host's volume. It caps the requested value by
 * the current ad's volume limit and returns a status code with the volume it used. The host is
 * held weakly; once it is gone, the reply is an empty JSON object.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.JsBridge;
import com.bytedance.sdk.component.bridge.MethodHandler;
import com.bytedance.sdk.openadsdk.core.AdHostController;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VolumeHandler extends MethodHandler<JSONObject,
      JSONObject> {

  private WeakReference<AdHostController> contextRef;


  public VolumeHandler(AdHostController context) {
    contextRef = new WeakReference<>(context);
  }

  public static void register(JsBridge jsBridge,
      final AdHostController context) {
    jsBridge.registerHandler(StringDecoder
        .decode(""), new VolumeHandler(context));
  }

  @Override
  public JSONObject handle(
      JSONObject arg1,
      InvokeContext ctx) throws Exception {
    JSONObject result = new JSONObject();
    if (contextRef != null && contextRef.get() != null) {
      AdHostController hostController = contextRef.get();
      // With no ad the limit is 0, so every request resolves to volume 0.
      AdModel ad = hostController.getAdModel();
      try {
        // 是否开启音量
        boolean enableVolume = arg1.optInt(
            StringDecoder.decode(""), 1) == 1;
        final String volumeStr = StringDecoder.decode("");
        // 要设置的音量数值
        int assignVolume = arg1.optInt(volumeStr, -1);

        // 允许的音量上限
        int limit = ad != null ? ad.getVolumeLimit() : 0;
        // 最终的音量
        int finalVolume = assignVolume;
        // A negative or missing request falls back to the limit, or 0 if the limit is negative
        // too. A negative limit leaves a non-negative request unchanged, and otherwise the request
        // is capped. Examples: request 80, limit 50 gives 50; request -1, limit 50 gives 50;
        // request 30, limit -1 gives 30.
        if (assignVolume < 0 || limit < 0) {
          if (assignVolume < 0) {
              finalVolume = limit >= 0 ? limit : 0;
          }
        } else {
          finalVolume = Math.min(assignVolume, limit);
        }
        // The enable flag defaults to 1 when absent. Status is 0 when the volume is set and -1
        // when disabled, and the computed volume goes into the reply either way.
        if (enableVolume) {
          hostController.setVolume(finalVolume);
          result.put(StringDecoder.decode(""), 0);
        } else {
          result.put(StringDecoder.decode(""), -1);
        }
        result.put(StringDecoder.decode(""), finalVolume);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return result;
      }
}
