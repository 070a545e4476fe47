/*
 * Builds DynViewConfig objects for several display modes through DynViewConfig.BuilderImpl. Each
 * public static method takes either a campaign list plus a Context, or one campaign plus a host
 * View. The list and count builders read screen width and height from the SDK-wide context,
 * prepare the first campaign's template and resources, and choose a template name and an
 * orientation. The single-campaign builders wrap the campaign in a one-element list and read a
 * handshake count from the cached unit setting for the app id and unit id. Every builder returns
 * null when its campaign input is null or when any exception is thrown while building.
 */
package com.anythink.expressad.video.dynview.binder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.view.View;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.util.DeviceInfo;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.video.dynview.DynViewConfig;
import com.anythink.expressad.video.dynview.util.OrientationHelper;
import com.anythink.expressad.videocommon.config.CampaignConfig;
import com.anythink.expressad.videocommon.config.UnitSettingCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态视图工厂类，负责根据场景和活动信息构建不同类型的DynViewConfig配置对象。
 */
public final class DynViewFactory {

    /**
     * Decoded once when the class initializes, as are listKey and viewKey below.
     */
    private static final String tagKey = StringDecoder.decode(
            ""
    );
    private static final String listKey = StringDecoder.decode(
            ""
    );
    private static final String viewKey = StringDecoder.decode(
            ""
    );

    /**
     * 构建列表场景下的动态视图配置。
     * 
     * @param context 上下文环境
     * @param data 活动信息列表
     * @return 构建好的DynViewConfig对象，若失败返回null
     */
    public static DynViewConfig buildListConfig(Context context, List<CampaignInfo> data) {
        // A null list gives null, but an empty list passes through and keeps the default template
        // type of 1.
        if (data == null) {
            return null;
        }
        try {
            // 获取屏幕尺寸
            float screenWidth = ExpressUtils.getScreenWidth(SdkCore.getInstance().getContext());
            float screenHeight = ExpressUtils.getScreenHeight(SdkCore.getInstance().getContext());

            // 尝试从首个活动的模板信息中提取模板类型（默认为1）
            int templateType = 1;
            // Only the first campaign decides the type, and the value read is its template info's
            // getOrientation. prepareTemplate and prepareResources run on that campaign whenever
            // it is non-null, even when it has no template info.
            if (data.size() > 0 && data.get(0) != null) {
                CampaignInfo firstCampaign = data.get(0);
                if (firstCampaign != null && firstCampaign.getTemplateInfo() != null) {
                    templateType = firstCampaign.getTemplateInfo().getOrientation();
                }
                
                data.get(0).prepareTemplate(); // 返回值未使用
                data.get(0).prepareResources(); // 返回值未使用
            }

            // 根据模板类型和设备方向确定URL标识及方向
            String urlTag;
            int orientation = 1;
            // Value 1 fixes orientation 1 and value 2 fixes orientation 2. Any other value, such
            // as 0 or 3, falls back to the device: landscape gives orientation 2 and portrait
            // gives 1, each with its own decoded template name.
            switch (templateType) {
                case 1:
                    urlTag = StringDecoder.decode(
                            ""
                    );
                    orientation = 1;
                    break;
                case 2:
                    urlTag = StringDecoder.decode(
                            ""
                    );
                    orientation = 2;
                    break;
                default:
                    if (OrientationHelper.isLandscape(context)) {
                        urlTag = StringDecoder.decode(
                                ""
                        );
                        orientation = 2; // 横屏
                    } else {
                        urlTag = StringDecoder.decode(
                                ""
                        );
                        orientation = 1;
                    }
                    break;
            }

            // 使用构建器模式创建DynViewConfig实例
            return new DynViewConfig.BuilderImpl()
                    .setContext(context)
                    .setTemplateName(urlTag)
                    .setViewType(1)
                    .setHeight(screenHeight)
                    .setWidth(screenWidth)
                    .setCampaigns(data)
                    .setOrientation(orientation)
                    .setExtraData("")
                    .build();
        } catch (Exception e) {
            e.getMessage();
            // Any failure, including one raised by the builder, ends here, so callers must treat
            // null as the failure result.
            return null;
        }
    }

    /**
     * 构建单个View相关的动态视图配置。
     * 
     * @param contentView 内容视图容器
     * @param campaignInfo 单个活动信息
     * @return 构建好的DynViewConfig对象，若失败返回null
     */
    public static DynViewConfig buildViewConfig(View contentView, CampaignInfo campaignInfo) {
        // Only the campaign is checked here. A null contentView throws inside the try and also
        // ends as null.
        if (campaignInfo == null) {
            return null;
        }
        try {
            String unitId = campaignInfo.getUnitId();
            // View模式下使用类型3对应的文案
            String urlTag = textForType(3);
            
            // 查询单元设置
            CampaignConfig unitSetting = UnitSettingCache.getInstance().getUnitSetting(SdkConfig.getInstance().getAppId(), unitId, false);
            int handshakeCount = 0;
            if (unitSetting != null) {
                handshakeCount = unitSetting.getHandshakeCount();
            }
            
            ArrayList<CampaignInfo> campaignList = new ArrayList<>();
            campaignList.add(campaignInfo);
            // View type and sub type are both 3. Orientation is read from the host view's context
            // at the moment of building.
            return new DynViewConfig.BuilderImpl()
                    .setTemplateName(urlTag)
                    .setViewType(3)
                    .setCampaigns(campaignList)
                    .setContext(contentView.getContext())
                    .setView(contentView)
                    .setHandshakeCount(handshakeCount)
                    .setOrientation(DeviceInfo.getOrientation(contentView.getContext()))
                    .setSubType(3)
                    .build();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * 构建类型5的动态视图配置（多个活动）。
     * 
     * @param context 上下文环境
     * @param data 活动信息列表
     * @return 构建好的DynViewConfig对象，若失败返回null
     */
    public static DynViewConfig buildCountConfig(Context context, List<CampaignInfo> data) {
        // Null and empty lists both give null here, unlike buildListConfig, which accepts an empty
        // list.
        if (data == null) {
            return null;
        }
        if (data.size() == 0) {
            return null;
        }
        try {
            float screenWidth = ExpressUtils.getScreenWidth(SdkCore.getInstance().getContext());
            float screenHeight = ExpressUtils.getScreenHeight(SdkCore.getInstance().getContext());
            
            // 从首个元素获取倒计时值
            int countdownLimit = 0;
            // The first campaign's countdown becomes both the countdown and the sub type; for
            // example, countdown 5 gives sub type 5. A null first element leaves both at 0 and
            // skips preparation.
            if (data.get(0) != null) {
                countdownLimit = data.get(0).getCountdown();
                data.get(0).prepareTemplate(); // 返回值未使用
                data.get(0).prepareResources(); // 返回值未使用
            }
            
            // Orientation 1 selects one decoded template name, and any other value selects the
            // other.
            int orientation = DeviceInfo.getOrientation(context); // 获取当前屏幕方向
            String urlTag = StringDecoder.decode(
                    orientation == 1 ? "" : ""
            );
            
            // View type 5 marks this mode, and the whole list is handed to the builder.
            return new DynViewConfig.BuilderImpl()
                    .setTemplateName(urlTag)
                    .setViewType(5)
                    .setContext(context)
                    .setHeight(screenHeight)
                    .setWidth(screenWidth)
                    .setCampaigns(data)
                    .setOrientation(orientation)
                    .setExtraData("")
                    .setCountdown(countdownLimit)
                    .setSubType(countdownLimit)
                    .build();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * 根据活动的模板信息构建单个视图的动态视图配置（支持多种模板类型）。
     * 
     * @param contentView 内容视图容器
     * @param campaignInfo 单个活动信息
     * @return 构建好的DynViewConfig对象，若失败返回null
     */
    public static DynViewConfig buildDetailConfig(View contentView, CampaignInfo campaignInfo) {
        if (campaignInfo == null) {
            return null;
        }
        try {
            // Without template info, the type stays 102 and the URL stays empty. textForType then
            // returns its fallback name, because only 3, 302, 802 and 904 have their own names.
            int templateType = 102; // 默认类型为102
            String unitId = campaignInfo.getUnitId();
            String urlTag = "";
            
            // 若存在模板信息，则覆盖默认类型和url标签
            if (campaignInfo.getTemplateInfo() != null) {
                templateType = campaignInfo.getTemplateInfo().getTemplateType();
                urlTag = campaignInfo.getTemplateInfo().getTemplateUrl();
            }
            
            // 获取该类型对应的文案
            String titleText = textForType(templateType);
            // The install flag is derived from the template URL, not from the decoded title.
            // Without template info, it is derived from the default set above.
            boolean isInstall = OrientationHelper.isInstallUrl(urlTag);
            
            // 查询单元设置
            CampaignConfig unitSetting = UnitSettingCache.getInstance().getUnitSetting(SdkConfig.getInstance().getAppId(), unitId, false);
            int handshakeCount = 0;
            if (unitSetting != null) {
                handshakeCount = unitSetting.getHandshakeCount();
            }
            
            ArrayList<CampaignInfo> campaignList = new ArrayList<>();
            campaignList.add(campaignInfo);
            
            // The template type serves as both view type and sub type, and the campaign's own
            // countdown is passed through.
            return new DynViewConfig.BuilderImpl()
                    .setTemplateName(titleText)
                    .setViewType(templateType)
                    .setCampaigns(campaignList)
                    .setContext(contentView.getContext())
                    .setView(contentView)
                    .setHandshakeCount(handshakeCount)
                    .setOrientation(DeviceInfo.getOrientation(contentView.getContext()))
                    .setSubType(templateType)
                    .setInstall(isInstall)
                    .setExtraData("")
                    .setCountdown(campaignInfo.getCountdown())
                    .build();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * 构建类型4的动态视图配置。
     * 
     * @param context 上下文环境
     * @param campaignInfo 单个活动信息
     * @param extraInt 额外整型参数
     * @return 构建好的DynViewConfig对象，若失败返回null
     */
    public static DynViewConfig buildOrientedConfig(Context context, CampaignInfo campaignInfo, int extraInt) {
        if (campaignInfo == null) {
            return null;
        }
        try {
            // Only orientation picks the template name here. The campaign supplies just its
            // countdown, extraInt becomes the sub type, and the view type is 4.
            int orientation = DeviceInfo.getOrientation(context); // 获取当前屏幕方向
            String urlTag = StringDecoder.decode(
                    orientation == 1 ? "" : ""
            );
            return new DynViewConfig.BuilderImpl()
                    .setTemplateName(urlTag)
                    .setViewType(4)
                    .setContext(context)
                    .setOrientation(DeviceInfo.getOrientation(context)) // 再次获取并设置方向
                    .setExtraData("")
                    .setCountdown(campaignInfo.getCountdown())
                    .setSubType(extraInt)
                    .build();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * 根据模板类型编号返回对应的文案。
     * 
     * @param templateType 模板类型编号
     * @return 对应类型的字符串，未知类型返回默认字符串
     */
    private static String textForType(int templateType) {
        // The nested ternaries test 3, 302, 802 and 904 in turn, and each match returns its own
        // decoded string. Any other number, such as 102 or 5, returns the innermost fallback
        // string.
        return templateType != 3 ? (templateType != 302 ? (templateType != 802 ? (templateType != 904 ? StringDecoder.decode(
                ""
        ) : StringDecoder.decode(
                ""
        )) : StringDecoder.decode(
                ""
        )) : StringDecoder.decode(
                ""
        )) : StringDecoder.decode(
                ""
        );
    }
}
