/*
 * Fills inflated ad card layouts with campaign data and reports the result through a
 * DynamicViewCallback. Three binders cover a single campaign, a list or grid of campaigns, and a
 * two-campaign card. Each one finds child views by resource name, sets text, loads images
 * asynchronously and wires clicks to listeners stored in the extInfo map. The two-campaign card
 * can also run a countdown chip whose timer the public playbackListener pauses and resumes, using
 * the shared timer fields. Item clicks on a multi-campaign list, the close button, a chip tap and
 * the timer's finish can each end in releaseResources, which cancels the timer, drops
 * playbackListener and recycles every cached bitmap.
 */
package com.anythink.expressad.video.dynview.binder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import Logger2.AppLogging;

import com.anythink.basead.click.StringHelper;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.imagecache.BitmapCache;
import com.anythink.expressad.foundation.loader.imagecache.ImageLoadListener;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.foundation.util.UrlUtils;
import com.anythink.expressad.video.dynview.DynViewConfig;
import com.anythink.expressad.video.dynview.error.DynViewError;
import com.anythink.expressad.video.dynview.helper.ViewHelper;
import com.anythink.expressad.video.dynview.listener.DynamicViewCallback;
import com.anythink.expressad.video.dynview.listener.ItemClickListener;
import com.anythink.expressad.video.dynview.listener.ItemSelectListener;
import com.anythink.expressad.video.dynview.ordercamp.adapter.CampaignListAdapter;
import com.anythink.expressad.video.dynview.playback.VideoPlaybackListener;
import com.anythink.expressad.video.dynview.renderer.ViewRenderer;
import com.anythink.expressad.video.dynview.shape.SplitDrawable;
import com.anythink.expressad.video.dynview.util.BlurHelper;
import com.anythink.expressad.video.dynview.util.background.BackgroundRenderer;
import com.anythink.expressad.video.dynview.util.countdown.CountDownListener;
import com.anythink.expressad.video.dynview.util.countdown.CountDownTimer;
import com.anythink.expressad.video.dynview.widget.ATRotationView;
import com.anythink.expressad.video.dynview.widget.AnyThinkImageView;
import com.anythink.expressad.video.dynview.widget.AnyThinkLevelLayoutView;
import com.anythink.expressad.videocommon.view.RoundImageView;
import com.anythink.expressad.widget.ViewClickListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 在这里处理广告卡片Views
 */
public final class DynamicViewBinder {
    /**
     * Color strings are parsed with Color.parseColor where they are used: defaultColor for the
     * placeholder bitmap and default backgrounds, textColor and backgroundColor for the countdown
     * chip, placeholderColor behind fallback images.
     */
    private String defaultColor = StringDecoder.decode("");
    private String textColor = StringDecoder.decode("");
    private String backgroundColor = StringDecoder.decode("");
    private String placeholderColor = StringDecoder.decode("");
    /**
     * Created only when the first campaign's template URL carries a nonzero countdown value, and
     * set back to null by releaseResources.
     */
    private CountDownTimer countDownTimer;
    /**
     * Incremented once per timer tick; nothing in this class reads it.
     */
    private volatile long tickCount = 0;
    /**
     * Static, so its value is shared by every instance; each binding method leaves it false.
     */
    private static boolean isChecked = false;
    /**
     * Kept as a field so that playbackListener.onResume can pass the same listener back to the
     * timer when it resumes.
     */
    private CountDownListener timerListener = null;

    /**
     * 利用元素更新内容
     *
     * @param dynViewConfig 配置信息
     */
    public final void bindSingleCampaignView(DynViewConfig dynViewConfig, View dynView, Map extInfo, final DynamicViewCallback tokenCallback) {
        // With no callback there is nowhere to report a result, so the method returns without
        // touching the view.
        if (tokenCallback == null) {
            return;
        }
        if (dynViewConfig == null) {
            tokenCallback.onError(DynViewError.GENERIC_ERROR);
            return;
        }
        // The stored value must be a Boolean because the cast unboxes it; any other type throws
        // ClassCastException and a null value throws NullPointerException.
        if (extInfo != null && extInfo.containsKey(StringDecoder.decode(""))) {
            isChecked = (boolean) extInfo.get(StringDecoder.decode(""));
        }
        isChecked = false;
        // findViewById returns null when the layout lacks that id, and each view is null-checked
        // before use, so layouts that contain only some of these children still bind.
        ImageView iconView = dynView
                .findViewById(getResourceId(StringDecoder.decode("")));
        TextView titleView = dynView
                .findViewById(getResourceId(StringDecoder.decode("")));
        LinearLayout ratingLayout = dynView
                .findViewById(getResourceId(StringDecoder.decode("")));
        TextView ctaView = dynView
                .findViewById(getResourceId(StringDecoder.decode("")));
        ImageView backgroundImageView = dynView
                .findViewById(getResourceId(StringDecoder.decode("")));
        TextView descView = dynView
                .findViewById(getResourceId(StringDecoder.decode("")));

        // Collects the views handed to the caller in onSuccess; which views go in depends on the
        // layout type below.
        List<View> tokenViews = new ArrayList<>();
        List<CampaignInfo> campaignInfos = dynViewConfig.getItems();
        if (null != campaignInfos && campaignInfos.size() > 0) {
            // Only the first campaign is shown, even when the list holds more.
            final CampaignInfo campaignInfo = campaignInfos.get(0);
            if (campaignInfo != null) {
                if (iconView != null) {
                    // The icon view must be a RoundImageView, or the cast throws
                    // ClassCastException; its corners are rounded with radius 10.
                    RoundImageView roundImageView = (RoundImageView) iconView;
                    roundImageView.setBorderRadius(10);

                    loadImage(campaignInfo.getIconUrl(), iconView);
                }
                if (titleView != null) {
                    titleView.setText(campaignInfo.getAppName());
                }
                if (descView != null) {
                    descView.setText(campaignInfo.getAppDesc());
                }
                if (ratingLayout != null) {
                    // A missing or non-positive rating is shown as five stars, so a rating of 0.0
                    // displays as 5 while 3.5 stays 3.5.
                    double rating = campaignInfo.getRating();
                    if (rating <= 0) {
                        rating = 5;
                    }
                    // The rating container must be the custom level layout view for this cast to
                    // succeed; it draws the stars and the rater count.
                    AnyThinkLevelLayoutView anyThinkLevelLayoutView = (AnyThinkLevelLayoutView) ratingLayout;
                    anyThinkLevelLayoutView.setRatingAndUser(rating, campaignInfo.getNumberRating());
                }
                if (ctaView != null) {
                    ctaView.setText(campaignInfo.ctaText);
                }
                // Types 102, 202 and 302 expose only the CTA; 802 exposes the icon and the CTA and
                // loads a blurred background; 904 exposes the whole card only when the config is
                // clickable; any other type yields an empty list.
                int type = dynViewConfig.getType();
                switch (type) {
                    case 102: {
                        if (ctaView != null) {
                            tokenViews.add(ctaView);
                        }
                    }
                    break;
                    case 202: {
                        if (ctaView != null) {
                            tokenViews.add(ctaView);
                        }
                    }
                    break;
                    case 302: {
                        if (ctaView != null) {
                            tokenViews.add(ctaView);
                        }
                    }
                    break;
                    case 802: {
                        if (iconView != null) {
                            tokenViews.add(iconView);
                        }
                        if (ctaView != null) {
                            tokenViews.add(ctaView);
                        }
                        // Passing 802 as the view id makes loadImageWithFallback blur the loaded
                        // bitmap; a null background view or empty URL makes it return without
                        // loading.
                        loadImageWithFallback(backgroundImageView, campaignInfo.getImageUrl(), type);
                    }
                    break;
                    case 904: {
                        if (dynViewConfig.isClickable()) {
                            tokenViews.add(dynView);
                        }
                    }
                    break;
                    default:
                        break;
                }
                // Success is reported even when tokenViews is empty, for example for an unknown
                // type or a non-clickable 904 card.
                tokenCallback.onSuccess(dynView, tokenViews);
            } else {
                // A null first element is reported the same way as an empty list.
                tokenCallback.onError(DynViewError.CAMPAIGN_EMPTY);
            }
        } else {
            tokenCallback.onError(DynViewError.CAMPAIGN_EMPTY);
        }
    }

    /**
     * Ties the countdown to video playback: onPause cancels the timer and marks it paused, and
     * onResume restarts it from the last whole second seen by onTick. If the last tick arrived at
     * 7900 ms, remainingSeconds is 7 and the timer resumes with 7000 ms.
     */
    public VideoPlaybackListener playbackListener = new VideoPlaybackListener() {
        @Override
        public final void onResume() {
            // Both conditions are needed: without a pause there is nothing to resume, and after
            // releaseResources the timer is null.
            if (DynamicViewBinder.this.isPaused && DynamicViewBinder.this.countDownTimer != null) {
                DynamicViewBinder.this.countDownTimer.resume(DynamicViewBinder.this.remainingSeconds * 1000, DynamicViewBinder.this.timerListener);
                DynamicViewBinder.this.isPaused = false;
            }
        }

        // Stopping playback leaves any running countdown untouched.
        @Override
        public final void onStop() {
        }

        @Override
        public final void onPause() {
            // isPaused is set only when a timer exists, so onResume stays a no-op for cards
            // without a countdown.
            if (DynamicViewBinder.this.countDownTimer != null) {
                DynamicViewBinder.this.countDownTimer.cancel();
                DynamicViewBinder.this.isPaused = true;
            }
        }
    };
    /**
     * Written only by playbackListener and read in onResume to avoid restarting a timer that was
     * never paused.
     */
    private boolean isPaused = false;
    /**
     * Last whole-second value reported by onTick, converted back to milliseconds when the timer
     * resumes.
     */
    private int remainingSeconds = 0;

    /**
     * 加载列表或网格内容
     *
     * @param dynViewConfig 配置信息
     */
    public final void bindListView(DynViewConfig dynViewConfig, View dynView, Map extInfo,
                                   final DynamicViewCallback tokenCallback) {
        // Any runtime exception in the body, such as a null config or view, is caught and reported
        // as GENERIC_ERROR when a callback exists.
        try {
            // Created lazily, and releaseResources only clears it, so an instance reuses the same
            // map across bindings.
            if (bitmapCache == null) {
                bitmapCache = new HashMap<>();
            }
            final List<CampaignInfo> campaignInfos = dynViewConfig.getItems();
            if (dynView.getContext() == null) {
                tokenCallback.onError(DynViewError.CONTEXT_NULL);
                return;
            }
            if (extInfo != null && extInfo.containsKey(StringDecoder.decode(""))) {
                isChecked = (boolean) extInfo.get(StringDecoder.decode(""));
            }
            isChecked = false;

            ListView lv =
                    dynView.findViewById(getResourceId(StringDecoder.decode("")));
            GridView gv =
                    dynView.findViewById(getResourceId(StringDecoder.decode("")));
            ImageView closeBtn =
                    dynView.findViewById(getResourceId(StringDecoder.decode("")));

            // One adapter backs whichever of the list or grid is used.
            CampaignListAdapter mAdapter = new CampaignListAdapter(campaignInfos);
            // Exactly one column uses the ListView; any other column count uses the GridView with
            // one column per campaign.
            if (dynViewConfig.getColumns() == 1) {
                if (lv != null) {
                    lv.setAdapter(mAdapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The adapter position is forwarded; dispatchItemClick ignores it
                            // unless the list holds more than one campaign.
                            dispatchItemClick(extInfo, campaignInfos, i);
                        }
                    });
                }
            } else {
                if (gv != null) {
                    // The config height serves as the available width. With height 900 and three
                    // campaigns: column 300, spacing 300/9 = 33, itemSpace 16, grid width 900 - 66
                    // = 834, column width 300 - 33 - 8 = 259. An empty list divides by zero, and
                    // the catch reports GENERIC_ERROR.
                    int drperwidth = (int) dynViewConfig.getHeight();
                    int mColumnwidth = drperwidth / campaignInfos.size();
                    int mHorizSpacing = mColumnwidth / 9;
                    int itemSpace = mHorizSpacing / 2;
                    // The grid's parent must be a LinearLayout for this cast; otherwise the catch
                    // reports GENERIC_ERROR.
                    LinearLayout.LayoutParams rLayoutParam = (LinearLayout.LayoutParams) gv.getLayoutParams();
                    rLayoutParam.width = drperwidth - mHorizSpacing * 2;
                    gv.setLayoutParams(rLayoutParam);
                    gv.setColumnWidth(mColumnwidth - mHorizSpacing - itemSpace / 2);
                    gv.setHorizontalSpacing(itemSpace);
                    // With NO_STRETCH the computed column width is used as-is instead of being
                    // widened to fill the row.
                    gv.setStretchMode(GridView.NO_STRETCH);
                    gv.setNumColumns(campaignInfos.size());
                    gv.setAdapter(mAdapter);
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            dispatchItemClick(extInfo, campaignInfos, i);
                        }
                    });
                }
            }

            // The close button notifies an ItemSelectListener stored in extInfo and then releases
            // resources.
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dispatchCloseCallback(extInfo);
                    }
                });
            }

            if (tokenCallback != null) {
                // List bindings pass no token views; clicks are handled through the item listeners
                // instead.
                tokenCallback.onSuccess(dynView, null);
            }
        } catch (Exception e) {
            if (tokenCallback != null) {
                tokenCallback.onError(DynViewError.GENERIC_ERROR);
            }
        }
    }

    /**
     * Holds bitmaps loaded for the two-campaign card, keyed by the lowercase MD5 of the image URL;
     * holding two or more entries triggers background rendering.
     */
    private Map<String, Bitmap> bitmapCache;

    /**
     * Acts only when extInfo holds an ItemSelectListener under the looked-up key; a missing key or
     * any other type does nothing.
     */
    private void dispatchCloseCallback(Map extInfo) {
        try {
            if (extInfo != null && extInfo.containsKey(StringDecoder.decode(""))) {
                Object tyfcListener = extInfo.get(StringDecoder.decode(""));
                if (tyfcListener instanceof ItemSelectListener) {
                    ItemSelectListener tyfcCallBack = (ItemSelectListener) tyfcListener;
                    // Resources are released only after onClose returns; if the listener throws,
                    // the catch below skips the release.
                    tyfcCallBack.onClose();
                    releaseResources();
                }
            }
        } catch (Exception e) {
            // The exception message is read and discarded, so a failure here never reaches the
            // caller.
            e.getMessage();
        }
    }

    /**
     * Cancelling and nulling the timer first means a stale playbackListener reference held
     * elsewhere can no longer restart it, since both of its handlers check for a null timer.
     */
    private void releaseResources() {
        BackgroundRenderer.getInstance().release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clears the callback on the shared renderer singleton, which affects every user of that
        // renderer.
        ViewRenderer.getInstance().callback = null;
        // The public field becomes null, so callers reading playbackListener after a release get
        // null.
        if (playbackListener != null) {
            playbackListener = null;
        }
        if (bitmapCache != null) {
            if (bitmapCache.entrySet() != null) {
                try {
                    // Removing through the iterator while walking the entries avoids
                    // ConcurrentModificationException; each bitmap that is not yet recycled is
                    // recycled to free its pixel memory.
                    Iterator<Map.Entry<String, Bitmap>> iter = bitmapCache.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, Bitmap> entry = iter.next();
                        if (entry != null && entry.getValue() != null) {
                            if (((Bitmap) entry.getValue()).isRecycled() == false) {
                                ((Bitmap) entry.getValue()).recycle();
                            }
                        }
                        iter.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even if the loop threw partway through, so the map always ends empty.
            bitmapCache.clear();
        }
    }

    /**
     * 利用元素更新内容
     *
     * @param dynViewConfig 配置信息
     */
    public final void bindDoubleCampaignView(final DynViewConfig dynViewConfig, View dynView, Map extInfo,
                                             final DynamicViewCallback tokenCallback) {
        // Created lazily so that loadImageAndRefresh has a map to store bitmaps in.
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        final List<CampaignInfo> campaignInfoList = dynViewConfig.getItems();
        if (dynView == null) {
            tokenCallback.onError(DynViewError.VIEW_NULL);
            return;
        }
        Context context = dynView.getContext();
        if (context == null) {
            tokenCallback.onError(DynViewError.CONTEXT_NULL);
            return;
        }
        CampaignInfo campaignInfo = null;
        CampaignInfo campaignInfo2 = null;
        // At least two campaigns are required and only the first two are used; with fewer, both
        // stay null and CAMPAIGN_EMPTY is reported.
        if (campaignInfoList != null && campaignInfoList.size() > 1) {
            campaignInfo = campaignInfoList.get(0);
            campaignInfo2 = campaignInfoList.get(1);
        }
        if (campaignInfo == null) {
            if (tokenCallback != null) {
                tokenCallback.onError(DynViewError.CAMPAIGN_EMPTY);
                return;
            }
        }
        if (campaignInfo2 == null) {
            if (tokenCallback != null) {
                tokenCallback.onError(DynViewError.CAMPAIGN_EMPTY);
                return;
            }
        }

        isChecked = false;
        RelativeLayout firstItemLayout = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        AnyThinkImageView firstImageView = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        ATRotationView firstRotationView = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        dynView.findViewById(getResourceId(StringDecoder.decode("")));
        TextView firstTitleView = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        RelativeLayout secondItemLayout = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        ATRotationView secondRotationView = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        AnyThinkImageView secondImageView = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        RoundImageView secondIconView = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        TextView secondTitleView = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        dynView.findViewById(getResourceId(StringDecoder.decode("")));

        // Both item click handlers share the clicked flag, so only the first tap on either item
        // dispatches; no code in this class resets the flag.
        if (firstItemLayout != null) {
            firstItemLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public final void onViewClick(View v) {
                    if (!DynamicViewBinder.this.clicked) {
                        DynamicViewBinder.this.clicked = true;
                        DynamicViewBinder.this.dispatchItemClick(extInfo, campaignInfoList, 0);
                    }
                }
            });
        }
        if (firstImageView != null) {
            // The last argument, -16777216, is the ARGB int for opaque black.
            firstImageView.setCustomBorder(20, 20, 0, 0, 10, -16777216);
            // On success this stores the bitmap in bitmapCache; once both item images are stored,
            // the split background is rendered.
            loadImageAndRefresh(campaignInfo.getImageUrl(), firstImageView, dynViewConfig, dynView);
            if (firstRotationView != null) {
                // When rotation is on and an icon URL exists, a 200dp-high CENTER_CROP icon view
                // is added and the rotation view shrinks to 0.45 width and 0.9 height with
                // autoscroll; in every other case it keeps its full size without scrolling.
                if (campaignInfo.isShowIconRotation()) {
                    if (!TextUtils.isEmpty(campaignInfo.getIconUrl())) {
                        ImageView campaignICon = new ImageView(dynViewConfig.getContext());
                        ViewGroup.LayoutParams imageParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ExpressUtils.dp2px(dynViewConfig.getContext(), 200.0f)
                        );
                        campaignICon.setLayoutParams(imageParams);
                        campaignICon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        firstRotationView.addView(campaignICon);
                        loadImage(campaignInfo.getIconUrl(), campaignICon);
                        firstRotationView.setWidthRatio(0.45f);
                        firstRotationView.setHeightRatio(0.9f);
                        firstRotationView.setAutoscroll(true);
                    } else {
                        firstRotationView.setWidthRatio(1.0f);
                        firstRotationView.setHeightRatio(1.0f);
                        firstRotationView.setAutoscroll(false);
                    }
                } else {
                    firstRotationView.setWidthRatio(1.0f);
                    firstRotationView.setHeightRatio(1.0f);
                    firstRotationView.setAutoscroll(false);
                }
            }
        }
        // setType(0) is applied before the icon loads, as for the second item's icon below.
        RoundImageView firstIconView = dynView.findViewById(getResourceId(StringDecoder.decode("")));
        if (firstIconView != null) {
            firstIconView.setType(0);
            loadImage(campaignInfo.getIconUrl(), firstIconView);
        }
        if (firstTitleView != null) {
            // An empty app name hides the first title view, while the second title below is set
            // even when its name is empty.
            if (!TextUtils.isEmpty(campaignInfo.getAppName())) {
                firstTitleView.setText(campaignInfo.getAppName());
            } else {
                firstTitleView.setVisibility(View.GONE);
            }
        }
        if (secondItemLayout != null) {
            secondItemLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public final void onViewClick(View v) {
                    if (!DynamicViewBinder.this.clicked) {
                        DynamicViewBinder.this.clicked = true;
                        DynamicViewBinder.this.dispatchItemClick(extInfo, campaignInfoList, 1);
                    }
                }
            });
        }
        if (secondImageView != null) {
            secondImageView.setCustomBorder(20, 20, 0, 0, 10, -16777216);
            loadImageAndRefresh(campaignInfo2.getImageUrl(), secondImageView, dynViewConfig, dynView);
            if (secondRotationView != null) {
                if (campaignInfo2.isShowIconRotation()) {
                    if (!TextUtils.isEmpty(campaignInfo2.getIconUrl())) {
                        ImageView campaignICon = new ImageView(dynViewConfig.getContext());
                        ViewGroup.LayoutParams imageParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ExpressUtils.dp2px(dynViewConfig.getContext(), 200.0f)
                        );
                        campaignICon.setLayoutParams(imageParams);
                        campaignICon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        secondRotationView.addView(campaignICon);
                        loadImage(campaignInfo2.getIconUrl(), campaignICon);
                        secondRotationView.setWidthRatio(0.45f);
                        secondRotationView.setHeightRatio(0.9f);
                        secondRotationView.setAutoscroll(true);
                    } else {
                        secondRotationView.setWidthRatio(1.0f);
                        secondRotationView.setHeightRatio(1.0f);
                        secondRotationView.setAutoscroll(false);
                    }
                } else {
                    secondRotationView.setWidthRatio(1.0f);
                    secondRotationView.setHeightRatio(1.0f);
                    secondRotationView.setAutoscroll(false);
                }
            }
        }
        if (secondIconView != null) {
            secondIconView.setType(0);
            loadImage(campaignInfo2.getIconUrl(), secondIconView);
        }
        if (secondTitleView != null) {
            secondTitleView.setText(campaignInfo2.getAppName());
        }

        final View dynamicView = dynView;
        // The countdown length in seconds is a query parameter of the first campaign's template
        // URL. A value of "5" gives a 5000 ms timer; a missing value leaves 0 and no timer.
        // Long.parseLong throws NumberFormatException on non-numeric text, and that exception is
        // not caught here.
        String countdown = campaignInfo.getTemplateUrl();
        int columns = dynViewConfig.getColumns();
        String countdownStr = UrlUtils.getQueryParameter(countdown, StringDecoder.decode(""));
        long offerWallTemplate = 0;
        if (!TextUtils.isEmpty(countdownStr)) {
            offerWallTemplate = Long.parseLong(countdownStr);
        }
        if (offerWallTemplate != 0) {
            if (extInfo != null && extInfo.containsKey(StringDecoder.decode(""))) {
                isChecked = (boolean) extInfo.get(StringDecoder.decode(""));
            }
            isChecked = false;
            // When a countdown is configured, the layout must contain this view, because it is
            // used without a null check.
            final TextView countDownClick = dynamicView.findViewById(getResourceId(StringDecoder.decode("")));
            countDownClick.setTextSize(11.0f);
            countDownClick.setTextColor(Color.parseColor(this.textColor));
            GradientDrawable drawable = new GradientDrawable();
            // The fill and the 1dp stroke use the same color, and the corners are rounded to 12dp.
            drawable.setColor(Color.parseColor(this.backgroundColor));
            drawable.setCornerRadius(ExpressUtils.dp2px(countDownClick.getContext(), 12.0f));
            drawable.setStroke(ExpressUtils.dp2px(countDownClick.getContext(), 1.0f),
                    Color.parseColor(this.backgroundColor));
            countDownClick.setBackgroundDrawable(drawable);

            // In two-column layouts the chip's parent must be a FrameLayout for this cast; the
            // chip gets 10dp margins on the left, top and bottom and a reflected dimension on the
            // right.
            if (columns == 2) {
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) countDownClick.getLayoutParams();
                if (lParams != null) {
                    int marginRight = ExpressUtils.getDimenFromReflection(context);
                    int marginBottom = ExpressUtils.dp2px(context, 10);
                    lParams.setMargins(marginBottom, marginBottom, marginRight, marginBottom);
                }
            }
            countDownClick.setVisibility(View.VISIBLE);
            // Tapping the chip ends the card early through the same path the timer takes when it
            // finishes.
            countDownClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DynamicViewBinder.this.dispatchClickCallback(extInfo);
                }
            });
            // onTick truncates to whole seconds, so 4999 ms becomes 4. It stores that value for
            // resuming and picks a text format by device language prefix. The first branch appends
            // a localized string resource after the number and a space; the others concatenate a
            // prefix and the number.
            timerListener = new CountDownListener() {
                @Override
                public final void onTick(long millisUntilFinished) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    DynamicViewBinder.this.remainingSeconds = seconds;
                    long secondsLeft = (long) DynamicViewBinder.this.remainingSeconds;
                    Context ctx = countDownClick.getContext();
                    String lang = DeviceInfo.getLanguage(ctx);
                    String countdownText;
                    if (lang.startsWith(StringDecoder.decode("")) || lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = secondsLeft + " " + ctx.getString(ResourceUtils.getIdentifier2(ctx,
                                StringDecoder.decode(""), StringDecoder.decode("")));
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = StringHelper.appendTo("", new StringBuilder().append(secondsLeft));
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    } else {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    }

                    countDownClick.setText(countdownText);
                    DynamicViewBinder.this.tickCount++;
                }

                @Override
                public final void onFinish() {
                    // When the countdown runs out, the ItemClickListener's onClose is called and
                    // resources are released.
                    DynamicViewBinder.this.dispatchClickCallback(extInfo);
                }
            };
            // The listener is attached before start, so the first tick already updates the chip
            // text.
            this.countDownTimer = (new CountDownTimer())
                    .setDuration((long) offerWallTemplate * 1000L)
                    .prepare()
                    .setListener(this.timerListener);
            this.countDownTimer.start();
        }

        // Success is reported right away; the images and the countdown continue asynchronously.
        if (tokenCallback != null) {
            tokenCallback.onSuccess(dynamicView, null);
        }
    }

    public final void applyDefaultBackground(DynViewConfig dynViewConfig, View dynView,
                                             DynamicViewCallback tokenCallback) {
        // A null callback makes the method return silently; a null config is reported as
        // GENERIC_ERROR.
        if (tokenCallback == null) {
            return;
        }
        if (dynViewConfig == null) {
            tokenCallback.onError(DynViewError.GENERIC_ERROR);
            return;
        }
        // The try also catches a failure of Color.parseColor and reports it as GENERIC_ERROR.
        try {
            ImageView mTopBackground = dynView
                    .findViewById(getResourceId(StringDecoder.decode("")));
            if (mTopBackground != null) {
                mTopBackground.setBackgroundColor(Color.parseColor(this.defaultColor));
            }
            ImageView mBottomBackground = dynView
                    .findViewById(getResourceId(StringDecoder.decode("")));
            if (mBottomBackground != null) {
                mBottomBackground.setBackgroundColor(Color.parseColor(this.defaultColor));
            }
            // This path returns an empty token list, while the list and two-campaign binders pass
            // null.
            tokenCallback.onSuccess(dynView, new ArrayList());
        } catch (Exception e) {
            e.getMessage();
            tokenCallback.onError(DynViewError.GENERIC_ERROR);
        }
    }

    public static final String VALUE = StringDecoder.decode("");
    /**
     * Volatile because click handlers write it and other code may read it.
     */
    private volatile boolean clicked;

    /**
     * Acts only when extInfo holds an ItemClickListener under the looked-up key; it calls onClose,
     * then releases resources. Exceptions from the listener are swallowed.
     */
    private void dispatchClickCallback(Map extInfo) {
        try {
            if (extInfo != null && extInfo.containsKey(StringDecoder.decode(""))) {
                Object ItemListener = extInfo.get(StringDecoder.decode(""));
                if (ItemListener instanceof ItemClickListener) {
                    ItemClickListener ItemCallBack = (ItemClickListener) ItemListener;
                    ItemCallBack.onClose();
                    releaseResources();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Performs the same countdown setup as the inline block in bindDoubleCampaignView, taking the
     * template URL, context, card view, column count and extInfo as parameters.
     */
    private void startCountdownText(String countdown, Context context,
                                    View dynamicView, int columns, Map extInfo) {

        String countdownStr = UrlUtils.getQueryParameter(countdown, StringDecoder.decode(""));
        long offerWallTemplate = 0;
        if (!TextUtils.isEmpty(countdownStr)) {
            offerWallTemplate = Long.parseLong(countdownStr);
        }
        if (offerWallTemplate != 0) {
            if (extInfo != null && extInfo.containsKey(StringDecoder.decode(""))) {
                isChecked = (boolean) extInfo.get(StringDecoder.decode(""));
            }
            isChecked = false;
            final TextView countDownClick = dynamicView.findViewById(getResourceId(StringDecoder.decode("")));
            countDownClick.setTextSize(11.0f);
            countDownClick.setTextColor(Color.parseColor(this.textColor));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(this.backgroundColor));
            drawable.setCornerRadius(ExpressUtils.dp2px(countDownClick.getContext(), 12.0f));
            drawable.setStroke(ExpressUtils.dp2px(countDownClick.getContext(), 1.0f),
                    Color.parseColor(this.backgroundColor));
            countDownClick.setBackgroundDrawable(drawable);

            if (columns == 2) {
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) countDownClick.getLayoutParams();
                if (lParams != null) {
                    int marginRight = ExpressUtils.getDimenFromReflection(context);
                    int marginBottom = ExpressUtils.dp2px(context, 10);
                    lParams.setMargins(marginBottom, marginBottom, marginRight, marginBottom);
                }
            }
            countDownClick.setVisibility(View.VISIBLE);
            countDownClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DynamicViewBinder.this.dispatchClickCallback(extInfo);
                }
            });
            timerListener = new CountDownListener() {
                @Override
                public final void onTick(long millisUntilFinished) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    DynamicViewBinder.this.remainingSeconds = seconds;
                    long secondsLeft = (long) DynamicViewBinder.this.remainingSeconds;
                    Context ctx = countDownClick.getContext();
                    String lang = DeviceInfo.getLanguage(ctx);
                    String countdownText;
                    if (lang.startsWith(StringDecoder.decode("")) || lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = secondsLeft + " " + ctx.getString(ResourceUtils.getIdentifier2(ctx,
                                StringDecoder.decode(""), StringDecoder.decode("")));
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = StringHelper.appendTo("", new StringBuilder().append(secondsLeft));
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    } else if (lang.startsWith(StringDecoder.decode(""))) {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    } else {
                        countdownText = AppLogging.concat(new StringBuilder(StringDecoder.decode("")), secondsLeft, "");
                    }

                    countDownClick.setText(countdownText);
                    DynamicViewBinder.this.tickCount++;
                }

                @Override
                public final void onFinish() {
                    DynamicViewBinder.this.dispatchClickCallback(extInfo);
                }
            };
            this.countDownTimer = (new CountDownTimer())
                    .setDuration((long) offerWallTemplate * 1000L)
                    .prepare()
                    .setListener(this.timerListener);
            this.countDownTimer.start();
        }
    }

    /**
     * 返回字符串的哈希值，空字符串返回 -1
     */
    private static int safeHashCode(String url) {
        // A null or empty URL yields -1; any other URL yields String.hashCode.
        if (!TextUtils.isEmpty(url)) {
            return url.hashCode();
        } else {
            return -1;
        }
    }

    /**
     * Renders only once more than one bitmap is cached, that is, after both images of the
     * two-campaign card have loaded; the live map is passed to the renderer.
     */
    private void showCachedBitmaps(DynViewConfig config,
                                   View dynamicView) {
        if (bitmapCache != null && bitmapCache.size() > 1) {
            new ViewHelper();
            Map<String, Bitmap> bitmaps = bitmapCache;
            if (dynamicView != null) {
                BackgroundRenderer.getInstance().render(bitmaps, config, dynamicView);
            }
        }
    }

    /**
     * Resolves a resource name against the SDK's global context rather than the view's context, so
     * it requires that SDK context to be set.
     */
    private static int getResourceId(String valueName) {
        int s = ResourceUtils.getIdentifier2(SdkCore.getInstance().getContext(), valueName, StringDecoder.decode(""));
        return s;
    }


    /**
     * The split direction follows the column count. For two columns the larger of height and width
     * becomes the builder width: height 600 with width 400 gives width 600 and height 400, while
     * width 800 with height 300 is unchanged. Any other column count always swaps them.
     */
    private static void applyBackgroundDrawable(DynViewConfig config, View dynamicView) {
        SplitDrawable.SplitBuilder splitBuilder = SplitDrawable.builder();
        splitBuilder.setDirection(config.getColumns()).enableColor();
        if (config.getColumns() == 2) {
            if (config.getHeight() > config.getWidth()) {
                splitBuilder.setWidth(config.getHeight())
                        .setHeight(config.getWidth());
            } else {
                splitBuilder.setWidth(config.getWidth())
                        .setHeight(config.getHeight());
            }
        } else {
            splitBuilder.setWidth(config.getHeight())
                    .setHeight(config.getWidth());
        }

        // A background that is already set is kept, so repeated calls do not replace the first
        // split drawable.
        if (dynamicView.getBackground() == null) {
            dynamicView.setBackgroundDrawable(splitBuilder.build());
        }
    }

    /**
     * Returns a 1x1 ARGB_4444 bitmap filled with the default color, or null if creation or color
     * parsing fails.
     */
    private Bitmap createPlaceholderBitmap() {
        Bitmap placeholderBitmap = null;
        try {
            placeholderBitmap = Bitmap
                    .createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            placeholderBitmap.eraseColor(Color.parseColor(this.defaultColor));
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
        }
        return placeholderBitmap;
    }

    /**
     * Passes -1 as the view id, so images loaded this way are never blurred.
     */
    private void loadImage(String campaignIconUrl, ImageView imageView) {
        if (TextUtils.isEmpty(campaignIconUrl)) {
            return;
        }

        if (imageView == null) {
            return;
        }
        loadImageWithFallback(imageView, campaignIconUrl, -1);
    }

    /**
     * A null or recycled bitmap and a failed load are handled the same way: the fallback resource
     * is shown centered over placeholderColor. Only view ids 501 and 802 blur the bitmap, passing
     * 0 as the second argument to blur.
     */
    private void loadImageWithFallback(ImageView imageView,
                                       String campaignIconUrl, final int viewId) {
        if (TextUtils.isEmpty(campaignIconUrl)) {
            return;
        }

        if (imageView == null) {
            return;
        }

        final ImageView finalImageView = imageView;
        BitmapCache.getInstance(imageView.getContext())
                .loadBitmapAsync(campaignIconUrl,
                        new ImageLoadListener() {
                            @Override
                            public final void onSuccessLoad(Bitmap bmp, String url) {
                                if (bmp == null || bmp.isRecycled()) {
                                    int resourceId = ResourceUtils.getIdentifier2(
                                            (Context) finalImageView.getContext(),
                                            (String) StringDecoder.decode(""),
                                            (String) StringDecoder.decode(""));
                                    finalImageView.setBackgroundColor(Color.parseColor(
                                            DynamicViewBinder.this.placeholderColor
                                    ));
                                    finalImageView.setImageResource(resourceId);
                                    finalImageView.setScaleType(ImageView.ScaleType.CENTER);
                                } else {
                                    if (viewId == 501 || viewId == 802) {
                                        finalImageView.setImageBitmap(BlurHelper.getInstance().blur(bmp, 0));
                                    } else {
                                        finalImageView.setImageBitmap(bmp);
                                    }
                                }
                            }

                            @Override
                            public final void onFailedLoad(String url, String msg) {
                                try {
                                    int resourceId = ResourceUtils.getIdentifier2(
                                            (Context) finalImageView.getContext(),
                                            (String) StringDecoder.decode(""),
                                            (String) StringDecoder.decode(""));
                                    finalImageView.setBackgroundColor(Color.parseColor(
                                            DynamicViewBinder.this.placeholderColor
                                    ));
                                    finalImageView.setImageResource(resourceId);
                                    finalImageView.setScaleType(ImageView.ScaleType.CENTER);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        });
    }

    /**
     * A successful load shows the bitmap, caches it under the MD5 of the URL and tries the
     * background render; a failed load changes nothing.
     */
    private void loadImageAndRefresh(String imageUrl, final ImageView imageView,
                                     final DynViewConfig dynViewConfig, final View dynView) {
        final String finalUrl = imageUrl;

        BitmapCache.getInstance(imageView.getContext())
                .loadBitmapAsync(imageUrl,
                        new ImageLoadListener() {
                            @Override
                            public final void onSuccessLoad(Bitmap bmp, String url) {
                                if (bmp == null || bmp.isRecycled()) {
                                } else {
                                    if (imageView != null) {
                                        imageView.setImageBitmap(bmp);
                                        if (DynamicViewBinder.this.bitmapCache != null) {
                                            DynamicViewBinder.this.bitmapCache.put(
                                                    HashUtil.md5Lower(finalUrl), bmp
                                            );
                                            DynamicViewBinder
                                                    .this
                                                    .showCachedBitmaps(dynViewConfig, dynView);
                                        }
                                    }
                                }
                            }

                            @Override
                            public final void onFailedLoad(String url, String msg) {
                            }
                        });

        // Runs as soon as loadBitmapAsync returns, without waiting for the listener; the
        // placeholder serves only as a check before the split background is applied.
        Bitmap backBitmap = createPlaceholderBitmap();
        if (backBitmap != null) {
            applyBackgroundDrawable(dynViewConfig, dynView);
        }
    }

    /**
     * Dispatches only when the list holds more than one campaign, so a single-item list ignores
     * clicks. If both keys are present, the ItemClickListener is tried before the
     * ItemSelectListener. Only the select listener also receives the position, and resources are
     * released after either one is called.
     */
    private void dispatchItemClick(Map extInfo, List<CampaignInfo> campaignInfoList, int position) {
        if (extInfo != null && campaignInfoList != null && campaignInfoList.size() > 1) {
            if (extInfo.containsKey(StringDecoder.decode(""))
                    && extInfo.get(StringDecoder.decode("")) instanceof ItemClickListener) {
                ItemClickListener ItemClickListener = (ItemClickListener) extInfo.get(StringDecoder.decode(""));
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(campaignInfoList.get(position));
                }
                releaseResources();
            } else if (extInfo.containsKey(StringDecoder.decode(""))
                    && extInfo.get(StringDecoder.decode("")) instanceof ItemSelectListener) {
                ItemSelectListener ItemSelectListener = (ItemSelectListener) extInfo.get(StringDecoder.decode(""));
                if (ItemSelectListener != null) {
                    ItemSelectListener.onItemSelected(campaignInfoList.get(position), position);
                }
                releaseResources();
            }
        }
    }
}
