/*
 * Posts a reward validation for an incentivized ad, reports the outcome to an
 * AppLovinAdRewardListener and stores it on the ad. The request carries the ad zone's identifier
 * and the ad's cl code, or a default when that code is not a valid string. A parsed result string
 * is compared with three fixed values to choose verified, over quota or rejected; any other string
 * reports a failure with -400. HTTP errors from 400 to 499 count as a rejection and all other
 * codes as a failed validation; in both cases a result is also set on the ad.
 */
package com.applovin.impl.sdk.task;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class RewardPostbackTask extends PostbackTask
{
    private final com.applovin.impl.sdk.ad.IncentivizedAd ad;
    private final AppLovinAdRewardListener listener;

    public RewardPostbackTask(final com.applovin.impl.sdk.ad.IncentivizedAd ad, final AppLovinAdRewardListener listener, final com.applovin.impl.sdk.SdkCore sdk)
    {
        super( BarcodeHelper.decode( "" ), sdk );

        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public String getEndpoint()
    {
        return BarcodeHelper.decode( "" );
    }

    @Override
    public void populateRequest(final JSONObject requestBody)
    {
        JsonUtils.putString( requestBody, BarcodeHelper.decode( "" ), ad.getAdZone().getIdentifier() );
        final String clcode = ad.getClCode();
        JsonUtils.putString( requestBody, BarcodeHelper.decode( "" ),
                                         !StringUtils.isValidString( clcode ) ? BarcodeHelper.decode( "" ) : clcode );
    }

    @Override
    public void handleRewardResult(final com.applovin.impl.sdk.reward.RewardResult result)
    {
        // The result is stored on the ad before any listener call, so listener code already sees
        // it set.
        ad.setRewardResult( result );

        final String responseResultString = result.getResult();
        final Map<String, String> responseDictionary = result.getResponse();

        if ( responseResultString.equals( BarcodeHelper.decode( "" ) ) )
        {
            listener.userRewardVerified( ad, responseDictionary );
        }
        else if ( responseResultString.equals( BarcodeHelper.decode( "" ) ) )
        {
            listener.userOverQuota( ad, responseDictionary );
        }
        else if ( responseResultString.equals( BarcodeHelper.decode( "" ) ) )
        {
            listener.userRewardRejected( ad, responseDictionary );
        }
        else
        {
            // -400 is the error code passed for any unrecognized result string.
            listener.validationRequestFailed( ad, -400 );
        }
    }

    @Override
    public void handleErrorCode(final int errorCode)
    {
        // The base handling runs first, and only then are the listener and the ad updated.
        super.handleErrorCode( errorCode );

        // Default result recorded for codes outside 400 to 499; the 4xx branch overwrites it. For
        // example, 404 gives userRewardRejected with an empty map, while 500 gives
        // validationRequestFailed with 500.
        String result = BarcodeHelper.decode( "" );

        // Client errors (4xx) count as a rejected reward
        if ( errorCode >= 400 && errorCode < 500 )
        {
            listener.userRewardRejected( ad, Collections.<String, String>emptyMap() );
            result = BarcodeHelper.decode( "" );
        }
        else
        {
            listener.validationRequestFailed( ad, errorCode );
        }

        ad.setRewardResult( com.applovin.impl.sdk.reward.RewardResult.create( result ) );
    }

    @Override
    public boolean shouldDeliver()
    {
        // Returning true makes PostbackTask log the reply instead of handling it; this happens
        // when the ad reports its reward postback as cancelled.
        return ad.isRewardPostbackCancelled();
    }
}
