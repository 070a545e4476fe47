/*
 * Handles the reply to a per-unit settings request started by
 * CampaignRequest.requestCampaignForUnit, keyed by the app key and the unit id set through
 * setUnitId. Both callbacks first remove the unit's pending entry from VideoSettingsManager. A
 * success updates the stored unit settings and notifies the optional SettingRequestListener. A
 * failure only notifies the listener. Both outcomes are reported through the owning
 * CampaignRequest.
 */
package com.mbridge.msdk.videocommon.request;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.same.net.params.JsonResponseListener;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.storage.local.KeyValueStore;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

import org.json.JSONObject;

final class UnitResponseListener extends JsonResponseListener {

   
   /**
    * The app key, joined with the unit id to build the KeyValueStore key of the stored unit
    * settings.
    */
   public final String key;
   public final CampaignRequest owner;
   public final SettingRequestListener listener;
   
   @Override
   public final void onSuccess(JSONObject paramJSONObject)  {
      try
      {
         // Sits in its own try, so a failure to clear the pending entry does not stop the reply
         // from being handled.
         try{
             VideoSettingsManager.getInstance().removePending(unitId);
         }catch (Exception e){
             LogUtils.d(CampaignRequest.getTag(), e.getMessage());
         }
         if (AdUtils.isValidJson(paramJSONObject)) {
             int orgMergeSub = paramJSONObject.optInt(BarcodeHelper.decode(""), 0);
             if (orgMergeSub == 1) {
                 VideoSettingsManager.getInstance();
                 String cached = KeyValueStore.getInstance().getString(
                         BarcodeHelper.decode("") + this.key + BarcodeHelper.decode("") + unitId);
                 if (!TextUtils.isEmpty(cached)) {
                     try {
                         paramJSONObject = SettingManager.getInstance().merge(new JSONObject(cached), paramJSONObject);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
             }
             if (VideoSettingsManager.isValidResponse(paramJSONObject.toString())) {
                 paramJSONObject.put(BarcodeHelper.decode(""), System.currentTimeMillis());
                 Runnable r = new UnitResponseListener$1(this, paramJSONObject);
                 // On first launch the runnable goes to the thread pool, so listener.onSuccess may
                 // fire before the runnable finishes. Otherwise the runnable completes on the
                 // calling thread before the listener is told.
                 if (SdkInitializer.getInstance().isFirstLaunch()) {
                     ThreadPools.getDefaultPool().execute(r);
                 } else {
                     r.run();
                 }
                 if (listener != null) {
                     listener.onSuccess(BarcodeHelper.decode(""));
                 }
             } else if(listener != null){
                 listener.onFailed(BarcodeHelper.decode(""));
             }
         } else {
             // Refresh the timestamp of the stored unit settings
             VideoSettingsManager manager = VideoSettingsManager.getInstance();
             try {
                 String cached = KeyValueStore.getInstance().getString(
                         BarcodeHelper.decode("") + key + BarcodeHelper.decode("") + unitId);
                 // When no copy is stored, nothing is saved and no listener call happens.
                 if (!TextUtils.isEmpty(cached)) {
                     JSONObject cachedJson = new JSONObject(cached);
                     cachedJson.put(BarcodeHelper.decode(""), System.currentTimeMillis());
                     manager.saveUnitSettings(key, unitId, cachedJson.toString());
                 }
             } catch (Throwable e) {
                 LogUtils.d(BarcodeHelper.decode(""), e.getMessage());
             }
         }
         // Reached after both valid and invalid replies, so type 1 means a reply arrived, not that
         // the settings were accepted. A throw earlier in the method skips this report.
         owner.reportStatus(owner,1,"");
         return;

      }
      catch (Throwable e)
      {
         LogUtils.d(CampaignRequest.getTag(), e.getMessage());
      }
   }
   
   @Override
   public final void onFailed(String err){
      try {
          VideoSettingsManager.getInstance().removePending(unitId);
      } catch (Exception e) {
          LogUtils.d(CampaignRequest.getTag(), e.getMessage());
      }
      // The listener receives the server message when it is non-empty, otherwise a decoded default
      // message. The report still passes the original err, which may be empty or null.
      if(!TextUtils.isEmpty(err) && listener != null){
          listener.onFailed(err);
      }else if (listener != null){
          listener.onFailed(BarcodeHelper.decode(""));
      }
      owner.reportStatus(owner,2,err);
   }
   
   /**
    * The unit id is not set here; the caller sets it with setUnitId before sending, as
    * requestCampaignForUnit does.
    */
   UnitResponseListener(CampaignRequest campaignRequest, String appKey, SettingRequestListener listener)
   {
      this.owner = campaignRequest;
      this.key = appKey;
      this.listener = listener;
   }
}
