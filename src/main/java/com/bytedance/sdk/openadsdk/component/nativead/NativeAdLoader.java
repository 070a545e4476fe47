/*
 * Requests native ads through a shared request manager and delivers the first usable one to a load
 * listener as a NativeAdItem. A lazily created singleton holds the request manager, which it takes
 * from AppContext when constructed. On a response, every model that is a video ad or has valid
 * material is wrapped. Video ads that have a URL may be handed off for cache preloading when
 * settings allow. A load event is then logged for the first returned model. Request errors, empty
 * results and results with no usable item go to the listener's onError.
 */
package com.bytedance.sdk.openadsdk.component.nativead;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.CacheConfig;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.ads.nativead.NativeAdItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.common.ServerException;
import com.bytedance.sdk.openadsdk.core.AdRequestManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.ErrorMessages;
import com.bytedance.sdk.openadsdk.core.model.AdInfoHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdRequest;
import com.bytedance.sdk.openadsdk.core.model.AdResponse;
import com.bytedance.sdk.openadsdk.core.video.report.VideoAdReporter;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.bytedance.sdk.openadsdk.device2.TimeTracker;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {

  private final AdRequestManager requestManager;
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed loader to
   * other threads.
   */
  private static volatile NativeAdLoader instance;

  private NativeAdLoader() {
    requestManager = AppContext.getRequestManager();
  }

  /**
   * The first check skips the lock once the loader exists. The second check, inside the lock,
   * stops two racing threads from both creating one.
   */
  public static NativeAdLoader getInstance() {
    if (instance == null) {
      synchronized (NativeAdLoader.class) {
        if (instance == null) {
          instance = new NativeAdLoader();
        }
      }
    }
    return instance;
  }

  /**
   * Only a PAGNativeAdLoadListener can receive a loaded ad. For any other listener nativeAds stays
   * empty, so even a good response ends in the -4 error.
   */
  public void loadNativeAd(Context context, AdSlot slot, ServerException listener) {
    final TimeTracker timeTracker = TimeTracker.getInstance();
    // The same value 5 is passed to the request, to each NativeAdItem and, when slot is null, to
    // DeviceUtils.getTypeName.
    int adLoadTemplate = 5;
    requestManager.requestAd(slot, new AdRequest(), adLoadTemplate,
        new AdRequestManager.LoadCallback() {
          @Override
          public void onError(int code, String message) {
            listener.onError(code, message);
          }

          @Override
          public void onResponse(AdInfoHolder adInfo, AdResponse response) {
            // A null or empty model list reports -3, stamps the same code on the response and
            // releases it before returning.
            if (adInfo.getAdModels() == null || adInfo.getAdModels().isEmpty()) {
              listener.onError(-3, ErrorMessages.getMessage(-3));
              response.setErrorCode(-3);
              AdResponse.release(response);
              return;
            }

            List<AdModel> items = adInfo.getAdModels();
            List<NativeAdItem> nativeAds = new ArrayList<>(items.size());
            
            for (AdModel model : items) {
              // A model qualifies if isVideoAd reports true, or if it is non-null with valid
              // material. Every qualifying model is wrapped, but only the first is delivered.
              if (AdModel.isVideoAd(model)
                  || (model != null && model.hasValidMaterial())) {
                 NativeAdItem nativeAd = new NativeAdItem(context, model, adLoadTemplate, slot);
                  if(listener instanceof PAGNativeAdLoadListener){
                      nativeAds.add(nativeAd);
                  }
              }
              
              // Preloading is considered only for video ads whose video info and video URL are
              // both non-null.
              if(AdModel.isVideoAd(model) 
                  && (model.getVideoInfo() != null
                  && model.getVideoInfo().getVideoUrl() != null)) {
                int materialId = model.getMaterialId();
                // Both the per-material switch, keyed by the material id as a string, and the
                // global video cache switch must be on.
                if(AppContext.getSettings().isSlotEnabled(String.valueOf(materialId))
                    && AppContext.getSettings().isVideoCacheEnabled()) {
                  if (model.getVideoInfo() != null) {
                    // Both the main and preload video infos get cache state 1 before the preload
                    // config is built.
                    model.getVideoInfo().setCacheState(1);
                  }
                  if (model.getPreloadVideoInfo() != null) {
                    model.getPreloadVideoInfo().setCacheState(1);
                  }
                  // The cache directory is chosen by the model's cache key. The model and slot are
                  // added to the config, which goes to VideoAdReporter.playVideo with a null
                  // second argument.
                  String cacheDir = CacheDirFactory.getICacheDir(model.getCacheKey()).getDirPath();
                  CacheConfig cacheConfig = AdModel.buildVideoConfig(cacheDir, model);
                  cacheConfig.put(BarcodeHelper.decode(""), model);
                  cacheConfig.put(BarcodeHelper.decode(""), slot);
                  VideoAdReporter.playVideo(cacheConfig, null);
                }
              }

            }

            // Success needs a PAG listener and at least one wrapped item.
            if ((listener instanceof PAGNativeAdLoadListener) && !nativeAds.isEmpty()) {
              if (slot != null) {
                // A non-empty bid adm logs a count event stamped with the current time. Otherwise
                // a playable event is logged, typed by the slot's duration slot type. The event
                // uses items.get(0), which is a different model from the delivered ad when the
                // first model did not qualify.
                String money = slot.getBidAdm();
                if (!TextUtils.isEmpty(money)) {
                  AdEventLogger.logCountEvent(items.get(0), BarcodeHelper.decode(""),
                      timeTracker.currentTime());
                } else {
                  AdEventLogger.logPlayableEvent(context, items.get(0),
                      DeviceUtils.getTypeName(slot.getDurationSlotType()), timeTracker);
                }
              } else {
                // With no slot, the type name comes from the load template 5 instead.
                AdEventLogger.logPlayableEvent(context, items.get(0), DeviceUtils.getTypeName(adLoadTemplate), timeTracker);
              }

              ((PAGNativeAdLoadListener) listener).onAdLoaded(nativeAds.get(0));
              
              // After delivery the response is released only when its ad list is non-empty;
              // otherwise the method returns without releasing it.
              if (response.getAdList() == null || response.getAdList().isEmpty()) {
                return;
              }
              AdResponse.release(response);
              return;
            }
            // Reached when no item was collected, for example when every model failed the check or
            // the listener is not a PAG listener.
            listener.onError(-4, ErrorMessages.getMessage(-4));
            response.setErrorCode(-4);
            AdResponse.release(response);
          }
        });
  }
}
