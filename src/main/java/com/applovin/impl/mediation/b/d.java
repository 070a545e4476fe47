/*
 * Base for tasks that rebuild an ad request and a bid response as JSON from a mediation response.
 * The constructor keeps the response, the adapter parameters, the format and the SDK, and maps the
 * format to an AppLovinAdSize and an AppLovinAdType, throwing for formats outside the mapped sets.
 * Two static templates, built once and then shared, seed the request objects. a(String,
 * JSONObject, JSONObject) and a(a_2) each copy one template and merge in a JSON string taken from
 * the adapter's server parameters before adding their own fields. a(JSONObject) wraps a finished
 * body in an envelope with the size, the type, e and status 200, while subclasses supply a() and
 * set e, which the envelope reads.
 */
package com.applovin.impl.mediation.b;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class d
  extends com.applovin.impl.sdk.e.a_2
{
  // Lazily built and shared between all instances
  private static JSONObject j;
  /**
   * Second cached template, built by b(); its nested object is the shared one from h().
   */
  private static JSONObject i;
  /**
   * Nested object from h(), cached and placed into both templates as the same instance.
   */
  private static JSONObject k;
  private final AppLovinAdSize l;
  private final AppLovinAdType m;
  public final MaxAdFormat c;
  public final MaxAdapterResponseParameters b;
  public final p_2 d;
  public final JSONObject a;
  /**
   * Set by subclasses (b_2 sets it in run) and read only by a(JSONObject).
   */
  public String e;
  
  public d(String tag, JSONObject responseJson, MaxAdapterResponseParameters responseParameters, MaxAdFormat adFormat, p_2 sdk) {
    super(tag, sdk);
    this.a = responseJson;
    this.b = responseParameters;
    this.c = adFormat;
    this.d = sdk;
    // Doing the mapping in the constructor means an unsupported format fails at construction with
    // IllegalArgumentException, instead of later while the JSON is built.
    this.l = a(adFormat);
    this.m = b(adFormat);
  }
  
  private JSONObject b() {
  	// Later calls return the cached object, so every caller shares one instance; both builders
  	// copy it before adding fields.
  	JSONObject jsonObject = i;
  	if (jsonObject != null) {
  		return jsonObject;
  	}
  	JSONObject jsonObject2 = new JSONObject();
  	JsonUtils.putInt(jsonObject2, BarcodeHelper.decode(""), 0);
  	JsonUtils.putString(jsonObject2, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
  	JsonUtils.putString(jsonObject2, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
  	JsonUtils.putBoolean(jsonObject2, BarcodeHelper.decode(""), true);
  	JsonUtils.putBoolean(jsonObject2, BarcodeHelper.decode(""), false);
  	JsonUtils.putBoolean(jsonObject2, BarcodeHelper.decode(""), true);
  	JsonUtils.putString(jsonObject2, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
  	JsonUtils.putBoolean(jsonObject2, BarcodeHelper.decode(""), true);
  	// Both templates embed the same h() object, so a change to it shows through both.
  	JsonUtils.putJSONObject(jsonObject2, BarcodeHelper.decode(""), h());
  	i = jsonObject2;
  	return jsonObject2;
  }
  
  private JSONObject c() {
  	JSONObject jsonObject = j;
  	if (jsonObject != null) {
  		return jsonObject;
  	}
  	JSONObject jsonObject2 = new JSONObject();
  	JsonUtils.putInt(jsonObject2, BarcodeHelper.decode(""), 0);
  	JsonUtils.putBoolean(jsonObject2, BarcodeHelper.decode(""), true);
  	JsonUtils.putString(jsonObject2, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
  	JsonUtils.putJSONObject(jsonObject2, BarcodeHelper.decode(""), h());
  	j = jsonObject2;
  	return jsonObject2;
  }
  
  /**
   * Pairs the string from i() with the array from j() in one object.
   */
  private JSONObject d(a_2 adRequestData) {
  	JSONObject jsonObject = new JSONObject();
  	JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), adRequestData.i());
  	JsonUtils.putJsonArray(jsonObject, BarcodeHelper.decode(""), adRequestData.j());
  	return jsonObject;
  }
  
  private JSONArray e(a_2 adRequestData) {
  	JSONArray jsonArray = new JSONArray();
  	// Entries from l() come first, each tagged with the integers 1 and 1, followed by entries from
  	// k() tagged 1 and 2. For example, two l() values and one k() value give a three-element array
  	// in that order.
  	for (String trackingUrl : adRequestData.l()) {
  		JSONObject jsonObject = new JSONObject();
  		JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), trackingUrl);
  		JsonUtils.putInt(jsonObject, BarcodeHelper.decode(""), 1);
  		JsonUtils.putInt(jsonObject, BarcodeHelper.decode(""), 1);
  		jsonArray.put(jsonObject);
  	}
  	for (String keyword : adRequestData.k()) {
  		JSONObject jsonObject2 = new JSONObject();
  		JsonUtils.putString(jsonObject2, BarcodeHelper.decode(""), keyword);
  		JsonUtils.putInt(jsonObject2, BarcodeHelper.decode(""), 1);
  		JsonUtils.putInt(jsonObject2, BarcodeHelper.decode(""), 2);
  		jsonArray.put(jsonObject2);
  	}
  	return jsonArray;
  }
  
  private static JSONObject h() {
  	JSONObject jsonObject = k;
  	if (jsonObject != null) {
  		return jsonObject;
  	}
  	JSONObject jsonObject2 = new JSONObject();
  	JsonUtils.putBoolean(jsonObject2, BarcodeHelper.decode(""), true);
  	k = jsonObject2;
  	return jsonObject2;
  }
  
  /**
   * The body becomes the single element of an array under its own key, and the status field is
   * fixed at 200.
   */
  public JSONObject a(JSONObject jSONObject) {
  	JSONObject jsonObject = new JSONObject();
  	JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), l.toString());
  	JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), m.toString());
  	JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), e);
  	JsonUtils.putInt(jsonObject, BarcodeHelper.decode(""), 200);
  	JSONArray jsonArray = new JSONArray();
  	jsonArray.put(jSONObject);
  	JsonUtils.putJsonArray(jsonObject, BarcodeHelper.decode(""), jsonArray);
  	return jsonObject;
  }
  
  private JSONArray c(a_2 adRequestData) {
  	JSONArray jsonArray = new JSONArray();
  	JSONObject jsonObject = new JSONObject();
  	// Three entries are always added, tagged 1, 8 and 4, each holding one string. A fourth entry
  	// tagged 2, holding f() with the ints g() and h(), is added only when f() is a valid string.
  	JsonUtils.putInt(jsonObject, BarcodeHelper.decode(""), 1);
  	JSONObject jsonObject2 = new JSONObject();
  	JsonUtils.putString(jsonObject2, BarcodeHelper.decode(""), adRequestData.c());
  	JsonUtils.putJSONObject(jsonObject, BarcodeHelper.decode(""), jsonObject2);
  	jsonArray.put(jsonObject);
  	JSONObject jsonObject3 = new JSONObject();
  	JsonUtils.putInt(jsonObject3, BarcodeHelper.decode(""), 8);
  	JSONObject jsonObject4 = new JSONObject();
  	JsonUtils.putString(jsonObject4, BarcodeHelper.decode(""), adRequestData.d());
  	JsonUtils.putJSONObject(jsonObject3, BarcodeHelper.decode(""), jsonObject4);
  	jsonArray.put(jsonObject3);
  	JSONObject jsonObject5 = new JSONObject();
  	JsonUtils.putInt(jsonObject5, BarcodeHelper.decode(""), 4);
  	JSONObject jsonObject6 = new JSONObject();
  	JsonUtils.putString(jsonObject6, BarcodeHelper.decode(""), adRequestData.e());
  	JsonUtils.putJSONObject(jsonObject5, BarcodeHelper.decode(""), jsonObject6);
  	jsonArray.put(jsonObject5);
  	if (StringUtils.isValidString(adRequestData.f())) {
  		JSONObject jsonObject7 = new JSONObject();
  		JsonUtils.putInt(jsonObject7, BarcodeHelper.decode(""), 2);
  		JSONObject jsonObject8 = new JSONObject();
  		JsonUtils.putString(jsonObject8, BarcodeHelper.decode(""), adRequestData.f());
  		JsonUtils.putInt(jsonObject8, BarcodeHelper.decode(""), adRequestData.g());
  		JsonUtils.putInt(jsonObject8, BarcodeHelper.decode(""), adRequestData.h());
  		JsonUtils.putJSONObject(jsonObject7, BarcodeHelper.decode(""), jsonObject8);
  		jsonArray.put(jsonObject7);
  	}
  	return jsonArray;
  }
  
  public JSONObject a(String requestId, JSONObject excluded, JSONObject included) {
  	// Copying the cached template keeps the per-request fields below out of it; the copy is
  	// shallow, so nested objects stay shared.
  	JSONObject jsonObject = JsonUtils.shallowCopy(b());
  	// Server fields are merged over the template, and then the request id and the two name objects
  	// are written, so those three keys win on any clash.
  	JsonUtils.putAll(jsonObject, JsonUtils.deserialize(b.getServerParameters().getString(BarcodeHelper.decode(""))));
  	JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), requestId);
  	JsonUtils.putJSONObject(jsonObject, BarcodeHelper.decode(""), excluded);
  	JsonUtils.putJSONObject(jsonObject, BarcodeHelper.decode(""), included);
  	return jsonObject;
  }
  
  /**
   * The inner object gets three built parts plus b(). It is wrapped twice, and b() is repeated at
   * the outer level.
   */
  private JSONObject b(a_2 adRequestData) {
  	JSONObject jsonObject = new JSONObject();
  	JsonUtils.putJsonArray(jsonObject, BarcodeHelper.decode(""), c(adRequestData));
  	JsonUtils.putJSONObject(jsonObject, BarcodeHelper.decode(""), d(adRequestData));
  	JsonUtils.putJsonArray(jsonObject, BarcodeHelper.decode(""), e(adRequestData));
  	JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), adRequestData.b());
  	JSONObject jsonObject2 = new JSONObject();
  	JsonUtils.putJSONObject(jsonObject2, BarcodeHelper.decode(""), jsonObject);
  	JSONObject jsonObject3 = new JSONObject();
  	JsonUtils.putString(jsonObject3, BarcodeHelper.decode(""), adRequestData.b());
  	JsonUtils.putJSONObject(jsonObject3, BarcodeHelper.decode(""), jsonObject2);
  	return jsonObject3;
  }
  
  public abstract JSONObject a();
  
  public JSONObject a(a_2 adRequestData) {
  	// Follows the same order as the other builder (template, then server parameters, then the
  	// built part), so the built part wins on a clash.
  	JSONObject jsonObject = JsonUtils.shallowCopy(c());
  	JsonUtils.putAll(jsonObject, JsonUtils.deserialize(b.getServerParameters().getString(BarcodeHelper.decode(""))));
  	JsonUtils.putJSONObject(jsonObject, BarcodeHelper.decode(""), b(adRequestData));
  	return jsonObject;
  }
  
  private static AppLovinAdSize a(MaxAdFormat maxAdFormat) {
  	// Fullscreen is checked first, so a fullscreen format such as REWARDED maps to INTERSTITIAL
  	// size.
  	if (maxAdFormat.isFullscreenAd()) {
  		return AppLovinAdSize.INTERSTITIAL;
  	}
  	if (MaxAdFormat.BANNER == maxAdFormat) {
  		return AppLovinAdSize.BANNER;
  	}
  	if (MaxAdFormat.LEADER == maxAdFormat) {
  		return AppLovinAdSize.LEADER;
  	}
  	if (MaxAdFormat.MREC == maxAdFormat) {
  		return AppLovinAdSize.MREC;
  	}
  	// Any format that is neither fullscreen nor one of the four listed throws, naming the format.
  	if (MaxAdFormat.NATIVE != maxAdFormat) {
  		throw new IllegalArgumentException(BarcodeHelper.decode("") + maxAdFormat);
  	}
  	return AppLovinAdSize.NATIVE;
  }
  
  private static AppLovinAdType b(MaxAdFormat maxAdFormat) {
  	// Ad-view formats and INTERSTITIAL share REGULAR. For example, BANNER gives REGULAR type with
  	// BANNER size, while REWARDED gives INCENTIVIZED type with INTERSTITIAL size.
  	if (!maxAdFormat.isAdViewAd() && MaxAdFormat.INTERSTITIAL != maxAdFormat) {
  		if (MaxAdFormat.NATIVE == maxAdFormat) {
  			return AppLovinAdType.NATIVE;
  		}
  		if (MaxAdFormat.REWARDED == maxAdFormat) {
  			return AppLovinAdType.INCENTIVIZED;
  		}
  		if (MaxAdFormat.REWARDED_INTERSTITIAL == maxAdFormat) {
  			return AppLovinAdType.AUTO_INCENTIVIZED;
  		}
  		if (MaxAdFormat.APP_OPEN != maxAdFormat) {
  			throw new IllegalArgumentException(BarcodeHelper.decode("") + maxAdFormat);
  		}
  		return AppLovinAdType.APP_OPEN;
  	}
  	return AppLovinAdType.REGULAR;
  }
}
