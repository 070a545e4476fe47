/*
 * Delivers banner load outcomes to a BannerListener2 on the Android main thread, through a Handler
 * bound to the main Looper, so callbacks run on the UI thread whatever thread posts them. Each
 * post method wraps a single listener callback in a Runnable. The listener is checked for null
 * when the Runnable runs, and a null listener makes it do nothing.
 */
package com.anythink.expressad.mbbanner.loader;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.Looper;

import com.anythink.expressad.foundation.campaign.CampaignInfo2;
import com.anythink.expressad.mbbanner.internal.listener.BannerListener2;

public class BannerCallbackDispatcher {
   private static final String TAG = "";
   /**
    * Messages posted to one Handler run in posting order, so callbacks posted in sequence also
    * arrive in that sequence.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   private boolean loaded;

   public static boolean isLoaded(BannerCallbackDispatcher dispatcher) {
      return dispatcher.loaded;
   }

   private void setLoaded(boolean loaded) {
      this.loaded = loaded;
   }

   /**
    * Hands the loaded campaign to onCampaignLoaded. BannerPresenter's callback stores it as its
    * current campaign.
    */
   private void postCampaignResult(final BannerListener2 listener, final CampaignInfo2 campaign, String unitId) {
      this.handler.post(new Runnable() {
         @Override
         public final void run() {
            if (listener != null) {
               BannerCallbackDispatcher.isLoaded(BannerCallbackDispatcher.this);
               listener.onCampaignLoaded(campaign);
            }

         }
      });
   }

   public final void postLoaded(final BannerListener2 listener, String unitId) {
      this.handler.post(new Runnable() {
         @Override
         public final void run() {
            if (listener != null) {
               BannerCallbackDispatcher.isLoaded(BannerCallbackDispatcher.this);
               listener.onLoadSuccess();
            }

         }
      });
   }

   /**
    * The message reaches onStringResult. BannerPresenter's callback forwards it to its ad listener
    * as the failure message of onAdFailed.
    */
   public final void postStringResult(final BannerListener2 listener, final String message, String unitId) {
      BarcodeHelper.decode("");
      BarcodeHelper.decode("");
      this.handler.post(new Runnable() {
         @Override
         public final void run() {
            if (listener != null) {
               BannerCallbackDispatcher.isLoaded(BannerCallbackDispatcher.this);
               listener.onStringResult(message);
            }

         }
      });
   }

   /**
    * Triggers onLoadFailed. BannerPresenter reports this to its ad listener with a fixed message.
    */
   public final void postFailed(final BannerListener2 listener, String unitId) {
      this.handler.post(new Runnable() {
         @Override
         public final void run() {
            if (listener != null) {
               BannerCallbackDispatcher.isLoaded(BannerCallbackDispatcher.this);
               listener.onLoadFailed();
            }

         }
      });
   }
}
