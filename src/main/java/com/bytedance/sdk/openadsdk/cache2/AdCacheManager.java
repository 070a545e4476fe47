/*
 * Keeps preloaded ad actions in a map keyed by each ad's track ID, so a page can preload an ad,
 * start it later and report its close. Each entry point pulls a JSON object from the incoming
 * params under a fixed key and turns it into an AdModel through buildAd, which may return or patch
 * the ad given at creation. That model's track ID then selects the shared cache entry to add,
 * start or remove. Entries leave the map only through closeAd or clearAll; starting an ad does not
 * remove it.
 */
package com.bytedance.sdk.openadsdk.cache2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.host.VideoContext;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.com.bytedance.overseas.sdk.action.AdAction;
import com.com.bytedance.overseas.sdk.action.AdActionFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责广告缓存管理
 */
public class AdCacheManager implements AdCacheCallback {

  // 创建时传入的广告 AdModel
  private final AdModel baseAd;

  // 事件上报
  private final EventReporter reporter;

  // 缓存的广告 ，以广告的 key 为索引
  private final Map<String, AdAction> cache = new HashMap<>();

  private AdCacheManager(EventReporter reporter,
      AdModel baseAd) {
    this.reporter = reporter;
    this.baseAd = baseAd;
  }

  public static AdCacheManager create(EventReporter reporter, AdModel baseAd) {
    return new AdCacheManager(reporter, baseAd);
  }

  /**
   * Parses the JSON into a new AdModel and applies aid when it is non-empty. With no base ad the
   * parsed model is returned. If the parsed model has no track ID, or its ID equals the base ad's,
   * the base ad itself is returned instead, so later cache lookups use the creation-time object.
   */
  private AdModel buildAd(JSONObject js,
      String aid) {
    if (js == null) {
      return null;
    }
    AdModel parsed = new AdModel();
    parsed.parseJson(js);

    if (!TextUtils.isEmpty(aid)) {
      parsed.setAid(aid);
    }

    if (baseAd == null) {
      return parsed;
    }

    // 广告的唯一 ID
    String bid = parsed.getTrackInfo() != null ? parsed.getTrackInfo().getId() : null;
    if (TextUtils.isEmpty(bid)) {
      return baseAd;
    }

    if (baseAd.getTrackInfo() != null && bid.equals(baseAd.getTrackInfo().getId())) {
      return baseAd;
    }

    // Otherwise the parsed model is kept, but it takes the base ad's track ID when its own ID
    // contains one marker string and lacks another.
    if (baseAd.getTrackInfo() != null && bid.contains(
        StringDecoder.decode(""))
        && !bid.contains(StringDecoder
        .decode(""))) {
      String trackId = baseAd.getTrackInfo().getId();
      parsed.getTrackInfo().setId(trackId);
    }

    return parsed;
  }

  /**
   * 进行广告预加载，广告加载完成后不显示，等待后续的显示
   *
   * @param context  语境
   * @param params   JS 端传入的参数
   * @param appId    写入广告数据的 ID，可为空
   * @param position 用于查询广告类型
   */
  @Override
  public void preloadAd(Context context,
      JSONObject params, String appId,
      int position,
      boolean force_preload_vast) {
    // A missing context, params object or ad object makes the call return silently.
    if (context == null || params == null) {
      return;
    }
    JSONObject adData = params.optJSONObject(
        StringDecoder.decode(""));
    if (adData == null) {
      return;
    }
    // appId goes to buildAd, so a non-empty value overrides the aid parsed from the JSON.
    AdModel ad = buildAd(adData, appId);
    cacheAd(context, ad, adData, position, force_preload_vast);
  }

  private void cacheAd(Context context, AdModel ad,
      JSONObject reportSrc, int position,
      boolean force_preload_vast) {
    if (context == null || ad == null || ad.getTrackInfo()
        == null || reportSrc == null) {
      return;
    }
    if (reporter == null) {
      return;
    }
    // At most one entry per track ID: a second preload of the same ad is ignored until closeAd or
    // clearAll removes the first.
    AdAction adAction = cache.get(ad.getTrackInfo().getId());
    if (adAction != null) {
      // 已经有相同的缓存，需要等到缓存消费后才能继续预加载
      return;
    }
    // The position must map to a non-empty type name, otherwise nothing is cached.
    String adType = DeviceUtils.getNameForType(position);
    if (TextUtils.isEmpty(adType)) {
      return;
    }
    AdAction newEntry = newEntry(context, ad,
        reportSrc, adType, force_preload_vast);
    cache.put(ad.getTrackInfo().getId(), newEntry);
  }

  /**
   * 从缓存中查找广告，进行展示。 广告没有 ID 信息时直接创建并展示
   *
   * @param context 语境
   * @param params  JS 端参数
   * @param appId   创建广告时使用的类型
   */
  @Override
  public void startAd(Context context, JSONObject params,
      String appId) {
    if (context == null || params == null) {
      return;
    }
    JSONObject adData = params.optJSONObject(
        StringDecoder.decode(""));
    if (adData == null) {
      return;
    }
    // A null aid keeps whatever aid the JSON carried.
    AdModel parsed = buildAd(adData, null);
    showCachedAd(context, parsed, appId);
  }

  private void showCachedAd(Context context,
      AdModel ad, String aid) {
    if (context == null || ad == null) {
      return;
    }
    // An ad with track info starts only if a matching entry was cached; a miss does nothing here.
    // An ad without track info gets a new action, created with aid and started at once, and it is
    // never cached.
    if (ad.getTrackInfo() != null) {
      AdAction adAction = cache.get(ad.getTrackInfo().getId());
      if (adAction != null) {
        adAction.start();
      }
    } else {
      AdAction adAction = AdActionFactory.create(context, ad, aid);
      adAction.start();
    }
    // The host is notified whenever the ad is non-null, even after a cache miss.
    if (context instanceof VideoContext) {
      ((VideoContext) context).onAdStarted();
    }
  }

  /**
   * 缓存的广告已经关闭，进行必要的数据上报
   *
   * @param data closeAd 传入的参数，可用来上报事件
   */
  @Override
  public void closeAd(JSONObject data) {
    if (data == null) {
      return;
    }
    JSONObject adData = data.optJSONObject(
        StringDecoder.decode(""));
    if (adData == null) {
      return;
    }
    AdModel parse = buildAd(adData, null);
    reportClose(parse, adData);
  }

  /**
   * 上报缓存广告的关闭信息
   *
   * @param ad         广告的 AdModel
   * @param closedData 上报的数据
   */
  private void reportClose(AdModel ad, JSONObject closedData) {
    if (reporter == null || ad == null || ad.getTrackInfo()
        == null) {
      return;
    }
    String tracketId = ad.getTrackInfo().getId();
    // A report is sent only when the ID is cached, and the entry is removed first, so closing an
    // unknown ad reports nothing and repeated closes report once.
    if (cache.containsKey(tracketId)) {
      cache.remove(tracketId);
      try {
        // The payload holds two fixed key and value pairs plus the closed data under a third key.
        // On a JSONException the trace is printed and no report goes out, but the entry stays
        // removed.
        JSONObject js = new JSONObject();
        js.put(StringDecoder.decode(""),
            StringDecoder.decode(""));
        js.put(StringDecoder.decode(""),
            StringDecoder.decode(""));
        js.put(StringDecoder.decode(""), closedData);
        reporter.report(StringDecoder.decode(""),
            js);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void clearAll() {
    cache.clear();
  }

  /**
   * onStart, onStop and onEvent have empty bodies.
   */
  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onEvent(JSONObject event) {

  }

  /**
   * 创建缓存广告的 Entry
   *
   * @param context 语境
   * @param ad      广告
   * @param js      JS 端传入的参数
   * @param aid     广告类型
   * @return AdAction
   */
  private AdAction newEntry(@NonNull Context context,
                            @NonNull AdModel ad,
                            @NonNull JSONObject js,
                            @NonNull String aid,
                            boolean force_preload_vast) {
    // The js and force_preload_vast arguments are not read here; the new action is only marked as
    // preload before it is returned for caching.
    AdAction entry = AdActionFactory
        .create(context, ad, aid);
    entry.setPreload(true);
    return entry;
  }


}
