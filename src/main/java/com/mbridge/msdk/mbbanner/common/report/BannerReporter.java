/*
 * Builds tracking query strings for banner campaigns and either queues them in ReportManager's
 * batch or sends them at once. reportTrackEvent assembles URL-encoded fields from the campaign,
 * the track type, the unit id and the screen orientation. reportTrackResult finishes a
 * ParamsBuilder from the caller with a fixed tail. Both methods check
 * ReportManager.isBatchEnabled() on every call, so the same call either batches or sends depending
 * on that switch at that moment.
 */
package com.mbridge.msdk.mbbanner.common.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.ReportSender;
import com.mbridge.msdk.foundation.same.report.network.ReportCallback;
import com.mbridge.msdk.foundation.same.report.network.ReportHttpClient;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.mbbanner.common.request.ParamsBuilder;

import java.net.URLEncoder;

/**
 * 打点相关
 */
public final class BannerReporter {
	
	/**
	 * @param trackType 打点类型
	 * @param campaignEx CampaignEx
	 * @param unitId unitId
	 */
	public static void reportTrackEvent(String trackType, CampaignEx campaignEx, String unitId){
		try {
			// The client is created before the string is built, although only the non-batch branch
			// below uses it.
			RequestSender httpClient = new ReportHttpClient(AppInfoManager.getInstance().getContext());
			
			StringBuilder queryStr = new StringBuilder();
			// Bid campaigns get an extra segment with the value 1 at the front, ahead of the
			// fields every event carries.
			if(campaignEx.isBidCampaign()){
				queryStr.append(StringDecoder.decode(""));
				queryStr.append(1);
				queryStr.append(StringDecoder.decode(""));
			}
			
			// Each field follows the same pattern: fixed pieces, then a URL-encoded value. The
			// charset for URLEncoder also comes from StringDecoder, so an unsupported charset
			// throws and the event is dropped in the catch below. A null request id, campaign id,
			// trackType or unitId makes URLEncoder.encode throw NullPointerException, which has
			// the same effect.
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(URLEncoder.encode(StringDecoder.decode(""), StringDecoder.decode("")));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(URLEncoder.encode(campaignEx.getRequestIdNotice(),StringDecoder.decode("")));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(URLEncoder.encode(campaignEx.getRequestId(),StringDecoder.decode("")));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(URLEncoder.encode(campaignEx.getId(),StringDecoder.decode("")));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(URLEncoder.encode(trackType,StringDecoder.decode("")));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(URLEncoder.encode(unitId,StringDecoder.decode("")));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			queryStr.append(StringDecoder.decode(""));
			// The orientation int is turned into a string before encoding, for example 2 becomes
			// "2".
			queryStr.append(URLEncoder.encode(String.valueOf(DeviceUtils.getOrientation(AppInfoManager.getInstance().getContext())), StringDecoder.decode("")));
			
			// In batch mode the finished string is handed over and nothing is sent from here.
			if(ReportManager.getInstance().isBatchEnabled()){
				ReportManager.getInstance().addToBatch(queryStr.toString());
			}else{
				// trackType goes to the factory as well as into the query string.
				RequestParams requestParams = ReportRequestFactory.createParams(queryStr.toString(), AppInfoManager.getInstance().getContext(), trackType);
				// Both callbacks are empty, so the result of the post is not acted on.
				httpClient.post(0, DomainConfig.getInstance().analyticsHost, requestParams, new ReportCallback() {
					
					@Override
					public void onSuccess(String tag) {
						
					}
					
					@Override
					public void onFailed(String tag) {
						
					}
				});
			}
		} catch (Exception e) {
			// Every exception, including one from a null campaignEx, is swallowed here. A trace is
			// printed only when DEBUG is set.
			if(MBridgeConstans.DEBUG){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A null builder does nothing. setTail must run before build() so that the tail is part of the
	 * string that is batched or sent.
	 */
	public static void reportTrackResult(ParamsBuilder paramsBuilder, String unitId){
		if(paramsBuilder != null){
			paramsBuilder.setTail(StringDecoder.decode(""));
			if(ReportManager.getInstance().isBatchEnabled()){
				ReportManager.getInstance().addToBatch(paramsBuilder.build());
			}else{
				// unitId is used only on this direct-send path.
				ReportSender.send(paramsBuilder.build(), AppInfoManager.getInstance().getContext(), unitId);
			}
		}
	}
	
}
