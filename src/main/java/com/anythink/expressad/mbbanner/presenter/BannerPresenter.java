/*
 * Binds one TemplateBannerView to a BannerController and to the shared BannerRequestManager for
 * one unit id. The constructor loads the unit's config, falling back to a default, and derives the
 * refresh interval and the auto-refresh flag from it. setCampaign starts a request whose results
 * return through adCallback. A successful load sets needsInit and calls startLoad, which builds
 * the controller on first use and pushes size, visibility, fullscreen, load mode and the campaign
 * to it. Controller events come back through controllerCallback, which relays them to the public
 * BannerAdListener and moves the manager's load state between codes 2, 3 and 4. destroy clears the
 * listeners and view and winds down the manager and controller.
 */
package com.anythink.expressad.mbbanner.presenter;

import app.datamatrix.BarcodeHelper;

import android.support.v4.media.SXt7_2;

import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.cache2.UnitConfig;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.CampaignInfo2;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.util.ViewVisibilityChecker;
import com.anythink.expressad.mbbanner.cache.BannerLoadListener;
import com.anythink.expressad.mbbanner.internal.listener.BannerListener2;
import com.anythink.expressad.mbbanner.internal.listener.BannerStateListener;
import com.anythink.expressad.mbbanner.internal.request.BannerController;
import com.anythink.expressad.mbbanner.request.BannerRequestManager;
import com.anythink.expressad.out.BannerAdListener;
import com.anythink.expressad.out.BannerSize;
import com.anythink.expressad.out.TemplateBannerView;

import java.util.List;

public final class BannerPresenter {
   /**
    * Set by setCampaign or by adCallback.onCampaignLoaded. If it is still null when startLoad
    * runs, an error is reported instead of building the controller.
    */
   private CampaignInfo2 campaign;
   private BannerController bannerController;
   private boolean visible;
   private boolean fullscreen;
   public BannerSize size;
   /**
    * Becomes true on onShown and false on onHidden. applyDisplayState sets state 3 only while this
    * is false.
    */
   private boolean ready;
   /**
    * Handed to the BannerController constructor. Each relay reads the listener when it is called,
    * so once destroy clears the listener the listener-guarded events do nothing.
    * onVisibilityChanged is not guarded and still updates the manager's state.
    */
   private BannerStateListener controllerCallback = new BannerStateListener() {
      @Override
      public final void onDismissed() {
         if (BannerPresenter.listenerOf(BannerPresenter.this) != null) {
            BannerPresenter.listenerOf(BannerPresenter.this).onAdClosed();
         }

      }

      @Override
      public final void onCampaignReady(CampaignInfo campaignInfo) {
         if (BannerPresenter.listenerOf(BannerPresenter.this) != null) {
            BannerPresenter.listenerOf(BannerPresenter.this).onAdCampaign(campaignInfo);
         }

      }

      @Override
      public final void onShown() {
         if (BannerPresenter.listenerOf(BannerPresenter.this) != null) {
            BannerPresenter.listenerOf(BannerPresenter.this);
            BannerPresenter.setReadyOf(BannerPresenter.this, true);
            BannerRequestManager manager = BannerRequestManager.getInstance();
            BannerPresenter.placementIdOf(BannerPresenter.this);
            manager.setLoadState(2, BannerPresenter.unitIdOf(BannerPresenter.this));
         }

      }

      @Override
      public final void onVisibilityChanged(boolean shown) {
         BannerRequestManager manager;
         if (!shown) {
            manager = BannerRequestManager.getInstance();
            BannerPresenter.placementIdOf(BannerPresenter.this);
            String unit = BannerPresenter.unitIdOf(BannerPresenter.this);
            // The BannerLoadListener gets a size key made of height, a separator and width, plus
            // the refresh interval in milliseconds. For example, 30 seconds gives 30000.
            new BannerLoadListener(BannerPresenter.heightOf(BannerPresenter.this) + BarcodeHelper.decode("") + BannerPresenter.widthOf(BannerPresenter.this), BannerPresenter.refreshSecondsOf(BannerPresenter.this) * 1000);
            BannerPresenter.adCallbackOf(BannerPresenter.this);
            // Hiding sets state 3 for the unit, and showing sets state 2.
            manager.setLoadState(3, unit);
         } else {
            manager = BannerRequestManager.getInstance();
            BannerPresenter.placementIdOf(BannerPresenter.this);
            manager.setLoadState(2, BannerPresenter.unitIdOf(BannerPresenter.this));
         }

      }

      @Override
      public final void onHidden() {
         if (BannerPresenter.listenerOf(BannerPresenter.this) != null) {
            BannerPresenter.listenerOf(BannerPresenter.this);
            BannerPresenter.setReadyOf(BannerPresenter.this, false);
            BannerRequestManager manager = BannerRequestManager.getInstance();
            BannerPresenter.placementIdOf(BannerPresenter.this);
            String unit = BannerPresenter.unitIdOf(BannerPresenter.this);
            new BannerLoadListener(BannerPresenter.heightOf(BannerPresenter.this) + BarcodeHelper.decode("") + BannerPresenter.widthOf(BannerPresenter.this), BannerPresenter.refreshSecondsOf(BannerPresenter.this) * 1000);
            BannerPresenter.adCallbackOf(BannerPresenter.this);
            manager.setLoadState(3, unit);
         }

      }

      @Override
      public final void onRefresh() {
         if (BannerPresenter.listenerOf(BannerPresenter.this) != null) {
            BannerPresenter.listenerOf(BannerPresenter.this);
         }

      }

      @Override
      public final void onAdClicked(CampaignInfo campaignInfo, boolean handled) {
         // A click is forwarded only when the controller reports it as not already handled.
         if (BannerPresenter.listenerOf(BannerPresenter.this) != null && !handled) {
            BannerPresenter.listenerOf(BannerPresenter.this).onAdClicked();
         }

      }

      @Override
      public final void onError(String message) {
         // Errors go through notifyError and reach the listener as onAdFailed.
         BannerPresenter.notifyErrorOf(BannerPresenter.this, message);
      }

      @Override
      public final void onCampaignsLoaded(List<CampaignInfo> campaigns) {
         if (BannerPresenter.listenerOf(BannerPresenter.this) != null) {
            BannerPresenter.listenerOf(BannerPresenter.this).onAdLoaded();
         }

         BannerPresenter.getTag();
      }
   };
   /**
    * Key used for every BannerRequestManager call and for config lookup.
    */
   private String unitId;
   private TemplateBannerView bannerView;
   /**
    * Gate for startLoad. Only onLoadSuccess sets it true, and startLoad clears it after one run. A
    * later setVisible therefore does not push a new campaign until another load succeeds.
    */
   private boolean needsInit;
   private BannerAdListener listener;
   /**
    * Passed to loadBanner in setCampaign, so request results land here.
    */
   private BannerListener2 adCallback = new BannerListener2() {
      @Override
      public final void onLoadFailed() {
         if (BannerPresenter.listenerOf(BannerPresenter.this) != null) {
            // A failure without details reaches the listener with a fixed message.
            BannerPresenter.listenerOf(BannerPresenter.this).onAdFailed(BarcodeHelper.decode(""));
         }

         BannerPresenter.getTag();
      }

      @Override
      public final void onStringResult(String message) {
         if (BannerPresenter.listenerOf(BannerPresenter.this) != null) {
            BannerPresenter.listenerOf(BannerPresenter.this).onAdFailed(message);
         }

         BannerPresenter.getTag();
      }

      @Override
      public final void onCampaignLoaded(CampaignInfo2 loadedCampaign) {
         BannerPresenter.assignCampaign(BannerPresenter.this, loadedCampaign);
      }

      @Override
      public final void onLoadSuccess() {
         BannerPresenter.campaignOf(BannerPresenter.this);
         // A null view, which destroy produces, ends the success handling without touching the
         // controller.
         if (BannerPresenter.bannerViewOf(BannerPresenter.this) == null) {
            return;
         }

         try {
            // The flag must be true before startLoad, or startLoad returns at once. If startLoad
            // throws, the flag is reset and the listener gets a failure message ending in the
            // error's text.
            BannerPresenter.setNeedsInitOf(BannerPresenter.this, true);
            BannerPresenter.startLoadOf(BannerPresenter.this);
         } catch (Throwable error) {
            BannerPresenter.setNeedsInitOf(BannerPresenter.this, false);
            if (BannerPresenter.listenerOf(BannerPresenter.this) != null) {
               BannerPresenter.listenerOf(BannerPresenter.this).onAdFailed(new StringBuilder(BarcodeHelper.decode("")).append(error.getMessage()).toString());
            }

            BannerPresenter.getTag();
            BarcodeHelper.decode("");
            error.getMessage();
         }

      }
   };
   private int height;
   private String placementId;
   private static String TAG = BarcodeHelper.decode("");
   /**
    * 0 means the config decides autoRefresh. setAutoRefresh sets 1 or 2, after which the config no
    * longer overrides it.
    */
   private int loadMode;
   private UnitConfig unitSettings;
   /**
    * Only -1 is assigned here, so the refresh interval is taken from the config.
    */
   private int sizeMode = -1;
   /**
    * Refresh interval in seconds, already passed through clampRefresh. It is multiplied by 1000
    * wherever a load listener is built.
    */
   private int refreshSeconds;
   private int width;
   private boolean destroyed;
   private boolean autoRefresh;

   public static CampaignInfo2 campaignOf(BannerPresenter presenter) {
      return presenter.campaign;
   }

   private static void prepare() {
   }

   private static boolean isAvailable() {
      return true;
   }

   public static void startLoadOf(BannerPresenter presenter) {
      presenter.startLoad();
   }

   private void notifyError(String message) {
      BannerAdListener adListener = this.listener;
      if (adListener != null) {
         adListener.onAdFailed(message);
      }

   }

   public final void setListener(BannerAdListener adListener) {
      this.listener = adListener;
   }

   /**
    * Example: true gives loadMode 1 and false gives 2. Both are nonzero, so the config stops
    * controlling autoRefresh.
    */
   public final void setAutoRefresh(boolean enabled) {
      this.autoRefresh = enabled;
      this.loadMode = enabled ? 1 : 2;
   }

   /**
    * Stores the campaign, then asks the manager to load it. The outcome arrives later through
    * adCallback.
    */
   public final void setCampaign(CampaignInfo2 newCampaign) {
      this.campaign = newCampaign;
      BannerRequestManager.getInstance().loadBanner(this.unitId, newCampaign, this.adCallback);
   }

   public final void destroy() {
      // destroyed is set first, so a startLoad reached later does nothing.
      this.destroyed = true;
      if (this.listener != null) {
         this.listener = null;
      }

      if (this.adCallback != null) {
         this.adCallback = null;
      }

      if (this.controllerCallback != null) {
         this.controllerCallback = null;
      }

      if (this.bannerView != null) {
         this.bannerView = null;
      }

      // The manager gets state 4, its timeout for this unit is cancelled, and it is cleared before
      // the controller is destroyed.
      BannerRequestManager.getInstance().setLoadState(4, this.unitId);
      BannerRequestManager.getInstance().cancelTimeout(this.unitId);
      BannerRequestManager.getInstance().clear();
      if (this.bannerController != null) {
         this.bannerController.destroy();
      }

   }

   public static String unitIdOf(BannerPresenter presenter) {
      return presenter.unitId;
   }

   public static boolean setReadyOf(BannerPresenter presenter, boolean value) {
      presenter.ready = value;
      return value;
   }

   public static boolean setNeedsInitOf(BannerPresenter presenter, boolean value) {
      presenter.needsInit = value;
      return value;
   }

   public static BannerAdListener listenerOf(BannerPresenter presenter) {
      return presenter.listener;
   }

   public static String placementIdOf(BannerPresenter presenter) {
      return presenter.placementId;
   }

   public static void notifyErrorOf(BannerPresenter presenter, String message) {
      presenter.notifyError(message);
   }

   public static int heightOf(BannerPresenter presenter) {
      return presenter.height;
   }

   public static int widthOf(BannerPresenter presenter) {
      return presenter.width;
   }

   public static int refreshSecondsOf(BannerPresenter presenter) {
      return presenter.refreshSeconds;
   }

   public static TemplateBannerView bannerViewOf(BannerPresenter presenter) {
      return presenter.bannerView;
   }

   /**
    * State 3 is set only when the view is visible and fullscreen, not yet ready, and not covered
    * according to ViewVisibilityChecker. Otherwise state 2 is set. When not visible, state 4 then
    * replaces it and the timeout is cancelled. Example: visible false gives 2, then 4.
    */
   private void applyDisplayState() {
      TemplateBannerView view = this.bannerView;
      if (view != null) {
         if (this.visible && this.fullscreen && !this.ready && !ViewVisibilityChecker.isCovered(view)) {
            BannerRequestManager manager = BannerRequestManager.getInstance();
            String unit = this.unitId;
            StringBuilder builder = new StringBuilder();
            SXt7_2.G1F(builder, this.height, "");
            // The size key ends with the width appended after the height.
            String sizeKey = builder.append(this.width).toString();
            int refreshMillis = this.refreshSeconds * 1000;
            new BannerLoadListener(sizeKey, refreshMillis);
            manager.setLoadState(3, unit);
         } else {
            BannerRequestManager.getInstance().setLoadState(2, this.unitId);
         }

         if (!this.visible) {
            BannerRequestManager.getInstance().setLoadState(4, this.unitId);
            BannerRequestManager.getInstance().cancelTimeout(this.unitId);
         }
      }

   }

   /**
    * Display state is recomputed first, and then the controller, if it exists, receives the same
    * visible and fullscreen flags.
    */
   private void applyAndNotify() {
      this.applyDisplayState();
      if (this.bannerController != null) {
         this.bannerController.setVisible(this.visible);
         this.bannerController.setFullscreen(this.fullscreen);
      }

   }

   public final void setFullscreen(boolean value) {
      this.fullscreen = value;
      this.applyAndNotify();
   }

   /**
    * Sets state 3 for the unit whatever the current visibility.
    */
   public final void reportImpression() {
      BannerRequestManager manager = BannerRequestManager.getInstance();
      String unit = this.unitId;
      StringBuilder builder = new StringBuilder();
      SXt7_2.G1F(builder, this.height, "");
      String sizeKey = builder.append(this.width).toString();
      int refreshMillis = this.refreshSeconds * 1000;
      new BannerLoadListener(sizeKey, refreshMillis);
      manager.setLoadState(3, unit);
   }

   // Positive intervals are limited to 10..180 seconds.
   private static int clampRefresh(int seconds) {
      // Zero and negative values pass through unchanged. Examples: 5 becomes 10, 200 becomes 180,
      // 0 stays 0.
      if (seconds > 0) {
         if (seconds < 10) {
            seconds = 10;
         } else if (seconds > 180) {
            seconds = 180;
         }
      }

      return seconds;
   }

   public static CampaignInfo2 assignCampaign(BannerPresenter presenter, CampaignInfo2 newCampaign) {
      presenter.campaign = newCampaign;
      return newCampaign;
   }

   public static BannerListener2 adCallbackOf(BannerPresenter presenter) {
      return presenter.adCallback;
   }

   /**
    * Rereads the unit config, falling back to a default, and recomputes the refresh interval. When
    * loadMode is 0 it also sets autoRefresh to whether showCount is 1 and passes it to the
    * controller if one exists.
    */
   private void refreshSettings() {
      ConfigCacheManager.getInstance();
      this.unitSettings = ConfigCacheManager.getReadyConfig(SdkConfig.getInstance().getAppId(), this.unitId);
      if (this.unitSettings == null) {
         this.unitSettings = UnitConfig.createDefault(this.unitId);
      }

      if (this.sizeMode == -1) {
         this.refreshSeconds = clampRefresh(this.unitSettings.getReloadInterval());
      }

      if (this.loadMode == 0) {
         boolean enabled;
         if (this.unitSettings.getShowCount() == 1) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.autoRefresh = enabled;
         if (this.bannerController != null) {
            this.bannerController.setAutoRefresh(this.autoRefresh);
         }
      }

   }

   /**
    * Performs the same steps as refreshSettings.
    */
   private void refreshSettingsCopy() {
      ConfigCacheManager.getInstance();
      this.unitSettings = ConfigCacheManager.getReadyConfig(SdkConfig.getInstance().getAppId(), this.unitId);
      if (this.unitSettings == null) {
         this.unitSettings = UnitConfig.createDefault(this.unitId);
      }

      if (this.sizeMode == -1) {
         this.refreshSeconds = clampRefresh(this.unitSettings.getReloadInterval());
      }

      if (this.loadMode == 0) {
         boolean enabled;
         if (this.unitSettings.getShowCount() == 1) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.autoRefresh = enabled;
         if (this.bannerController != null) {
            this.bannerController.setAutoRefresh(this.autoRefresh);
         }
      }

   }

   public final void setLayout(int left, int top, int right, int bottom) {
      if (this.bannerController != null) {
         this.bannerController.setLayout(left, top, right, bottom);
      }

   }

   /**
    * After applying the new state it also calls startLoad, which acts only if a successful load is
    * still waiting.
    */
   public final void setVisible(boolean value) {
      this.visible = value;
      this.applyAndNotify();
      this.startLoad();
   }

   /**
    * Only width and height change, which feed the size keys. The size object that startLoad passes
    * to the controller stays the one given to the constructor.
    */
   public final void setSize(BannerSize bannerSize) {
      if (bannerSize != null) {
         this.width = bannerSize.getWidth();
         this.height = bannerSize.getHeight();
      }

   }

   /**
    * Returns the campaign's query param, or an empty string when there is no campaign or the param
    * is null. The placementId field is not read here.
    */
   public final String getPlacementId() {
      return this.campaign != null && this.campaign.getQueryParam() != null ? this.campaign.getQueryParam() : "";
   }

   public final void reportClick() {
      BannerRequestManager manager = BannerRequestManager.getInstance();
      String unit = this.unitId;
      StringBuilder builder = new StringBuilder();
      SXt7_2.G1F(builder, this.height, "");
      String sizeKey = builder.append(this.width).toString();
      int refreshMillis = this.refreshSeconds * 1000;
      new BannerLoadListener(sizeKey, refreshMillis);
      manager.setLoadState(3, unit);
   }

   /**
    * Runs only when not destroyed and needsInit is set. The controller is created once and reused,
    * and every run pushes the current flags and campaign to it. needsInit is cleared whether a
    * campaign was present or not.
    */
   private void startLoad() {
      if (!this.destroyed && this.needsInit) {
         if (this.campaign != null) {
            if (this.bannerController == null) {
               this.bannerController = new BannerController(this.bannerView, this.controllerCallback, this.placementId, this.unitId, this.autoRefresh, this.unitSettings);
            }

            this.bannerController.setSize(this.size);
            this.bannerController.setVisible(this.visible);
            this.bannerController.setFullscreen(this.fullscreen);
            this.bannerController.setLoadMode(this.autoRefresh, this.loadMode);
            this.bannerController.setCampaign(this.campaign);
         } else {
            this.notifyError(BarcodeHelper.decode(""));
         }

         this.needsInit = false;
      }

   }

   /**
    * A null size leaves width and height at 0 and stores null as the size. loadMode is still 0
    * here, so autoRefresh is always taken from the config: a showCount of 1 gives true. The
    * controller does not exist yet, so nothing is pushed to it.
    */
   public BannerPresenter(TemplateBannerView view, BannerSize bannerSize, String placementId, String unitId) {
      this.bannerView = view;
      if (bannerSize != null) {
         this.width = bannerSize.getWidth();
         this.height = bannerSize.getHeight();
      }

      this.size = bannerSize;
      this.unitId = unitId;
      this.placementId = placementId;
      ConfigCacheManager.getInstance();
      this.unitSettings = ConfigCacheManager.getReadyConfig(SdkConfig.getInstance().getAppId(), this.unitId);
      if (this.unitSettings == null) {
         this.unitSettings = UnitConfig.createDefault(this.unitId);
      }

      if (this.sizeMode == -1) {
         this.refreshSeconds = clampRefresh(this.unitSettings.getReloadInterval());
      }

      if (this.loadMode == 0) {
         boolean enabled;
         if (this.unitSettings.getShowCount() == 1) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.autoRefresh = enabled;
         if (this.bannerController != null) {
            this.bannerController.setAutoRefresh(this.autoRefresh);
         }
      }

   }

   public static String getTag() {
      return TAG;
   }
}
