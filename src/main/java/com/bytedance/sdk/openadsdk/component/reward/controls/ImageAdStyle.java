/*
 * Builds the static-image reward page. The constructor records the ad's image mode and whether the
 * display mode is 2. attachLayout then calls selectLayout, which inflates one of six layout
 * methods, fills the views with bindData and adds the root view to the container. Each bound view
 * gets the shared touchListener, or a new AdInteractionView when that is null, while a separate
 * click view opens TTWebsiteActivity. onShow disables skip and close for every ad. Sound and
 * countdown depend on whether the ad type is 2.
 */
package com.bytedance.sdk.openadsdk.component.reward.controls;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.sdk.cache.SXt7_2;
import com.bytedance.sdk.component.image.DataSource;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardVideoContext;
import com.bytedance.sdk.openadsdk.component.reward.view.RatioImageView;
import com.bytedance.sdk.openadsdk.core.interaction.AdInteractionView;
import com.bytedance.sdk.openadsdk.core.interaction.ViewTouchListener;
import com.bytedance.sdk.openadsdk.core.model.AdTypeChecker;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.core.model.ImageModel;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar2;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.imageload.ImageListenerFactory;
import com.bytedance.sdk.openadsdk.imageload.ImageLoaderHelper;
import com.bytedance.sdk.openadsdk.common.ImageLoader;
import com.com.bytedance.overseas.sdk.action.AdAction;
import com.com.bytedance.overseas.sdk.action.BaseAdAction;

import java.util.HashMap;
import java.util.List;

public class ImageAdStyle extends RewardPageController {
    private View rootView;
    /**
     * Overwritten in the constructor by getImageMode. Only 33 and 3 have their own layouts and
     * image ratios, and any other value takes the default branches.
     */
    private int adStyle = 33;
    /**
     * True when displayMode is 2. selectLayout reads it again, so a later mode change is picked up
     * at layout time.
     */
    private boolean landscape = false;
    private RatioImageView ratioImage;
    private TTRoundRectImageView roundImage;
    private TextView titleView;
    private TextView descView;
    private TextView ctaView;
    private TTRatingBar2 ratingBar;
    private TextView actionButton;
    /**
     * Passed to TTWebsiteActivity, AdInteractionView, DeviceUtils.mapAdType and BaseAdAction, so
     * all of them share one tag.
     */
    private String sceneTag = BarcodeHelper.decode("");

    public ImageAdStyle(RewardVideoContext ctx) {
        super(ctx);
        // Reads the inherited ad straight after super(ctx), so a null ad here throws before any
        // layout exists.
        adStyle = ad.getImageMode();
        landscape = rewardContext.displayMode == 2;
    }

    // Picks the layout from the orientation and the ad's image mode.
    private void selectLayout() {
        landscape = rewardContext.displayMode == 2;
        String tag = BarcodeHelper.decode("");
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.appendFlag(builder, landscape, "");
        Logger2.log(tag, builder.append(adStyle).toString());
        // Landscape maps 33 to inflateLandscapeLayout, 3 to bindFullLayout and anything else to
        // inflatePortraitLayout. Portrait maps 33 to inflateSquareLayout, 3 to inflateRatioLayout
        // and anything else to bindLandscapeLayout. For example, display mode 2 with image mode 3
        // ends in bindFullLayout.
        if (landscape) {
            switch (adStyle) {
                case 33:
                    inflateLandscapeLayout();
                    break;
                case 3:
                    bindFullLayout();
                    break;
                default:
                    inflatePortraitLayout();
                    break;
            }
        } else {
            switch (adStyle) {
                case 33:
                    inflateSquareLayout();
                    break;
                case 3:
                    inflateRatioLayout();
                    break;
                default:
                    bindLandscapeLayout();
                    break;
            }
        }
    }

    private void inflateRatioLayout() {
        // With a null parent the attach flag is ignored by LayoutInflater, so the view has no
        // parent until attachLayout adds it.
        rootView = LayoutInflater.from(rewardContext.activity).inflate(ResourceUtils.getLayoutId(rewardContext.activity, BarcodeHelper.decode("")), null, true);
        bindViews();
    }

    private void bindFullLayout() {
        TTBaseVideoActivity activity = rewardContext.activity;
        rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, BarcodeHelper.decode("")), null, true);

        // Each cast assumes the layout provides a view of that type. A mismatch throws
        // ClassCastException while the page is being built.
        ratioImage = (RatioImageView) SXt7_2.SXt7("", activity, rootView);
        roundImage = (TTRoundRectImageView) SXt7_2.SXt7("", activity, rootView);
        titleView = (TextView) SXt7_2.SXt7("", activity, rootView);
        descView = (TextView) SXt7_2.SXt7("", activity, rootView);
        ctaView = (TextView) SXt7_2.SXt7("", activity, rootView);
        actionButton = (TextView) SXt7_2.SXt7("", activity, rootView);
        // The click view gets its own listener that opens the website activity instead of the
        // touch handler given to the other views.
        View clickView = (TextView) SXt7_2.SXt7("", activity, rootView);
        // Used only by the width check posted below.
        View contentView = SXt7_2.SXt7("", activity, rootView);

        // setupTouchHandler ignores null views, so a layout that lacks one of these views is
        // tolerated here.
        setupTouchHandler(ratioImage);
        setupTouchHandler(roundImage);
        setupTouchHandler(titleView);
        setupTouchHandler(descView);
        setupTouchHandler(ctaView);
        setupTouchHandler(actionButton);

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure to start the activity is caught and printed, so a tap cannot crash the
                // ad page.
                try {
                    TTWebsiteActivity.start(activity, ad, getSceneTag(ImageAdStyle.this));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });

        // Once laid out, keep the button no wider than half of the content view.
        actionButton.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the posted layout pass, so getWidth returns the measured width
                // instead of 0.
                int contentWidth = contentView.getWidth();
                int halfWidth = contentWidth / 2;
                // The button is left unchanged when half the content width is under 90dp. For
                // example, content 600px at density 3 gives a half of 300px, which is not under
                // 270px, so it continues.
                if (halfWidth < ScreenUtils.dpToPx(AppContext.getContext(), 90.0f)) return;

                ViewGroup.LayoutParams btnParams = getActionButton(ImageAdStyle.this).getLayoutParams();
                // Only positive widths are trimmed. MATCH_PARENT and WRAP_CONTENT are negative and
                // are skipped. In the example above, a 400px button becomes 300px.
                if (btnParams.width > 0) {
                    btnParams.width = Math.min(halfWidth, btnParams.width);
                    getActionButton(ImageAdStyle.this).setLayoutParams(btnParams);
                }
            }
        });
    }

    private void inflateSquareLayout() {
        rootView = LayoutInflater.from(rewardContext.activity).inflate(ResourceUtils.getLayoutId(rewardContext.activity, BarcodeHelper.decode("")), null, true);
        bindViews();
    }

    private void inflateLandscapeLayout() {
        rootView = LayoutInflater.from(rewardContext.activity).inflate(ResourceUtils.getLayoutId(rewardContext.activity, BarcodeHelper.decode("")), null, true);
        bindViews();
    }

    /**
     * Neither ctaView nor ratingBar is assigned here, so both keep their earlier values (null on a
     * first call), and bindData skips them.
     */
    private void bindLandscapeLayout() {
        TTBaseVideoActivity activity = rewardContext.activity;
        rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, BarcodeHelper.decode("")), null, true);

        ratioImage = (RatioImageView) SXt7_2.SXt7("", activity, rootView);
        roundImage = (TTRoundRectImageView) SXt7_2.SXt7("", activity, rootView);
        titleView = (TextView) SXt7_2.SXt7("", activity, rootView);
        descView = (TextView) SXt7_2.SXt7("", activity, rootView);
        actionButton = (TextView) SXt7_2.SXt7("", activity, rootView);
        View clickView = (TextView) SXt7_2.SXt7("", activity, rootView);

        setupTouchHandler(ratioImage);
        setupTouchHandler(roundImage);
        setupTouchHandler(titleView);
        setupTouchHandler(descView);
        setupTouchHandler(actionButton);

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TTWebsiteActivity.start(activity, ad, getSceneTag(ImageAdStyle.this));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    private void inflatePortraitLayout() {
        rootView = LayoutInflater.from(rewardContext.activity).inflate(ResourceUtils.getLayoutId(rewardContext.activity, BarcodeHelper.decode("")), null, true);
        bindViews();
    }

    /**
     * Shared by the four inflate methods. It binds the rating bar and the call-to-action view as
     * well as the views common to every layout.
     */
    private void bindViews() {
        if (rootView == null) return;
        TTBaseVideoActivity activity = rewardContext.activity;

        ratioImage = (RatioImageView) SXt7_2.SXt7("", activity, rootView);
        roundImage = (TTRoundRectImageView) SXt7_2.SXt7("", activity, rootView);
        titleView = (TextView) SXt7_2.SXt7("", activity, rootView);
        descView = (TextView) SXt7_2.SXt7("", activity, rootView);
        ctaView = (TextView) SXt7_2.SXt7("", activity, rootView);
        ratingBar = (TTRatingBar2) SXt7_2.SXt7("", activity, rootView);
        actionButton = (TextView) SXt7_2.SXt7("", activity, rootView);
        View clickView = (TextView) SXt7_2.SXt7("", activity, rootView);

        setupTouchHandler(ratioImage);
        setupTouchHandler(roundImage);
        setupTouchHandler(titleView);
        setupTouchHandler(descView);
        setupTouchHandler(ctaView);
        setupTouchHandler(ratingBar);
        setupTouchHandler(actionButton);

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TTWebsiteActivity.start(activity, ad, getSceneTag(ImageAdStyle.this));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    private void updateRatingBar() {
        // Layouts without a rating bar leave this field null and skip the rating entirely.
        if (ratingBar == null) return;
        ScreenUtils.bindRating(null, ratingBar, ad, rewardContext.activity);
    }

    private void updateCtaText() {
        // Skipped when the chosen layout has no call-to-action view.
        if (ctaView == null || ad == null) return;
        ScreenUtils.bindCtaText(ctaView, ad, rewardContext.activity, BarcodeHelper.decode(""));
    }

    /**
     * shouldShowCountdown and canSkip both return this value, so both are true only for ad type 2.
     */
    private boolean isVideoAd() {
        if (ad == null) return false;
        return ad.getAdType() == 2;
    }

    public static String getSceneTag(ImageAdStyle adStyle) {
        return adStyle.sceneTag;
    }

    public static TextView getActionButton(ImageAdStyle adStyle) {
        return adStyle.actionButton;
    }

    /**
     * True only when the ad is not custom style, not full style, and its percentage is exactly
     * 100.0f.
     */
    public static boolean isPlayCompleted(AdModel ad) {
        return !ad.isCustomStyle() && !AdModel.isFullStyle(ad) && ad.getPercentage() == 100.0f;
    }

    private void bindData(AdModel model) {
        if (model == null) return;

        if (ratioImage != null) {
            // Passes ratio 1.0 for mode 33, 1.91 for mode 3 and 0.56 for any other mode, matching
            // the layout branch chosen in selectLayout.
            if (adStyle == 33) {
                ratioImage.setRatio(1.0f);
            } else if (adStyle == 3) {
                ratioImage.setRatio(1.91f);
            } else {
                ratioImage.setRatio(0.56f);
            }
            loadImage(ratioImage);
        }

        // The icon is loaded only when it has a non-empty URL, using the icon's own width and
        // height.
        if (roundImage != null && ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getUrl())) {
            ImageLoader.getInstance().loadImageByUrl(ad.getIcon().getUrl(), ad.getIcon().getWidth(), ad.getIcon().getHeight(), roundImage, ad);
        }

        if (titleView != null) {
            titleView.setText(getAdTitle(ad));
        }

        if (descView != null) {
            descView.setText(getDescText(ad));
        }

        // These run last and each returns early when its view is absent.
        updateRatingBar();
        updateCtaText();
    }

    private AdAction createOverseasListener(AdModel ad) {
        // Only interaction type 4 gets a BaseAdAction. Every other type passes null to
        // setAdAction.
        if (ad.getInteractionType() == 4) {
            return new BaseAdAction(AppContext.getContext(), ad, sceneTag);
        }
        return null;
    }

    @Override
    public void onShow() {
        bottomBar.setCloseVisibility(8);
        bottomBar.setSkipVisibility(8);
        // Skip and close are disabled for every ad type, unlike FullInteractionStyle where full
        // style enables them.
        videoController.setSkipEnabled(false);
        videoController.setCloseEnabled(false);

        if (ad.getAdType() == 2) {
            videoController.setSoundEnabled(false);
            bottomBar.setSoundVisibility(8);
        } else {
            videoController.setSoundEnabled(ad.isSoundEnabled());
            bottomBar.setSoundVisibility(0);
            // The countdown is shown only for ad types other than 2.
            videoController.showCountdown();
        }
    }

    @Override
    public String getRewardText() {
        // The primary check runs first, so an ad that matches both types gets the primary text.
        if (AdTypeChecker.isPrimaryType(ad)) {
            return BarcodeHelper.decode("");
        }
        if (AdTypeChecker.isSecondaryType(ad)) {
            return BarcodeHelper.decode("");
        }
        return super.getRewardText();
    }

    @Override
    public boolean shouldShowCountdown() {
        return isVideoAd();
    }

    @Override
    public boolean canSkip() {
        return isVideoAd();
    }

    /**
     * Falls back from the app name to the source, then the title, then an empty string. For
     * example, with no app info and an empty source but a title "X", it returns "X".
     */
    public String getAdTitle(AdModel ad) {
        if (ad == null) return "";
        if (ad.getAppInfo() != null && !TextUtils.isEmpty(ad.getAppInfo().getName())) {
            return ad.getAppInfo().getName();
        }
        if (!TextUtils.isEmpty(ad.getSource())) {
            return ad.getSource();
        }
        if (!TextUtils.isEmpty(ad.getTitle())) {
            return ad.getTitle();
        }
        return "";
    }

    /**
     * Checks the title before the description. When an ad has no app name or source, the title
     * view and the description view therefore both show the title.
     */
    public String getDescText(AdModel ad) {
        if (ad == null) return "";
        if (!TextUtils.isEmpty(ad.getTitle())) {
            return ad.getTitle();
        }
        if (!TextUtils.isEmpty(ad.getDescription())) {
            return ad.getDescription();
        }
        return "";
    }

    private void loadImage(ImageView imageView) {
        if (ad == null) return;
        List<ImageModel> imageList = ad.getImageList();
        // Only the first image is loaded. An empty or null list, or a null first entry, leaves the
        // view without an image.
        if (imageList == null || imageList.size() <= 0) return;

        ImageModel img = imageList.get(0);
        if (img != null) {
            ImageLoaderHelper.load(imageList.get(0)).setDataSource(DataSource.DEFAULT).execute(ImageListenerFactory.create(ad, img.getUrl(), imageView));
        }
    }

    public void setupTouchHandler(View view) {
        if (view == null || rewardContext.activity == null || ad == null) return;

        // The shared touchListener is reused when present. When it is null, each call builds a
        // separate AdInteractionView, so every view gets its own instance.
        ViewTouchListener listener = touchListener;
        if (listener == null) {
            listener = new AdInteractionView(rewardContext.activity, ad, sceneTag, DeviceUtils.mapAdType(sceneTag));
            listener.setAdAction(createOverseasListener(ad));
            HashMap<String, Object> extra = new HashMap<>();
            // The extra parameter is 3 for end-card ads and 1 for all other ads.
            if (AdUtils.isEndCardAd(ad)) {
                extra.put(BarcodeHelper.decode(""), 3);
            } else {
                extra.put(BarcodeHelper.decode(""), 1);
            }
            listener.setExtraParams(extra);
        }

        if (rewardContext.activity != null) {
            listener.setActivity(rewardContext.activity);
        }

        // The same listener handles both touches and clicks on the view.
        view.setOnTouchListener(listener);
        view.setOnClickListener(listener);
    }

    @Override
    public void attachLayout(FrameLayout container) {
        // selectLayout must run before bindData, because bindData reads the view fields that the
        // layout methods assign.
        selectLayout();
        bindData(ad);
        container.addView(rootView);
    }
}
