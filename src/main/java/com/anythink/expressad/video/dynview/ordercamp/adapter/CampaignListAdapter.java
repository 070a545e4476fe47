/*
 * Adapts a list of CampaignInfo items for an AdapterView. It inflates one item layout whose
 * resource name and child view ids are held as decoded strings and resolved through ResourceUtils
 * at run time. getView inflates only when no recycled view is given and stores a ViewHolder as the
 * view's tag. Image, rating and rotation views are found once at inflation, while the container,
 * title, CTA, description, icon and badge views are looked up again on every call through keyFor.
 * Images load asynchronously through BitmapCache and are applied in listener callbacks. The holder
 * field always refers to the holder of the row bound most recently, and getHolder exposes it.
 */
package com.anythink.expressad.video.dynview.ordercamp.adapter;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.imagecache.BitmapCache;
import com.anythink.expressad.foundation.loader.image.ImageLoaderListener;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.video.dynview.builder.TextAnimationHelper;
import com.anythink.expressad.video.dynview.widget.ATRotationView;
import com.anythink.expressad.video.dynview.widget.AnyThinkImageView;
import com.anythink.expressad.video.dynview.widget.AnyThinkLevelLayoutView;
import com.anythink.expressad.video.dynview.widget.AnyThinkTextView;
import com.anythink.expressad.videocommon.view.RoundImageView;

import java.util.List;
import java.util.Locale;

/**
 * 广告列表适配器，用于在ListView中展示多个广告项，支持图片加载、样式定制和文本动画效果。
 */
public final class CampaignListAdapter extends BaseAdapter {

    /**
     * Decoded once at class initialization, like every key below; each is passed to resource
     * lookup as a name.
     */
    private static final String containerKey = StringDecoder.decode(
            ""
    );

    // 容器布局ID名称
    private static final String containerIdKey = StringDecoder.decode(
            ""
    );

    // 主图ID名称
    private static final String imageIdKey = StringDecoder.decode(
            ""
    );

    // 圆角图片ID名称
    private static final String borderImageIdKey = StringDecoder.decode(
            ""
    );

    // 标题ID名称
    private static final String titleIdKey = StringDecoder.decode(
            ""
    );

    // CTA按钮ID
    private static final String ctaIdKey = StringDecoder.decode(
            ""
    );

    // 评分视图ID
    private static final String ratingIdKey = StringDecoder.decode(
            ""
    );

    private static final String sectionIdKey = StringDecoder.decode(
            ""
    );

    // 旋转视图控件标识
    private static final String rotationIdKey = StringDecoder.decode(
            ""
    );

    // 描述文本视图ID
    private static final String descIdKey = StringDecoder.decode(
            ""
    );

    // 图标视图ID
    private static final String iconIdKey = StringDecoder.decode(
            ""
    );

    // 角标视图ID
    private static final String badgeIdKey = StringDecoder.decode(
            ""
    );

    // 列表项布局名称
    private static final String layoutNameKey = StringDecoder.decode(
            ""
    );

    private static final String spareIdKey = StringDecoder.decode(
            ""
    );

    private static final String altIdKey = StringDecoder.decode(
            ""
    );

    private static final String backupIdKey = StringDecoder.decode(
            ""
    );

    private static final String legacyIdKey = StringDecoder.decode(
            ""
    );

    private static final String reserveIdKey = StringDecoder.decode(
            ""
    );

    // 数据项列表，用于存储要显示的广告信息
    private List<CampaignInfo> items;

    // 当前使用的ViewHolder，用于缓存视图提高滚动性能
    private ViewHolder holder;

    // 是否使用名称哈希作为视图ID
    private boolean useHashKeys = false;

    /**
     * 构造函数，初始化广告数据源。
     *
     * @param data 广告信息列表
     */
    public CampaignListAdapter(List<CampaignInfo> data) {
        // The list is kept by reference, so later changes by the caller show on the next getCount
        // or getView. notifyDataSetChanged is still needed to make the AdapterView refresh.
        this.items = data;
    }

    /**
     * 获取数据项数量。
     *
     * @return 列表长度
     */
    @Override
    public final int getCount() {
        // A null list and an empty list both count as zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    /**
     * 获取指定位置的数据项。
     *
     * @param position 位置索引
     * @return 对应的 CampaignInfo 对象或 null（若数据为空）
     */
    @Override
    public final Object getItem(int position) {
        // Only a null list yields null; an out-of-range position throws from List.get.
        return items != null ? items.get(position) : null;
    }

    /**
     * 获取指定位置的项目ID，默认返回位置索引。
     *
     * @param position 位置索引
     * @return 项目ID（此处等于position）
     */
    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so they describe slots rather than campaigns and change meaning
        // when the list changes.
        return position;
    }

    /**
     * 创建并返回指定位置的列表项视图，同时绑定数据到对应组件。
     *
     * @param position    位置索引
     * @param convertView 可复用的旧视图
     * @param parent      父容器
     * @return 配置完成的视图对象
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        try {
            // 若无可复用视图，则加载新布局并初始化ViewHolder
            if (convertView == null) {
                // The layout is inflated with the SDK-wide context and a null parent, so the
                // root's layout attributes are not resolved against the list.
                convertView = LayoutInflater.from(SdkCore.getInstance().getContext())
                        .inflate(ResourceUtils.getIdentifier(SdkCore.getInstance().getContext().getApplicationContext(), layoutNameKey,
                                        StringDecoder.decode("")),
                                null);
                holder = new ViewHolder();
                // These four views are resolved only here, through lookupResourceId, and are
                // reused through the tag when the view is recycled.
                holder.imageView = (AnyThinkImageView) convertView
                        .findViewById(lookupResourceId(imageIdKey));
                holder.roundImageView = (RoundImageView) convertView
                        .findViewById(lookupResourceId(borderImageIdKey));
                holder.ratingView = (AnyThinkLevelLayoutView) convertView
                        .findViewById(lookupResourceId(ratingIdKey));
                holder.rotationView = (ATRotationView) convertView
                        .findViewById(lookupResourceId(rotationIdKey));
                // The tag is what lets the branch for a recycled view recover this holder; without
                // it, getTag would return null.
                convertView.setTag(holder);
            } else {
                // 否则复用已有ViewHolder
                holder = (ViewHolder) convertView.getTag();
            }

            // 查找其他辅助视图（如容器、标题、按钮、描述等）

            holder.container = (RelativeLayout) convertView
                    .findViewById(keyFor(containerIdKey));
            // These lookups run on every call through keyFor. With useHashKeys false, each one
            // resolves a resource name; with it true, the id is the name's hashCode, or -1 for an
            // empty name.
            holder.titleView = (TextView) convertView
                    .findViewById(keyFor(titleIdKey));
            holder.ctaView = (TextView) convertView
                    .findViewById(keyFor(ctaIdKey));
            holder.descView = (TextView) convertView
                    .findViewById(keyFor(descIdKey));
            holder.iconView = (ImageView) convertView
                    .findViewById(keyFor(iconIdKey));
            holder.badgeView = (TextView) convertView
                    .findViewById(keyFor(badgeIdKey));

            // 数据不为空时绑定图片、评分和旋转视图
            if (items != null && holder != null && items.size() != 0) {

                // 加载主图
                if (holder.imageView != null) {
                    // The size check guards only against an empty list; position is assumed to be
                    // in range.
                    loadImage(holder.imageView, items.get(position).getImageUrl(), false);
                }

                // 加载圆角图像，地址为空或加载失败时隐藏
                if (holder.roundImageView != null) {
                    // The radius is set before loading. The true flag makes loadImage hide this
                    // view when the icon URL is empty or the load fails, while the main image is
                    // never hidden.
                    holder.roundImageView.setBorderRadius(25);
                    loadImage(holder.roundImageView, items.get(position).getIconUrl(), true);
                }

                // 获取广告评分，默认为5分
                double ratingScore = items.get(position).getRating();
                // A rating of zero or below is shown as 5.0; for example, -1 becomes 5.0, while
                // 3.5 stays 3.5.
                if (ratingScore <= 0) {
                    ratingScore = 5.0;
                }

                // 设置评分控件内容及方向
                if (holder.ratingView != null) {
                    // The number of ratings is passed unchanged next to the adjusted score.
                    holder.ratingView.setRatingAndUser(ratingScore, items.get(position).getNumberRating());
                    holder.ratingView.setOrientation(LinearLayout.HORIZONTAL);
                }

                // 配置旋转视图比例，防止内容变形
                if (holder.rotationView != null) {
                    // Both ratios are fixed at 1.0 and autoscroll is turned off for every row.
                    holder.rotationView.setWidthRatio(1.0f);
                    holder.rotationView.setHeightRatio(1.0f);
                    holder.rotationView.setAutoscroll(false);
                }

                // 设置主图带自定义边框效果
                if (holder.imageView != null) {
                    // The border is applied after the load request, so it is in place before the
                    // asynchronous callback sets the bitmap.
                    holder.imageView.setCustomBorder(30, 30, 30, 30, 10, 0x99000000);
                }
            }

            // 绑定文本类组件的数据并触发动画
            if (holder != null) {
                // Text binding reads the same row's campaign. Null title or description values go
                // straight to setText.
                CampaignInfo campaign = items.get(position);
                if (holder.titleView != null) {
                    String title = campaign.getTitle();
                    holder.titleView.setText(title);
                }
                if (holder.descView != null) {
                    String desc = campaign.getDescription();
                    holder.descView.setText(desc);
                }
                if (holder.ctaView != null) {
                    String ctaText = campaign.ctaText;
                    // Only an AnyThinkTextView receives an animator from TextAnimationHelper, and
                    // a new animator is created each time the row binds. A plain TextView just
                    // gets the CTA text.
                    if (holder.ctaView instanceof AnyThinkTextView) {
                        new TextAnimationHelper();
                        ObjectAnimator objectAnimator = TextAnimationHelper.createAnimator(holder.ctaView);
                        ((AnyThinkTextView) holder.ctaView).setObjectAnimator(objectAnimator);
                    }
                    holder.ctaView.setText(ctaText);
                }

                // 加载图标，根据图片尺寸动态调整布局
                if (holder.iconView != null) {
                    try {
                        Locale.getDefault().getLanguage();
                        final Context context = SdkCore.getInstance().getContext();
                        // The icon view is captured as a final local so that the callback targets
                        // this row's view even after the holder field moves on to another row.
                        final ImageView iconView = holder.iconView;
                        // The logo loads through BitmapCache obtained from the SDK-wide context,
                        // and the result is applied only in the success callback.
                        BitmapCache.getInstance(context).loadBitmapAsync(campaign.getAdLogoUrl(), new ImageLoaderListener() {

                            /**
                             * 图片加载成功回调，缩放并显示图标。
                             *
                             * @param bitmap 加载的位图
                             * @param url    图片地址
                             */
                            @Override
                            public final void onSuccessLoad(Bitmap bitmap, String url) {
                                try {
                                    // A null or recycled bitmap is ignored, leaving the icon's
                                    // size and image as they were.
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        // 计算宽高比
                                        float scale = (float) bitmap.getWidth() * 1.0f / (float) bitmap.getHeight();
                                        // 将12dp换算为像素作为高度
                                        int height = ExpressUtils.dp2px(context, 12.0f);
                                        // 设置图标高度和宽度
                                        iconView.getLayoutParams().height = height;
                                        // Width is the height times the aspect ratio, truncated.
                                        // For example, a 200×100 logo with 12dp equal to 36px
                                        // gives a width of 72px.
                                        iconView.getLayoutParams().width = (int) ((float) height * scale);
                                        // 显示图片并设置背景色
                                        iconView.setImageBitmap(bitmap);
                                        // The translucent background is set only when a bitmap is
                                        // shown.
                                        iconView.setBackgroundColor(0x55000000);
                                    }
                                } catch (Throwable th) {
                                    // 异常静默捕获，防止崩溃
                                }
                            }

                            /**
                             * 图片加载失败回调，此处无需处理。
                             *
                             * @param error 错误信息
                             * @param url   图片地址
                             */
                            @Override
                            public final void onFailedLoad(String error, String url) {
                            }
                        });
                    } catch (Exception e) {
                        e.getMessage(); // 捕获异常但未使用结果
                    }
                }

                // 设置角标内容
                if (holder.badgeView != null) {
                    try {
                        String packageName = SdkCore.getInstance().getContext().getPackageName();
                        // The badge text is a string resource looked up by decoded name and type
                        // in the host package. If the resource is missing, the id is 0 and
                        // getString throws; the catch absorbs this before the badge is made
                        // visible.
                        int strIntId = SdkCore.getInstance().getContext().getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName);
                        holder.badgeView.setText(SdkCore.getInstance().getContext().getResources().getString(strIntId));
                        // The badge becomes visible only after its text has been set successfully.
                        holder.badgeView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

            }


        } catch (Exception e) {
            e.getMessage();
        }

        // The view is returned in every case, including after an exception partway through
        // binding.
        return convertView;
    }

    /**
     * 绑定指定位置的数据至其对应的ViewHolder组件。
     *
     * @param position 列表项索引
     */
    private void bindHolder(int position) {
        // Repeats the image, rating, rotation and border steps from getView on whatever the holder
        // field currently refers to, so a call that set holder for this row must come first.
        if (items != null && holder != null) {
            if (items.size() == 0) return;

            // 加载主图
            if (holder.imageView != null) {
                loadImage(holder.imageView, items.get(position).getImageUrl(), false);
            }
            // 加载圆角图像，地址为空或加载失败时隐藏
            if (holder.roundImageView != null) {
                holder.roundImageView.setBorderRadius(25);
                loadImage(holder.roundImageView, items.get(position).getIconUrl(), true);
            }
            // 获取评分信息
            double ratingScore = items.get(position).getRating();
            // A non-positive rating falls back to 5.0, as in getView.
            if (ratingScore <= 0) {
                ratingScore = 5.0;
            }
            // 设置评分样式
            if (holder.ratingView != null) {
                holder.ratingView.setRatingAndUser(ratingScore, items.get(position).getNumberRating());
                holder.ratingView.setOrientation(LinearLayout.HORIZONTAL);
            }

            // 配置旋转视图比例防止拉伸
            if (holder.rotationView != null) {
                holder.rotationView.setWidthRatio(1.0f);
                holder.rotationView.setHeightRatio(1.0f);
                holder.rotationView.setAutoscroll(false);
            }

            // 设置图像边框样式
            if (holder.imageView != null) {
                holder.imageView.setCustomBorder(30, 30, 30, 30, 10, 0x99000000);
            }

        }
    }

    /**
     * 将资源名转为id
     *
     * @param name id名称
     * @return int id
     */
    private static int resolveResourceId(String name) {
        // Looks up the name in the application context under the decoded resource type.
        return ResourceUtils.getIdentifier(SdkCore.getInstance().getContext().getApplicationContext(), name, StringDecoder.decode(""));
    }

    private static int hashOf(String s) {
        // A null or empty name maps to -1. Any other name maps to its String hashCode, which can
        // be any int, including a negative one.
        return TextUtils.isEmpty(s) ? -1 : s.hashCode();
    }

    /**
     * 返回资源名对应的 View.findViewById 调用 key：
     * useHashKeys 为真时返回名称的哈希，否则返回资源 id。
     */
    private int keyFor(String name) {
        // useHashKeys starts false, so unless it changes, each lookup goes through resource ids.
        return useHashKeys ? hashOf(name) : resolveResourceId(name);
    }

    /**
     * 查找容器、文本和图标等视图并缓存到ViewHolder。
     */
    private void bindViews(View view) {
        // Requires a non-null holder and overwrites its six fields that are not set at inflation.
        holder.container = (RelativeLayout) view.findViewById(keyFor(containerIdKey));
        holder.titleView = (TextView) view.findViewById(keyFor(titleIdKey));
        holder.ctaView = (TextView) view.findViewById(keyFor(ctaIdKey));
        holder.descView = (TextView) view.findViewById(keyFor(descIdKey));
        holder.iconView = (ImageView) view.findViewById(keyFor(iconIdKey));
        holder.badgeView = (TextView) view.findViewById(keyFor(badgeIdKey));
    }

    /**
     * 加载传入的图片地址到视图中。
     *
     * @param imageView    图片载体组件
     * @param url          图片url
     * @param usePlaceHold 地址为空或加载失败时是否隐藏视图
     */
    private void loadImage(final ImageView imageView, String url, final boolean usePlaceHold) {
        // A null view is ignored without any effect on visibility.
        if (imageView == null) {
            return;
        }
        // An empty or null URL returns before any load starts. With usePlaceHold the view is also
        // hidden; without it, the view keeps its current bitmap.
        if (TextUtils.isEmpty(url)) {
            if (usePlaceHold)
                imageView.setVisibility(View.GONE);
            return;

        }
        // The cache here comes from the image view's own context, while the icon load uses the
        // SDK-wide context.
        BitmapCache.getInstance(imageView.getContext()).loadBitmapAsync(url, new ImageLoaderListener() {

            /**
             * 图片加载成功时设置到UI上。
             *
             * @param bitmap 图片对象
             * @param url    图片url
             */
            @Override
            public final void onSuccessLoad(Bitmap bitmap, String url) {
                try {
                    // A recycled bitmap is dropped, and the view keeps its previous image.
                    if (!bitmap.isRecycled()) {
                        imageView.setImageBitmap(bitmap);
                    }
                } catch (Throwable e) {
                    e.getMessage();
                }
            }

            /**
             * 图片加载失败时的处理：根据需要隐藏视图。
             *
             * @param error 错误信息
             * @param url   图片url
             */
            @Override
            public final void onFailedLoad(String error, String url) {
                // Failure hides the view only when usePlaceHold is set, and no branch in this
                // method sets it back to visible.
                if (usePlaceHold) {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 将资源名转为id
     *
     * @param className id名称
     * @return int id
     */
    private static int lookupResourceId(String className) {
        // Resolves names the same way as resolveResourceId, against the application context and
        // the decoded type.
        return ResourceUtils.getIdentifier(SdkCore.getInstance().getContext().getApplicationContext(), className, StringDecoder.decode(""));
    }

    /**
     * 根据指定位置的数据项，绑定对应的数据到UI组件上。
     */
    private void bindPosition(int position) {
        // Binds text, CTA, icon and badge exactly as the second half of getView does. Only holder
        // is checked here, so items must be non-null and position must be in range.
        if (holder != null) {
            CampaignInfo campaign = items.get(position);
            if (holder.titleView != null) {
                String title = campaign.getTitle();
                holder.titleView.setText(title);
            }
            if (holder.descView != null) {
                String desc = campaign.getDescription();
                holder.descView.setText(desc);
            }
            if (holder.ctaView != null) {
                String ctaText = campaign.ctaText;
                if (holder.ctaView instanceof AnyThinkTextView) {
                    new TextAnimationHelper();
                    // A fresh animator is attached on every bind of an AnyThinkTextView.
                    ObjectAnimator objectAnimator = TextAnimationHelper.createAnimator(holder.ctaView);
                    ((AnyThinkTextView) holder.ctaView).setObjectAnimator(objectAnimator);
                }
                holder.ctaView.setText(ctaText);
            }
            if (holder.iconView != null) {
                try {
                    Locale.getDefault().getLanguage();
                    final Context context = SdkCore.getInstance().getContext();
                    final ImageView iconView = holder.iconView;
                    BitmapCache.getInstance(context).loadBitmapAsync(campaign.getAdLogoUrl(), new ImageLoaderListener() {

                        /**
                         * 图片加载成功回调，缩放并显示图标。
                         *
                         * @param bitmap 加载的位图
                         * @param url    图片地址
                         */
                        @Override
                        public final void onSuccessLoad(Bitmap bitmap, String url) {
                            try {
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    // Uses the same sizing as getView: a fixed 12dp height and a
                                    // width taken from the bitmap's aspect ratio.
                                    float scale = (float) bitmap.getWidth() * 1.0f / (float) bitmap.getHeight();
                                    int height = ExpressUtils.dp2px(context, 12.0f);
                                    iconView.getLayoutParams().height = height;
                                    iconView.getLayoutParams().width = (int) ((float) height * scale);
                                    iconView.setImageBitmap(bitmap);
                                    iconView.setBackgroundColor(0x55000000);
                                }
                            } catch (Throwable th) {
                                // 异常静默捕获，防止崩溃
                            }
                        }

                        /**
                         * 图片加载失败回调，此处无需处理。
                         *
                         * @param error 错误信息
                         * @param url   图片地址
                         */
                        @Override
                        public final void onFailedLoad(String error, String url) {
                        }
                    });
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (holder.badgeView != null) {
                try {
                    String packageName = SdkCore.getInstance().getContext().getPackageName();
                    // A missing string resource makes getString throw before the badge is made
                    // visible.
                    int strIntId = SdkCore.getInstance().getContext().getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName);
                    holder.badgeView.setText(SdkCore.getInstance().getContext().getResources().getString(strIntId));
                    holder.badgeView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * 加载新的列表项视图并初始化其中的子组件。
     */
    private View inflateItemView() {
        // 使用LayoutInflater从XML布局文件中加载视图
        View convertView = LayoutInflater.from(SdkCore.getInstance().getContext())
                .inflate(ResourceUtils.getIdentifier(SdkCore.getInstance().getContext().getApplicationContext(), layoutNameKey,
                                StringDecoder.decode("")),
                        null);

        // 创建并初始化ViewHolder，查找各子视图并缓存引用

        holder = new ViewHolder();
        // These are the same four inflation-time lookups that getView performs, and they replace
        // the holder field with a new holder.
        holder.imageView = (AnyThinkImageView) convertView
                .findViewById(lookupResourceId(imageIdKey));
        holder.roundImageView = (RoundImageView) convertView
                .findViewById(lookupResourceId(borderImageIdKey));
        holder.ratingView = (AnyThinkLevelLayoutView) convertView
                .findViewById(lookupResourceId(ratingIdKey));
        holder.rotationView = (ATRotationView) convertView
                .findViewById(lookupResourceId(rotationIdKey));

        // 绑定ViewHolder到视图以便后续快速访问
        convertView.setTag(holder);

        // The returned view carries the new holder as its tag, ready for the recycled-view branch.
        return convertView;
    }

    /**
     * 加载新的列表项视图并创建新的ViewHolder。
     */
    private View inflateHolderView() {
        // 加载XML布局，用于填充整个列表项
        View convertView = LayoutInflater.from(SdkCore.getInstance().getContext())
                .inflate(ResourceUtils.getIdentifier(SdkCore.getInstance().getContext().getApplicationContext(), layoutNameKey,
                                StringDecoder.decode("")),
                        null);

        // 新建ViewHolder，并初始化图片、评分与旋转组件的引用
        holder = new ViewHolder();
        // These steps are identical to inflateItemView, including the replacement of the shared
        // holder field.
        holder.imageView = (AnyThinkImageView) convertView
                .findViewById(lookupResourceId(imageIdKey));
        holder.roundImageView = (RoundImageView) convertView
                .findViewById(lookupResourceId(borderImageIdKey));
        holder.ratingView = (AnyThinkLevelLayoutView) convertView
                .findViewById(lookupResourceId(ratingIdKey));
        holder.rotationView = (ATRotationView) convertView
                .findViewById(lookupResourceId(rotationIdKey));

        // 将ViewHolder绑定至当前View供后续复用
        convertView.setTag(holder);

        // 返回已完成基础初始化的视图
        return convertView;
    }

    /**
     * 访问适配器当前的 ViewHolder。
     */
    public static ViewHolder getHolder(CampaignListAdapter adapter) {
        // Returns the holder of the row bound most recently, not the holder for any chosen
        // position; it is null before the first inflation.
        return adapter.holder;
    }

    /**
     * ViewHolder 静态内部类，用于缓存列表项中的视图组件，提升滑动性能。
     */
    public static final class ViewHolder {
        // 容器
        public RelativeLayout container;

        // 主图组件
        public AnyThinkImageView imageView;

        // 圆角图片组件
        public RoundImageView roundImageView;

        // 文本类元素：标题、CTA、描述、角标
        public TextView ctaView;
        /**
         * The title, description and badge fields are reassigned on every bind, so they always
         * match the current view.
         */
        public TextView titleView;
        public TextView descView;
        public TextView badgeView;

        // 图标元素及评分信息容器
        public ImageView iconView;
        /**
         * ratingView and rotationView are set only when the layout is inflated, and they persist
         * with the tag when the view is recycled.
         */
        public AnyThinkLevelLayoutView ratingView;

        // 旋转视图
        public ATRotationView rotationView;
    }

}
