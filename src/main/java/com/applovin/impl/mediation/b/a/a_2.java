/*
 * Sends one ad request for a placement to an HTTP endpoint and turns the reply into an ad load.
 * The constructor fixes four values: the placement id, a lowercase random request id, an endpoint
 * joined from a base and an optional path, and an install id that is read from SDK storage or
 * created and stored on first use. Each load first lets a String in the adapter's local extras
 * replace the request id. It then sends the placement id and install id as headers, with JSON
 * bodies carrying the request id and the third-party placement id. A 200 reply with a body goes to
 * a b_2 task, and every other outcome of the callback ends in failedToReceiveAd.
 */
package com.applovin.impl.mediation.b.a;

import MapKeyResolver.KeyResolver;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.bidding.c;
import com.applovin.impl.sdk.task.u_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class a_2
  extends com.applovin.impl.mediation.b.b_2
{
  /**
   * Request id written into each request body and handed to the response task; it starts as a
   * random UUID and can be replaced per load by the private a(MaxAdapterParameters).
   */
  private String g;
  private final String e;
  private final String d;
  private final String f;
  
  public a_2(String placementId, String endpointBase, @Nullable String endpointPath, p_2 sdk) {
  	super(BarcodeHelper.decode(""), sdk);
  	d = placementId;
  	g = UUID.randomUUID().toString().toLowerCase(Locale.US);
  	sdk.L();
  	if (y.a()) {
  		y logger = sdk.L();
  		String tag = this.b;
  		StringBuilder message = new StringBuilder();
  		logger.b(tag, message.append(BarcodeHelper.decode("")).append(placementId).append(BarcodeHelper.decode("")).append(endpointBase).append(BarcodeHelper.decode("")).append(g).toString());
  	}
  	String defaultPath = BarcodeHelper.decode("");
  	// A null or invalid endpointPath falls back to the default path, so the joined endpoint always
  	// has a path part.
  	String path = !StringUtils.isValidString(endpointPath) ? defaultPath : endpointPath;
  	e = KeyResolver.join("", new StringBuilder(), endpointBase, "", path);
  	c installIdKey = c.c;
  	String installId = sdk.b(installIdKey, null, c_3);
  	// Generate and persist an id on first use
  	if (TextUtils.isEmpty(installId)) {
  		installId = UUID.randomUUID().toString();
  		sdk.a(installIdKey, installId, c_3);
  	}
  	// Later constructions find the stored value and reuse it, so f stays the same across instances
  	// once it has been saved.
  	f = installId;
  	sdk.L();
  	if (y.a()) {
  		y logger = sdk.L();
  		String tag = this.b;
  		AppLogging.log("", new StringBuilder(), f, logger, tag);
  	}
  }
  
  /**
   * Static accessor that lets the anonymous callback read g through a_2.this when the response
   * arrives, so it sees any override applied before that point.
   */
  public static String a(a_2 request) {
  	return request.g;
  }
  
  /**
   * Initialization only applies the request-id override; nothing is sent.
   */
  public void a(MaxAdapterInitializationParameters maxAdapterInitializationParameters) {
  	a((MaxAdapterParameters) maxAdapterInitializationParameters);
  }
  
  public void a(MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat maxAdFormat, AppLovinAdLoadListener appLovinAdLoadListener) {
  	this.a.L();
  	if (y.a()) {
  		y logger = this.a.L();
  		String tag = this.b;
  		StringBuilder message = new StringBuilder();
  		logger.b(tag, message.append(BarcodeHelper.decode("")).append(maxAdFormat.getLabel()).append(BarcodeHelper.decode("")).append(maxAdapterResponseParameters.getThirdPartyAdPlacementId()).toString());
  	}
  	// The override has to run before the bodies are built, so that a replaced request id is the
  	// one written into the JSON below.
  	a(maxAdapterResponseParameters);
  	// The header value below comes from S().b() when S() is non-null, and otherwise from R().d().
  	Map<String, Object> info = this.a.S() != null ? this.a.S().b() : this.a.R().d();
  	HashMap<String, String> hashMap = new HashMap<>();
  	hashMap.put(KeyResolver.keyFor("", hashMap, BarcodeHelper.decode(""), ""), d);
  	hashMap.put(KeyResolver.keyFor("", hashMap, BarcodeHelper.decode(""), ""), f);
  	// String.valueOf turns a missing map entry into the text "null" instead of leaving the header
  	// out.
  	hashMap.put(BarcodeHelper.decode(""), String.valueOf(info.get(BarcodeHelper.decode(""))));
  	JSONObject jSONObject = new JSONObject();
  	JsonUtils.putString(jSONObject, BarcodeHelper.decode(""), g);
  	JSONObject jSONObject2 = new JSONObject();
  	JsonUtils.putString(jSONObject2, BarcodeHelper.decode(""), maxAdapterResponseParameters.getThirdPartyAdPlacementId());
  	com.applovin.impl.mediation.b.b_2.a_2 requestInfo = com.applovin.impl.mediation.b.b_2.a_2.a().a(jSONObject).d(a()).b(jSONObject2).c(b()).a();
  	// Each HTTP request gets its own fresh UUID, separate from the request id g that goes into the
  	// body.
  	com.applovin.impl.sdk.network.c httpRequest = a(e, UUID.randomUUID().toString().toLowerCase(Locale.US), maxAdapterResponseParameters, maxAdFormat, requestInfo, hashMap, true, this.a);
  	u_2<JSONObject> callback = new u_2<JSONObject>(httpRequest, this.a) {
  		@Override
  		public void a(JSONObject response, int statusCode) {
  			// A 200 with a null body counts as a failure, and it is reported with status code 200
  			// itself.
  			if (statusCode != 200 || response == null) {
  				if (y.a()) {
  					h.e(g_3, BarcodeHelper.decode("") + maxAdapterResponseParameters.getThirdPartyAdPlacementId() + BarcodeHelper.decode("") + statusCode);
  				}
  				appLovinAdLoadListener.failedToReceiveAd(statusCode);
  				return;
  			}
  			// The response task gets the original listener, the current request id and the reply;
  			// the reply is decoded inside that task.
  			b_2 responseTask = new b_2(response, maxAdapterResponseParameters, maxAdFormat, a_2.a(a_2.this), appLovinAdLoadListener, f);
  			f.M().a(responseTask);
  		}
  		
  		@Override
  		public void a(int statusCode, String message, JSONObject response) {
  			// An error body whose status field equals the decoded constant, ignoring case, is
  			// reported as 204 whatever the HTTP status was; every other error reports the HTTP
  			// status.
  			if (response != null) {
  				String status = JsonUtils.getString(response, BarcodeHelper.decode(""), null);
  				if (BarcodeHelper.decode("").equalsIgnoreCase(status)) {
  					Object details = JsonUtils.getObject(response, BarcodeHelper.decode(""), null);
  					if (y.a()) {
  						h.e(g_3, BarcodeHelper.decode("") + maxAdapterResponseParameters.getThirdPartyAdPlacementId() + BarcodeHelper.decode("") + details);
  					}
  					appLovinAdLoadListener.failedToReceiveAd(204);
  					return;
  				}
  			}
  			
  			if (y.a()) {
  				h.e(g_3, BarcodeHelper.decode("") + maxAdapterResponseParameters.getThirdPartyAdPlacementId() + BarcodeHelper.decode("") + statusCode);
  			}
  			
  			appLovinAdLoadListener.failedToReceiveAd(statusCode);
  		}
  	};
  	// Nothing goes out until the callback task is queued here.
  	this.a.M().a(callback);
  }
  
  private void a(MaxAdapterParameters maxAdapterParameters) {
  	// Only a String that StringUtils.isValidString accepts replaces g; other types, null and
  	// rejected strings leave the current request id in place.
  	Object obj = maxAdapterParameters.getLocalExtraParameters().get(BarcodeHelper.decode(""));
  	if (obj instanceof String) {
  		String requestId = (String)obj;
  		if (StringUtils.isValidString(requestId)) {
  			a.L();
  			if (y.a()) {
  				a.L().b(b, BarcodeHelper.decode("") + obj);
  			}
  			g = requestId;
  		}
  	}
  }
}
