/*
 * Turns a bid response JSON into a render task for an ad. run reads the required field into k and
 * stops with 204 when it is empty. Otherwise it reads e, n and two name lists, and builds a
 * request body through a() and the inherited a(String, JSONObject, JSONObject). It then wraps that
 * body with the inherited a(JSONObject) and queues an s_2 task with the caller's listener. The
 * request id i is nested into the body inside its own object, and as a listener this class tags
 * received ads with n before passing them on.
 */
package com.applovin.impl.mediation.b.a;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.bidding.d;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.s_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2
  extends d
  implements AppLovinAdLoadListener
{
  /**
   * Request id from the caller; it is written only into the object built by b().
   */
  private final String i;
  private final AppLovinAdLoadListener j;
  /**
   * m and l are set in run before a() reads them; a() called before run gets null for both.
   */
  private JSONObject m;
  private JSONObject l;
  private String k;
  private String n;
  
  public b_2(JSONObject jSONObject, MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat maxAdFormat, String requestId, AppLovinAdLoadListener appLovinAdLoadListener, p_2 sdk) {
  	super(BarcodeHelper.decode(""), jSONObject, maxAdapterResponseParameters, maxAdFormat, sdk);
  	i = requestId;
  	j = appLovinAdLoadListener;
  }
  
  private JSONObject b() {
  	JSONObject jsonObject = new JSONObject();
  	JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), i);
  	return jsonObject;
  }
  
  @Override
  public JSONObject a() {
  	// The inherited a(k, m, l) supplies the copied template and the server parameters, and the
  	// fixed keys and the request-id object are layered on top.
  	JSONObject jsonObject = a(k, m, l);
  	JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
  	JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
  	JsonUtils.putJSONObject(jsonObject, BarcodeHelper.decode(""), b());
  	return jsonObject;
  }
  
  @Override
  public void adReceived(AppLovinAd appLovinAd) {
  	((AppLovinAdImpl)appLovinAd).setMaxAdValue(BarcodeHelper.decode(""), n);
  	j.adReceived(appLovinAd);
  }
  
  @Override
  public void failedToReceiveAd(int errorCode) {
  	j.failedToReceiveAd(errorCode);
  }
  
  @Override
  public void run() {
  	k = JsonUtils.getString(a, BarcodeHelper.decode(""), "");
  	// An empty or missing value ends the load as 204 before anything else is read or built.
  	if (TextUtils.isEmpty(k)) {
  		j.failedToReceiveAd(204);
  		return;
  	}
  	String firstValue = JsonUtils.getString(a, BarcodeHelper.decode(""), "");
  	String secondValue = JsonUtils.getString(a, BarcodeHelper.decode(""), "");
  	String thirdValue = JsonUtils.getString(a, BarcodeHelper.decode(""), "");
  	if (y.a()) {
  		h.b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + firstValue + BarcodeHelper.decode("") + secondValue + BarcodeHelper.decode("") + thirdValue + BarcodeHelper.decode(""));
  	}
  	// e must be set here, before a(requestBody), because the inherited wrapper writes e into the
  	// bid response.
  	e = JsonUtils.getString(a, BarcodeHelper.decode(""), "");
  	n = JsonUtils.getString(a, BarcodeHelper.decode(""), null);
  	JSONObject jsonObject = JsonUtils.getJSONObject(a, BarcodeHelper.decode(""), new JSONObject());
  	// Both lists come from the same nested object; a missing list yields null for m or l, and a
  	// missing nested object yields null for both.
  	m = a(JsonUtils.getJSONArray(jsonObject, BarcodeHelper.decode(""), null));
  	l = a(JsonUtils.getJSONArray(jsonObject, BarcodeHelper.decode(""), null));
  	JSONObject requestBody = a();
  	JSONObject bidResponse = a(requestBody);
  	if (y.a()) {
  		h.b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + firstValue + BarcodeHelper.decode(""));
  	}
  	// The render task is given j directly, so results reach the original listener without passing
  	// through this class's listener methods.
  	s_2 renderTask = new s_2(requestBody, bidResponse, com.applovin.impl.sdk.ad.b_2.a, j, d);
  	d.M().a(renderTask, o_2.a_2.a);
  }
  
  // Turns a list of names into an object with those names as keys
  @Nullable
  private JSONObject a(JSONArray jSONArray) {
  	// Null input gives null, whereas an empty array gives an empty object. Empty strings are
  	// skipped and repeated names collapse into one key, so ["x", "", "x"] gives {"x": ""}. An
  	// element that cannot be read is logged and the loop goes on.
  	if (jSONArray == null) {
  		return null;
  	}
  	JSONObject jsonObject = new JSONObject();
  	for (int index = 0; index < jSONArray.length(); ++index) {
  		try {
  			String string = jSONArray.getString(index);
  			if (!TextUtils.isEmpty(string)) {
  				jsonObject.put(string, "");
  			}
  		} catch (JSONException exception) {
  			d.L();
  			if (y.a()) {
  				d.L().b(g_3, BarcodeHelper.decode(""), exception);
  			}
  		}
  	}
  	return jsonObject;
  }
}
