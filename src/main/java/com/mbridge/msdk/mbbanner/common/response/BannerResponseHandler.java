/*
 * Turns a JSON response into an onCampaignLoaded or onLoadFailed callback for subclasses. A status
 * of 1 leads to parsing the campaign payload on a pool thread, and the result is then delivered on
 * the main handler. Any other status fails at once on the thread that called onSuccess. hbData
 * must be set before the response arrives. It is passed to the parser and decides whether
 * saveHbState(1) runs after a successful load.
 */
package com.mbridge.msdk.mbbanner.common.response;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.same.net.BaseJsonRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.error.RequestError;
import com.mbridge.msdk.foundation.same.net.header.HttpHeader;
import com.mbridge.msdk.foundation.same.net.util.ResponseErrorText;

import java.util.List;

import org.json.JSONObject;

/**
 * 解析返回
 */
public abstract class BannerResponseHandler extends BaseJsonRequest<JSONObject> {
	
	/**
	 * Empty until setHbData is called. An empty value means saveHbState(1) is skipped after a
	 * load.
	 */
	private String hbData = emptyValue;
	
	private static final String emptyValue = "";
	
	@Override
	public void onError(RequestError requestError) {
		// Network errors keep their request error code and get text from ResponseErrorText.
		onLoadFailed(requestError.code, ResponseErrorText.describeError(requestError));
	}
	
	@Override
	public void onSuccess(NetResponse<JSONObject> response) {
		super.onSuccess(response);
		
		List<HttpHeader> headers = response.networkResponse.headers;
		
		final JSONObject json = response.result;
		
		final int status = json.optInt(StringDecoder.decode(""));
		if(1 == status){
			// Request time is recorded when a status-1 response is seen, before any parsing.
			calcRequestTime(System.currentTimeMillis());
			
			final String type = json.optString(StringDecoder.decode(""));
			// Parsing runs on a pool thread. Its outcome is posted to the main handler, so on this
			// path subclasses are called on the main thread.
			ThreadPools.getDefaultPool().execute(new Runnable() {
				 
				@Override
				public void run() {
					final CampaignUnit campaignUnit;
					// The type field selects the V5 parser or the default parser. Both get the
					// same payload object and hbData.
					if(StringDecoder.decode("").equals(type)){
						campaignUnit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode("")), getHbData(BannerResponseHandler.this));
					}else{
						campaignUnit = CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("")), getHbData(BannerResponseHandler.this));
					}
					ThreadPools.getMainHandler().post(new Runnable() {
						
						@Override
						public void run() {
							// A null unit, a null ad list or an empty list all count as failure,
							// with status as the code. For example, status 1 with zero ads gives
							// onLoadFailed(1, msg).
							if(campaignUnit == null || campaignUnit.getAds() == null ||  campaignUnit.getAds().size() <= 0){
								String errorMsg = null;
								if(campaignUnit!=null){
									errorMsg = campaignUnit.getMsg();
								}
								// The message comes from the parsed unit first, and from a field
								// of the raw JSON if that is empty.
								if(TextUtils.isEmpty(errorMsg)){
									errorMsg = json.optString(StringDecoder.decode("19vd"));
								}
								onLoadFailed(status, errorMsg);
								return;
							}
							onCampaignLoaded(campaignUnit);

							// saveHbState runs only after onCampaignLoaded, and only when hbData
							// is not empty.
							if(!TextUtils.isEmpty(getHbData(BannerResponseHandler.this))){
								saveHbState(1);
							}
							
							// The number of loaded ads is passed on, for example 3 for three ads.
							saveRequestTime(campaignUnit.getAds().size());
						}
					});
				}
			});
		}else{
			// For any other status, for example 0, onLoadFailed(0, msg) runs synchronously without
			// parsing.
			String errorMsg = json.optString(StringDecoder.decode(""));
			onLoadFailed(status, errorMsg);
		}
	}

	public final void setHbData(String hbData) {
		this.hbData = hbData;
	}
	
	/**
	 * Static accessor used by the anonymous runnables to read the field through the outer
	 * instance.
	 */
	public static String getHbData(BannerResponseHandler handler) {
		return handler.hbData;
	}
	
	/** 
	 * @param campaignUnit CampaignUnit
	 */
	public abstract void onCampaignLoaded(CampaignUnit campaignUnit);
	
	/**
	 * @param errorCode 错误码
	 * @param msg 错误消息
	 */
	public abstract void onLoadFailed(int errorCode, String msg);

}
