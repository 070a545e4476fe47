/*
 * Builds and animates a reward progress panel for an ad model. bind reads a style number from JSON
 * held by the model, inflates one of four layouts for styles 1 to 4, wires the action button and
 * marks the object ready. getRootView then exposes the inflated view, and startAnimation runs the
 * matching animation; every style includes a two-phase count-up shown in progressText. The model,
 * source tag, mode and style stored by bind are read later by layout setup, click handlers and
 * animations, so bind must come before startAnimation, and cancelAnimations stops what was
 * started. Ad images load through a listener that holds the image view only weakly.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import logging.ErrorLogger;

import app.datamatrix.BarcodeHelper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.d.k_2;
import com.bytedance.sdk.component.utils.u_2;
import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;
import com.bytedance.sdk.openadsdk.core.model.o_2;
import com.bytedance.sdk.openadsdk.core.model.r;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.bytedance.sdk.openadsdk.core.widget.TwoSemicirclesView;
import com.bytedance.sdk.openadsdk.imageload.b_2;
import com.bytedance.sdk.openadsdk.imageload.d;
import com.bytedance.sdk.openadsdk.device2.ab;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardProgressView {
    private final Context context;
    /**
     * Animation style read from the ad's JSON in bind. Values 1 to 4 select a layout and
     * animation; 0 or any other value leaves the object unready. It is not reset between binds, so
     * a failed JSON parse keeps the previous value.
     */
    private int style = 0;
    /**
     * Set true only once bind reaches a style 1 to 4 layout without throwing.
     */
    private boolean ready = false;
    private o_2 adModel;

    public RewardProgressView(Context context) {
        this.context = context;
    }

    /**
     * These static accessors let the anonymous click listeners read the bound context, model and
     * tag at click time, so a later bind changes what a click sends.
     */
    public static Context getContext(RewardProgressView view) {
        return view.context;
    }

    public static o_2 getAdModel(RewardProgressView view) {
        return view.adModel;
    }

    public static String getSourceTag(RewardProgressView view) {
        return view.sourceTag;
    }

    public TextView progressText;
    private View rootView;
    /**
     * Only compared with 1, in initDefaultLayout, to prefer the title from adModel.ad().b() over
     * adModel.Y().
     */
    private int mode;
    private String sourceTag;

    // ----------------- 动画管理器 ---------------------
    private AnimatorSet mainAnimator;
    private AnimatorSet progressAnimator;

    // ----------------- 初始化布局 ---------------------
    private void initDefaultLayout() {
        // 1. 图片 + 标题 + 进度条
        rootView = LayoutInflater.from(context)
                .inflate(u_2.f(context, BarcodeHelper.decode("")), null, false);
        adImage = (TTRoundRectImageView) ErrorLogger.findView("", context, rootView);
        titleText = (TextView) ErrorLogger.findView("", context, rootView);
        progressBar = (ProgressBar) ErrorLogger.findView("", context, rootView);
        progressText = (TextView) ErrorLogger.findView("", context, rootView);
        actionButton = (TextView) ErrorLogger.findView("", context, rootView);

        // 设置数据
        if (mode == 1 && adModel.ad() != null && !TextUtils.isEmpty(adModel.ad().b())) {
            titleText.setText(adModel.ad().b());
        } else if (!TextUtils.isEmpty(adModel.Y())) {
            titleText.setText(adModel.Y());
        } else {
            titleText.setVisibility(View.GONE);
        }
        // Runs after adImage is looked up, since loadImage either hides or fills that view.
        loadImage();

        // The button passes the bound context, model and source tag to TTWebsiteActivity.a; the
        // same handler is repeated in each layout.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTWebsiteActivity.a(RewardProgressView.getContext(RewardProgressView.this), RewardProgressView.getAdModel(RewardProgressView.this), RewardProgressView.getSourceTag(RewardProgressView.this));
            }
        });
    }

    /**
     * Style 2 is like style 1 but without a title or progress bar. progressBar is not looked up
     * here, so the null check on it in startProgress matters.
     */
    private void initSimpleLayout() {
        // 2. 图片动画 + 数字增长
        rootView = LayoutInflater.from(context)
                .inflate(u_2.f(context, BarcodeHelper.decode("")), null, false);
        adImage = (TTRoundRectImageView) ErrorLogger.findView("", context, rootView);
        progressText = (TextView) ErrorLogger.findView("", context, rootView);
        actionButton = (TextView) ErrorLogger.findView("", context, rootView);

        // 设置数据
        loadImage();
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTWebsiteActivity.a(RewardProgressView.getContext(RewardProgressView.this), RewardProgressView.getAdModel(RewardProgressView.this), RewardProgressView.getSourceTag(RewardProgressView.this));
            }
        });
    }

    /**
     * Style 3 loads no image; the child views of itemsLayout are what startItemsAnimation swings.
     */
    private void initLinearLayout() {
        // 3. 子视图往复动画
        rootView = LayoutInflater.from(context)
                .inflate(u_2.f(context, BarcodeHelper.decode("")), null, false);
        itemsLayout = (LinearLayout) ErrorLogger.findView("", context, rootView);
        progressText = (TextView) ErrorLogger.findView("", context, rootView);
        actionButton = (TextView) ErrorLogger.findView("", context, rootView);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTWebsiteActivity.a(RewardProgressView.getContext(RewardProgressView.this), RewardProgressView.getAdModel(RewardProgressView.this), RewardProgressView.getSourceTag(RewardProgressView.this));
            }
        });
    }

    /**
     * Style 4 shows two TwoSemicirclesView rings: the inner radius comes from ab.b with 80 and the
     * outer from ab.b with 95. Color.parseColor throws on a malformed color string, which the
     * catch in bind turns into ready = false.
     */
    private void initCircleLayout() {
        // 4. 双半圆环
        rootView = LayoutInflater.from(context)
                .inflate(u_2.f(context, BarcodeHelper.decode("")), null, false);
        innerCircle = (TwoSemicirclesView) ErrorLogger.findView("", context, rootView);
        outerCircle = (TwoSemicirclesView) ErrorLogger.findView("", context, rootView);
        innerCircle.setRadius(ab.b(context, 80.0F));
        Paint paint = innerCircle.getPaintTwo();
        paint.setColor(Color.parseColor(BarcodeHelper.decode("")));
        innerCircle.setPaintTwo(paint);
        outerCircle.setRadius(ab.b(context, 95.0F));
        Paint paint2 = outerCircle.getPaintTwo();
        // Only the outer ring's second paint gets a stroke width of 6.
        paint2.setStrokeWidth(6);
        paint2.setColor(Color.parseColor(BarcodeHelper.decode("")));
        outerCircle.setPaintTwo(paint2);
        progressText = (TextView) ErrorLogger.findView("", context, rootView);
        actionButton = (TextView) ErrorLogger.findView("", context, rootView);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTWebsiteActivity.a(RewardProgressView.getContext(RewardProgressView.this), RewardProgressView.getAdModel(RewardProgressView.this), RewardProgressView.getSourceTag(RewardProgressView.this));
            }
        });
    }

    private LinearLayout itemsLayout;
    private TwoSemicirclesView innerCircle, outerCircle;

    public View getRootView() {
        return rootView;
    }

    /**
     * Must follow a successful bind, because style selects the branch and the views it touches
     * were found there. Style 0 or any other value matches no case and does nothing; any exception
     * is swallowed rather than thrown to the caller.
     */
    public void startAnimation() {
        try {
            switch (style) {
                case 1:
                    startDefaultProgress();
                    break;
                case 2:
                    startImageAnimation();
                    break;
                case 3:
                    startItemsAnimation();
                    break;
                case 4:
                    startCircleAnimation();
                    break;
            }
        } catch (Throwable ignored) {

        }
    }

    // ----------------- 视图 ---------------------
    public TTRoundRectImageView adImage;
    public TextView titleText;
    public ProgressBar progressBar;
    private TextView actionButton;

    // ----------------- 1. 仅进度 ---------------------
    private void startDefaultProgress() {
        startProgress();
    }

    private void startImageAnimation() {
        // The view animation is attached with setAnimation, and the progress count-up runs
        // alongside it.
        Animation imageAnimation = AnimationUtils.loadAnimation(context, u_2.l(context, BarcodeHelper.decode("")));
        adImage.setAnimation(imageAnimation);
        startProgress();
    }

    // ----------------- 3. 子视图往复动画 ---------------------
    private void startItemsAnimation() {
        mainAnimator = new AnimatorSet();
        if (itemsLayout != null) {
            // Child 0 swings from -9 to 9 over 300 ms and reverses forever; it seeds the builder
            // so the loop can join the other children with with().
            ValueAnimator itemAnimator = ObjectAnimator.ofFloat(itemsLayout.getChildAt(0), BarcodeHelper.decode(""), -9f, 9f)
                    .setDuration(300);
            itemAnimator.setRepeatMode(ValueAnimator.REVERSE);
            itemAnimator.setRepeatCount(ValueAnimator.INFINITE);
            AnimatorSet.Builder builder = mainAnimator.play(itemAnimator);

            for (int i = 1; i < itemsLayout.getChildCount(); i++) {
                // 相邻子视图方向相反
                float end = (i % 2 == 0) ? 9f : -9f;
                itemAnimator = ObjectAnimator.ofFloat(itemsLayout.getChildAt(i), BarcodeHelper.decode(""), -end, end)
                        .setDuration(300);
                itemAnimator.setRepeatMode(ValueAnimator.REVERSE);
                itemAnimator.setRepeatCount(ValueAnimator.INFINITE);
                builder = builder.with(itemAnimator);
            }
            // The swing starts only when itemsLayout was found; the progress count-up runs either
            // way.
            mainAnimator.start();
        }
        startProgress();
    }

    // ----------------- 4. 双半圆环动画 ---------------------
    private void startCircleAnimation() {
        mainAnimator = new AnimatorSet();

        // The inner ring turns 0 to 360 every 1500 ms at a constant rate. The outer ring takes
        // 2500 ms and keeps the animator's default interpolator, so the two rings drift out of
        // step.
        ObjectAnimator innerAnimator = ObjectAnimator.ofFloat(innerCircle, BarcodeHelper.decode(""), 0f, 360f)
                .setDuration(1500);
        innerAnimator.setInterpolator(new LinearInterpolator());
        innerAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator outerAnimator = ObjectAnimator.ofFloat(outerCircle, BarcodeHelper.decode(""), 0f, 360f)
                .setDuration(2500);
        outerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Both animators repeat forever, so only cancelAnimations stops them.
        mainAnimator.playTogether(innerAnimator, outerAnimator);
        mainAnimator.start();
        startProgress();
    }



    // --------------------- 图片加载与进度 ---------------------
    private void loadImage() {
        // With no image data, or an empty a(), the image is hidden rather than left empty.
        if (adModel.Q() == null || TextUtils.isEmpty(adModel.Q().a())) {
            adImage.setVisibility(View.GONE);
            return;
        }
        try {
            // The listener receives adImage; a throw while setting up the load also hides the
            // image.
            d.a(adModel.Q()).a(b_2.a(adModel, adModel.Q().a(),
                    new ImageLoadListener(adImage)));
        } catch (Throwable ignored) {
            adImage.setVisibility(View.GONE);
        }
    }

    /**
     * Two phases play back to back: 1 to 80 in 2000 ms, about 40 steps a second, then 81 to 99 in
     * 3000 ms, about 6 a second. The count rushes early, crawls near the end and stops at 99
     * rather than 100. Each update writes the same integer to progressBar when it is present and
     * to progressText.
     */
    private void startProgress() {
        // 创建两阶段动画
        // 第一阶段：1% -> 80%（更新快）
        ValueAnimator phase1Animator = ValueAnimator.ofInt(1, 80);
        phase1Animator.setDuration(2000);
        phase1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                progressText.setText(String.valueOf(progress));
            }
        });

        // 第二阶段：81% -> 99%（更新慢）
        ValueAnimator phase2Animator = ValueAnimator.ofInt(81, 99);
        phase2Animator.setDuration(3000);
        phase2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                progressText.setText(String.valueOf(progress));
            }
        });

        // 创建AnimatorSet并设置顺序执行
        progressAnimator = new AnimatorSet();
        // before() makes phase 2 start only after phase 1 ends. Each call creates a new set and
        // replaces the reference that cancelAnimations uses.
        progressAnimator.play(phase1Animator).before(phase2Animator);
        progressAnimator.start();
    }

    /**
     * The model is stored first. Then two checks on it can end the call early without building a
     * layout or changing ready. Only after that is style parsed and its layout built. sourceTag
     * and mode are stored before the layout methods run, because those methods read mode and wire
     * click handlers that send the tag.
     */
    public void bind(o_2 adModel, String sourceTag, int mode) {
        try {
            this.adModel = adModel;
            if (!o_2.c(adModel)) {
                return;
            }
            if (r.i(this.adModel)) {
                return;
            }
            // 获取动画类型
            try {
                // style is the integer under a key in the JSON string from K().i(); a missing key
                // gives 0. A JSONException keeps the old style, while a null K() falls through to
                // the outer catch.
                JSONObject jsonObject = new JSONObject(this.adModel.K().i());
                style = jsonObject.optInt(BarcodeHelper.decode(""), 0);
            } catch (JSONException ignored) {}
            this.sourceTag = sourceTag;
            this.mode = mode;
            // Set before the switch so that the default branch and the catch can reset it.
            ready = true;

            switch (style) {
                case 1:
                    initDefaultLayout();
                    break;
                case 2:
                    initSimpleLayout();
                    break;
                case 3:
                    initLinearLayout();
                    break;
                case 4:
                    initCircleLayout();
                    break;
                default:
                    ready = false;
            }
        } catch (Throwable ignored) {
            ready = false;
        }

    }

    /**
     * Null-checked so it can be called before startAnimation. It stops the endless ring or swing
     * animations and the count-up.
     */
    public void cancelAnimations() {
        if (mainAnimator != null) {
            mainAnimator.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Image load callback that holds the view only weakly, so a pending load does not keep the
     * view alive; if the view is gone, both callbacks return at once.
     */
    public static class ImageLoadListener implements com.bytedance.sdk.component.d.o_2<Bitmap> {
        private final WeakReference<ImageView> imageRef;

        public ImageLoadListener(ImageView imageView) {
            imageRef = new WeakReference<>(imageView);
        }

        @Override
        public void a(k_2<Bitmap> response) {
            final ImageView imageView = imageRef.get();
            if (imageView == null) return;
            try {
                // A response without a bitmap is treated like a failure and hides the view.
                if (response != null && response.b() != null) {
                    imageView.setImageBitmap(response.b());
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } catch (Throwable th) {
                imageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void a(int code, String message, @Nullable Throwable throwable) {
            final ImageView imageView = imageRef.get();
            if (imageView == null) return;
            imageView.setVisibility(View.GONE);
        }
    }
}
