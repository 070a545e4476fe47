/*
 * Turns an ad model into the JSON payload that a template renderer reads. buildAdJson wraps the
 * view size, an optional dark-mode flag and the ad content, and buildAdInfoJson flattens one ad's
 * title, icon, images, texts, app details, video and material id. A group ad becomes a main-ad
 * object plus an array of sub-ad objects, each tagged with its template version and material key.
 * A single ad gets the same two tags at top level. A template version falls back to a cached
 * template's config version when the creative has none, and toExtraMap and findExtraValue read
 * each image's extra info keyed by image URL.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.info;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bytedance.sdk.component.adexpress.cache.TemplateCache;
import com.bytedance.sdk.openadsdk.core.model.AdGroupData;
import com.bytedance.sdk.openadsdk.core.model.AdInfoHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.ImageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsonUtil {
    /**
     * Returns null if any step throws, so callers must check for it. If buildAdInfoJson returns
     * null on the single-ad path, that entry is simply left out, because JSONObject.put with a
     * null value removes the key.
     */
    public static JSONObject buildAdJson(float width, float height, boolean darkMode, @NonNull AdModel adModel) {
        JSONObject ad = new JSONObject();
        try {
            ad.put(StringDecoder.decode(""), StringDecoder.decode(""));

            JSONObject viewInfo = new JSONObject();
            viewInfo.put(StringDecoder.decode(""), width);
            viewInfo.put(StringDecoder.decode(""), height);
            // The flag is only written when true, so a reader must treat a missing flag as false.
            if (darkMode) {
                viewInfo.put(StringDecoder.decode(""), true);
            }
            ad.put(StringDecoder.decode(""), viewInfo);

            // A model is handled as a group ad only when it is an AdGroupData and isGroupAd()
            // returns true. Every other model, including an AdGroupData with that flag off, takes
            // the single-ad branch.
            if (adModel instanceof AdGroupData && ((AdGroupData) adModel).isGroupAd()) {
                JSONObject materialInfo = new JSONObject();
                // The object is attached before it is filled; JSONObject keeps the reference, so
                // the later puts still show up in the payload. The sub-ad array below relies on
                // the same behaviour.
                ad.put(StringDecoder.decode(""), materialInfo);

                // 对于合版广告，首先解析主广告等信息
                AdInfoHolder.AdDetailInfo adDetailInfo = ((AdGroupData) adModel).getMainAdInfo();
                JSONObject adInfo = adDetailInfo.toJson();
                // The main ad's own template version stays as written by toJson. Only when it is
                // empty is getMaterialText's result put over it, which then comes from a cached
                // template's config version if one exists.
                if (TextUtils.isEmpty(adDetailInfo.getTemplateVersion())) {
                    adInfo.put(StringDecoder.decode(""), getMaterialText(adDetailInfo));
                }
                materialInfo.put(StringDecoder.decode(""), adInfo);

                JSONArray videoSubAdInfoList = new JSONArray();
                ad.put(StringDecoder.decode(""), videoSubAdInfoList);
                for (AdModel subAdModel : ((AdGroupData) adModel).getSubAds()){
                    JSONObject videoSubAd = buildAdInfoJson(false, subAdModel);
                    // Sub-ads whose info JSON could not be built are skipped, so the array can be
                    // shorter than getSubAds().
                    if (videoSubAd == null) continue;
                    videoSubAd.put(StringDecoder.decode(""), getMaterialText(subAdModel.getCreative()));
                    videoSubAd.put(StringDecoder.decode(""), getMaterialKey(subAdModel.getCreative()));
                    videoSubAdInfoList.put(videoSubAd);
                }

                return ad;
            } else {
                ad.put(StringDecoder.decode(""), buildAdInfoJson(false, adModel));
                ad.put(StringDecoder.decode(""), getMaterialText(adModel.getCreative()));
                ad.put(StringDecoder.decode(""), getMaterialKey(adModel.getCreative()));
                return ad;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the creative's template version. If that is empty and a template with the creative's
     * id is cached, the cached config version is returned instead. A null creative gives an empty
     * string, while a null version with no cached template is returned as null.
     */
    private static String getMaterialText(AdModel.AdCreative creative) {
        String materialText = "";
        if (creative != null) {
            materialText = creative.getTemplateVersion();
            if (TextUtils.isEmpty(materialText) && TemplateCache.getCachedItem(creative.getTemplateId()) != null) {
                materialText = TemplateCache.getCachedItem(creative.getTemplateId()).getConfigVersion();
            }
        }
        return materialText;
    }

    /**
     * Maps each non-null image's URL to its extra info, and images that share a URL overwrite each
     * other, so the last one wins. Returns null, not an empty map, when the model is null or its
     * image list is null or empty.
     */
    public static Map<String, String> toExtraMap(AdModel adModel){
        if(adModel == null) return null;
        Map<String, String> extra = null;

        List<ImageModel> imageModels = adModel.getImageList();
        if (imageModels != null && imageModels.size() > 0) {
            extra = new HashMap<>();
            for (ImageModel imageModel : imageModels) {
                if (imageModel == null) continue;
                extra.put(imageModel.getUrl(), imageModel.getExtraInfo());
            }
        }

        return extra;
    }

    private static String getMaterialKey(AdModel.AdCreative creative) {
        return creative != null ? creative.getMaterialKey() : "";
    }

    /**
     * Flattens one ad into a JSON object and returns null if any put throws. Optional parts (icon,
     * app info, video, creative) are written only when present, except that a non-null icon with
     * an empty URL still writes an empty string.
     */
    public static JSONObject buildAdInfoJson(boolean isVideoInfo, @NonNull AdModel adModel) {
        JSONObject ministudio = new JSONObject();
        try {
            ministudio.put(StringDecoder.decode(""), adModel.getTitle());
            if (adModel.getIcon() != null ) {
                if (adModel.getIcon() != null && !TextUtils.isEmpty(adModel.getIcon().getUrl())) {
                    ministudio.put(StringDecoder.decode(""), adModel.getIcon().getUrl());
                } else {
                    ministudio.put(StringDecoder.decode(""), "");
                }
            }
            JSONArray imageInfo = new JSONArray();
            if (adModel.getImageList() != null) {
                // Images are written in list order as width, height and URL. A null entry makes
                // getWidth throw, which the catch turns into a null result for the whole ad.
                for (int i = 0; i < adModel.getImageList().size(); i++) {
                    ImageModel imageModel = adModel.getImageList().get(i);
                    JSONObject imageItem = new JSONObject();
                    imageItem.put(StringDecoder.decode(""), imageModel.getWidth());
                    imageItem.put(StringDecoder.decode(""), imageModel.getHeight());
                    imageItem.put(StringDecoder.decode(""), imageModel.getUrl());
                    imageInfo.put(imageItem);
                }
            }
            ministudio.put(StringDecoder.decode(""), imageInfo);
            ministudio.put(StringDecoder.decode(""), adModel.getDescription());
            ministudio.put(StringDecoder.decode(""), adModel.getButtonText());
            ministudio.put(StringDecoder.decode(""), adModel.getTargetUrl());
            ministudio.put(StringDecoder.decode(""), isValid(adModel));
            ministudio.put(StringDecoder.decode(""), adModel.getInteractionType());
            ministudio.put(StringDecoder.decode(""), adModel.getImageMode());
            ministudio.put(StringDecoder.decode(""), adModel.getSource());
            if (adModel.getAppInfo() != null) {
                ministudio.put(StringDecoder.decode(""), adModel.getAppInfo().getAppName());
                ministudio.put(StringDecoder.decode(""), adModel.getAppInfo().getPackageName());
                ministudio.put(StringDecoder.decode(""), adModel.getAppInfo().getScore());
                ministudio.put(StringDecoder.decode(""), adModel.getAppInfo().getCommentCount());
            }

            VideoConfig videoConfig = adModel.getVideo();
            if (videoConfig != null) {
                JSONObject videoInfo = videoConfig.toJson();
                // The video object from toJson gets one extra entry equal to duration times scale;
                // for example, a duration of 15 with scale 2 gives 30.
                videoInfo.put(StringDecoder.decode(""), videoConfig.getDuration() * videoConfig.getScale());
                ministudio.put(StringDecoder.decode(""), videoInfo);
            }

            if (adModel.getCreative() != null) {
                String materialId = adModel.getCreative().getMaterialId();
                ministudio.put(StringDecoder.decode(""), materialId);
            }
        } catch (Exception e) {
            ministudio = null;
        }
        return ministudio;
    }

    /**
     * Linear search for the first non-null image whose URL equals feedMediaInfo, returning its
     * extra info; TextUtils.equals lets two nulls match. Unlike toExtraMap, where later duplicates
     * win, the first match is returned. Returns null when the model is null or nothing matches.
     */
    public static String findExtraValue(AdModel adModel, String feedMediaInfo) {
        if(adModel == null) return null;

        String value = null;
        List<ImageModel> imageModels = adModel.getImageList();
        if (imageModels !=null && imageModels.size()>0){
            for (ImageModel imageModel: imageModels){
                if(imageModel == null) continue;

                if(TextUtils.equals(feedMediaInfo,imageModel.getUrl())){
                    value = imageModel.getExtraInfo();
                    break;
                }
            }
        }

        return value;
    }

    public static boolean isValid(AdModel adModel){
        return true;
    }
}
