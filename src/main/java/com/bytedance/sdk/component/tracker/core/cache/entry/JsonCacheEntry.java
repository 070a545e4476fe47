/*
 * A cache request that holds its key, status code, flags and tag and can turn itself into a JSON
 * string and back. The JSON body is either given directly or produced lazily by a ServerException
 * policy on the first getJson call, and toJsonString reads through getJson, so serializing an
 * entry can trigger that build. fromJson restores only key, JSON body, tag, flags and status code;
 * type and the time fields start at zero on a restored entry.
 */
package com.bytedance.sdk.component.tracker.core.cache.entry;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.tracker.core.cache.CacheRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可序列化为 JSON 字符串的缓存请求
 */
public class JsonCacheEntry implements CacheRequest {

  private byte statusCode;

  private String cacheKey;

  /**
   * 用于生成 JSON 数据
   */
  private ServerException policy;

  /**
   * 请求的 JSON 数据，为空时由 policy 生成
   */
  public JSONObject json;

  private byte type;

  private long createdTime;

  private long lastUpdateTime;

  private long expireTime;

  /**
   * 交给 policy 生成 JSON 数据的原始字符串
   */
  private String rawJson;

  private String tag;

  private byte flags;

  public JsonCacheEntry(String cacheKey, JSONObject json) {
    this.cacheKey = cacheKey;
    this.json = json;
  }

  /**
   * Returns null when the text is not valid JSON. Missing numeric fields read as 0 and missing
   * strings as empty, and the ints are narrowed to byte, so a stored 300 comes back as 44.
   */
  public static CacheRequest fromJson(String s) {
    try {
      JSONObject jsonObject = new JSONObject(s);
      int statusCode = jsonObject.optInt(StringDecoder.decode(""));
      int jsonFlags = jsonObject.optInt(StringDecoder.decode(""));

      CacheRequest jsonCacheEntry = new JsonCacheEntry();

      jsonCacheEntry.setStatusCode((byte) statusCode);
      jsonCacheEntry.setFlags((byte) jsonFlags);
      jsonCacheEntry.setJson(jsonObject.optJSONObject(StringDecoder.decode("")));
      jsonCacheEntry.setKey(jsonObject.optString(StringDecoder.decode("")));
      jsonCacheEntry.setTag(jsonObject.optString(StringDecoder.decode("")));

      return jsonCacheEntry;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;

  }

  /**
   * Used only by fromJson, which fills the fields through setters; policy stays null, so getJson
   * on a restored entry just returns whatever body was parsed.
   */
  private JsonCacheEntry() {
  }

  public JsonCacheEntry(String cacheKey, ServerException policy) {
    this.cacheKey = cacheKey;
    this.policy = policy;
  }

  @Override
  public byte getStatusCode() {
    return statusCode;
  }

  @Override
  public String getKey() {
    return cacheKey;
  }

  @Override
  public ServerException getPolicy() {
    return policy;
  }

  @Override
  public byte getType() {
    return type;
  }

  @Override
  public byte getFlags() {
    return flags;
  }

  @Override
  public long getCreatedTime() {
    return createdTime;
  }

  @Override
  public long getExpireTime() {
    return expireTime;
  }

  public String getTag() {
    return tag;
  }

  @Override
  public void setStatusCode(byte statusCode) {
    this.statusCode = statusCode;
  }

  @Override
  public void setKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public void setType(byte type) {
    this.type = type;
  }

  @Override
  public void setFlags(byte flags) {
    this.flags = flags;
  }

  @Override
  public void setCreatedTime(long createdTime) {
    this.createdTime = createdTime;
  }

  @Override
  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  @Override
  public void setUpdateTime(long updateTime) {
    this.lastUpdateTime = updateTime;
  }

  @Override
  public void setTag(String tag) {
    this.tag = tag;
  }

  @Override
  public String toJsonString() {
    // An entry with a null or empty key serializes to null; if one put fails, the fields after it
    // are left out of the result.
    if (!TextUtils.isEmpty(cacheKey)) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put(StringDecoder.decode(""), cacheKey);
        jsonObject.put(StringDecoder.decode(""), getJson());
        jsonObject.put(StringDecoder.decode(""), getTag());
        jsonObject.put(StringDecoder.decode(""), flags);
        jsonObject.put(StringDecoder.decode(""), statusCode);
      } catch (Throwable e) {

      }
      return jsonObject.toString();
    }
    return null;
  }

  @Override
  public synchronized JSONObject getJson() {
    // Synchronized so concurrent callers do not build the body from the policy at the same time;
    // once a non-null body is stored it is reused, and a body that was set directly is never
    // replaced.
    if (json == null && policy != null) {
      json = policy.buildJson(getRawJson());
    }
    return json;
  }

  @Override
  public void setJson(JSONObject json) {
    this.json = json;
  }

  public String getRawJson() {
    return rawJson;
  }

}
