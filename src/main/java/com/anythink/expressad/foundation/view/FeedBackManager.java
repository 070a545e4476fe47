/*
 * Keeps one FeedBackView per id in a concurrent map and places each view's feedback button on
 * screen, through a singleton reached by getInstance. Most per-id methods go through getOrCreate,
 * which maps an empty id to the SDK app id and creates the view on first use, so setters can run
 * in any order before showButton. release is the only path that removes an entry. showButton acts
 * only when the global config's feedback switch is non-zero, and resolveActivity picks a live
 * Activity for placing buttons and showing dialogs.
 */
package com.anythink.expressad.foundation.view;

import util.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.foundation.view.feedback.FeedBackView;
import com.anythink.expressad.widget.FeedBackButton;
import com.anythink.expressad.widget.dialog.PromptDialog;

import java.util.concurrent.ConcurrentHashMap;

public final class FeedBackManager {
    public static volatile boolean initialized = false;
    /**
     * -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT; these are read only when the
     * singleton's layoutParams field is built, so later changes do not affect it.
     */
    public static int defaultWidth = -2;
    public static int defaultHeight = -2;
    /**
     * Keyed by id after the empty-to-app-id substitution, so null and "" share the app id's entry.
     */
    private final ConcurrentHashMap<String, FeedBackView> viewCache = new ConcurrentHashMap<>();
    /**
     * A single shared fallback used for every button placed without explicit params; showButton
     * resets its margins on each such use.
     */
    private final RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(defaultWidth, defaultHeight);
    private AdConfig adConfig;

    // Used by the holder to create the singleton.
    public FeedBackManager(byte b) {
        this();
    }

    public static FeedBackManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns true only when the dialog was actually shown. That needs a resolved Activity that is
     * neither destroyed nor finishing, and a dialog that is not already showing; an exception from
     * show is printed and gives false.
     */
    private static boolean showDialogSafely(Context activity, PromptDialog promptDialog) {
        Activity ins = resolveActivity(activity);
        if (ins != null && promptDialog != null) {
            if (ins.isDestroyed()) {
                return false;
            }
            try {
                if (!promptDialog.isShowing() && !ins.isFinishing()) {
                    promptDialog.show();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * A value of 1 enables the view; any other value disables it.
     */
    private void toggleFeedback(String str, int i) {
        FeedBackView orCreate = this.getOrCreate(str);
        if (i != 1) {
            orCreate.disable();
            return;
        }
        orCreate.enable();
    }

    /**
     * Looks up a view without creating one and returns null when the id has no entry.
     */
    private FeedBackView getCachedView(String str) {
        if (TextUtils.isEmpty(str)) {
            str = SdkConfig.getInstance().getAppId();
        }

        return this.viewCache.containsKey(str) ? this.viewCache.get(str) : null;
    }

    /**
     * Destroys the view but leaves its entry in the cache; only release removes entries.
     */
    private void destroyView(String appId) {
        FeedBackView instance = this.getOrCreate(appId);
        instance.destroy();
    }

    private FeedBackManager() {
    }

    /**
     * If instance.release throws, the exception is printed and the remove call is skipped, because
     * both sit in the same try block. An id with no entry only triggers a harmless remove.
     */
    public final void release(String appId) {
        FeedBackView instance = null;

        try {
            String appId2 = appId;
            if (TextUtils.isEmpty(appId)) {
                appId2 = SdkConfig.getInstance().getAppId();
            }

            if (this.viewCache.containsKey(appId2)) {
                instance = this.viewCache.get(appId2);
            }

            if (instance != null) {
                instance.release();
            }

            this.viewCache.remove(appId2);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Rebuilds the global config on every call and stores it in adConfig; a switch of 0 means off,
     * and any other value means on.
     */
    public final boolean checkConfig() {
        ConfigCacheManager.getInstance();
        this.adConfig = ConfigCacheManager.createGlobalConfig();
        return this.adConfig.getFeedBackSwitch() != 0;
    }

    public final void setPosition(String appId, int position) {
        FeedBackView instance = this.getOrCreate(appId);
        instance.setPosition(position);
    }

    public final FeedBackButton getFeedBackButton(String appId) {
        return this.getOrCreate(appId).getFeedBackButton();
    }

    /**
     * Nothing happens until the view has a button. Visibility 0 (View.VISIBLE) also re-attaches
     * the button through showButton, with the SDK context and null params, so the default layout
     * applies.
     */
    private void applyVisibility(String appId, int visibility, ViewGroup container) {
        FeedBackView instance = this.getOrCreate(appId);
        if (instance.getFeedBackButton() != null) {
            instance.setVisibility(visibility);
            if (visibility == 0) {
                this.showButton(appId, SdkCore.getInstance().getContext(), container, null, null);
            }
        }

    }

    /**
     * Sizes and paddings are converted from dp to px with the SDK context and passed as button
     * size, arrow size, left, top and right padding. cornerRadiusDp is passed unconverted.
     */
    private void setButtonParams(String appId, int leftPadding, int topPadding, int rightPadding, float buttonSizeDp, float arrowSizeDp, float cornerRadiusDp, String contentDescription, String tooltipText) {
        FeedBackView instance = this.getOrCreate(appId);
        Context ctx = SdkCore.getInstance().getContext();
        instance.setButtonParams(ExpressUtils.dp2px(ctx, buttonSizeDp), ExpressUtils.dp2px(ctx, arrowSizeDp), ExpressUtils.dp2px(ctx, leftPadding), ExpressUtils.dp2px(ctx, topPadding), ExpressUtils.dp2px(ctx, rightPadding), cornerRadiusDp, contentDescription, tooltipText);
    }

    private void showButton(String appId, Context context, ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        this.showButton(appId, context, container, layoutParams, null);
    }

    public final void setViewCallback(String appId, ViewCallback listener) {
        FeedBackView instance = this.getOrCreate(appId);
        instance.setListener(new FeedBackView.FeedBackListener(appId, listener));
    }

    /**
     * Returns silently when the switch is off or the view has no button. Without explicit params,
     * the shared params get 10dp margins on every side.
     */
    public final void showButton(String campaignId, Context context, ViewGroup parent, ViewGroup.LayoutParams layoutParams, ViewCallback listener) {
        if (this.checkConfig()) {
            FeedBackView instance = this.getOrCreate(campaignId);
            if (listener != null) {
                instance.setListener(new FeedBackView.FeedBackListener(campaignId, listener));
            }

            View buttonView = instance.getFeedBackButton();
            if (buttonView != null) {
                if (layoutParams == null) {
                    int margin = DensityUtil.dpToPx(10.0F);
                    this.layoutParams.setMargins(margin, margin, margin, margin);
                    layoutParams = this.layoutParams;
                }

                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the button is detached from wherever it currently sits.
                ViewGroup parent2 = (ViewGroup) buttonView.getParent();
                if (parent2 != null) {
                    parent2.removeView(buttonView);
                }

                Activity activity = resolveActivity(context);
                // An explicit parent wins. Without one, the resolved Activity's content view is
                // used; if neither exists, the button stays detached.
                ViewGroup targetParent = parent;
                if (activity != null && parent == null) {
                    targetParent = (ViewGroup) activity.findViewById(android.R.id.content);
                }

                if (targetParent != null) {
                    targetParent.removeView(buttonView);
                    targetParent.addView(buttonView, layoutParams);
                }
            }

        }
    }

    public final void setFeedBackListener(String campaignId, CampaignInfo campaignInfo) {
        FeedBackView instance = this.getOrCreate(campaignId);
        instance.setCampaign(campaignInfo);
    }

    public final void setState(String appId, int state) {
        FeedBackView instance = this.getOrCreate(appId);
        instance.setState(state);
    }

    /**
     * Always returns a non-null view. A null or empty id is replaced by the SDK app id before the
     * lookup.
     */
    public final FeedBackView getOrCreate(String appId) {
        if (TextUtils.isEmpty(appId)) {
            appId = SdkConfig.getInstance().getAppId();
        }

        FeedBackView instance = null;
        if (!this.viewCache.containsKey(appId)) {
            instance = new FeedBackView(appId);
            this.viewCache.put(appId, instance);
        } else {
            instance = this.viewCache.get(appId);
        }

        // Covers the entry being removed by release between the containsKey and get calls, since
        // get then returns null.
        if (instance == null) {
            instance = new FeedBackView(appId);
            this.viewCache.put(appId, instance);
        }

        return instance;
    }

    public final void setFeedBackButton(String campaignId, FeedBackButton feedBackButton) {
        FeedBackView instance = this.getOrCreate(campaignId);
        instance.setFeedBackButton(feedBackButton);
    }

    /**
     * A null dialog returns false without resolving an Activity.
     */
    public static boolean showDialog(Context context, PromptDialog dialog) {
        if (dialog == null) {
            return false;
        } else {
            return showDialogSafely(context, dialog);
        }
    }

    // Prefers the given context if it is a live Activity, else the SDK's stored context.
    public static Activity resolveActivity(Context activity) {
        // Starts from the SDK's stored context if it is an Activity; a passed Activity that is not
        // destroyed replaces it. The candidate is returned only if it is neither finishing nor
        // destroyed, so a passed Activity that is finishing gives null even when the stored one is
        // live. If a check throws, the candidate is returned unchecked.
        Activity className = null;

        Context ctx = SdkConfig.getInstance().getWeakContext();
        Activity activeActivity = null;
        if (ctx instanceof Activity) {
            activeActivity = (Activity) ctx;
        }

        try {
            if (activity instanceof Activity) {
                Activity actualActivity = (Activity) activity;
                if (!actualActivity.isDestroyed()) {
                    activeActivity = actualActivity;
                }
            }

            if (activeActivity != null && !activeActivity.isFinishing() && !activeActivity.isDestroyed()) {
                className = activeActivity;
            }
        } catch (Exception e) {
            e.printStackTrace();
            className = activeActivity;
        }

        return className;
    }

    /**
     * The JVM initializes this holder class once, on first access, so the singleton is created
     * lazily and only once, even under concurrent calls.
     */
    public static final class InstanceHolder {
        private static final FeedBackManager instance = new FeedBackManager((byte) 0);

        public static FeedBackManager getInstance() {
            return InstanceHolder.instance;
        }
    }
}
