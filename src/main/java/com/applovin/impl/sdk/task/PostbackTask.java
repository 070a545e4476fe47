/*
 * Sends a JSON postback and turns the server's reply into a reward result for subclasses. run()
 * builds the body with createBaseJson() and posts it. On success the reply passes through
 * dispatchResponse, processResponse and parseResponse to handleRewardResult. On failure the status
 * code goes to handleErrorCode. Subclasses supply shouldDeliver(): when it returns true, both
 * callbacks only log a warning and skip any further handling.
 */
package com.applovin.impl.sdk.task;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.network.HttpClient.ResponseCallback;
import com.applovin.impl.sdk.cache.SdkSetting;
import com.applovin.impl.sdk.utils.DeviceInfoUtils;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PostbackTask extends JsonPostTask
{
    public abstract boolean shouldDeliver();

    public abstract void handleRewardResult(com.applovin.impl.sdk.reward.RewardResult responseObject);

    public  PostbackTask(final String name, final com.applovin.impl.sdk.SdkCore sdk)
    {
        super( name, sdk );
    }

    /**
     * Extracts the response from postback JSON and dispatches it through normal callbacks.
     */
    private void processResponse(final JSONObject responseObject)
    {
        // Because of this null check, handleRewardResult is never called with null, so subclasses
        // need not check for it.
        final com.applovin.impl.sdk.reward.RewardResult result = parseResponse( responseObject );
        // The parse logs an error so we don't need to.
        if ( result == null ) return;

        handleRewardResult( result );

        if ( Logger2.isEnabled() )
        {
            logger.logDebug( name, BarcodeHelper.decode( "" ) + result );
        }
    }

    /**
     * Attempt to extract the reward result from the response.
     */
    private com.applovin.impl.sdk.reward.RewardResult parseResponse(final JSONObject responseObject)
    {
        try
        {
            // The result and body values are read from the unpacked object, while settings and
            // extras are read from the full response.
            final JSONObject headers = DeviceInfoUtils.unpackResponse( responseObject );

            DeviceInfoUtils.handleResults( headers, sdk );

            DeviceInfoUtils.handleSettings( responseObject, sdk );
            DeviceInfoUtils.handleExtras( responseObject, sdk );

            // Missing or malformed values fall back to defaults
            Map<String, String> body;
            try
            {
                // A missing key, a value that is not an object, or a failed conversion all leave
                // body as an empty map instead of aborting the parse.
                body = JsonUtils.toStringMap( (JSONObject) headers.get( BarcodeHelper.decode( "" ) ) );
            }
            catch ( Throwable th )
            {
                body = Collections.<String, String>emptyMap();
            }

            String result;
            try
            {
                // Like the body, a missing result falls back to a fixed string, so only a
                // JSONException from the earlier steps makes this method return null.
                result = headers.getString( BarcodeHelper.decode( "" ) );
            }
            catch ( Throwable th )
            {
                result = BarcodeHelper.decode( "" );
            }

            return com.applovin.impl.sdk.reward.RewardResult.createWithResponse( result, body );
        }
        catch ( JSONException e )
        {
            if ( Logger2.isEnabled() )
            {
                logger.logError( name, BarcodeHelper.decode( "" ), e );
            }

            return null;
        }
    }

    @Override
    public int getTimeout()
    {
        // intValue() requires the stored setting to be a numeric object, so the postback timeout
        // is configured through settings rather than fixed here.
        return sdk.getSetting( SdkSetting.POSTBACK_TIMEOUT ).intValue();
    }

    @Override
    public void run()
    {
        final JSONObject postBody = createBaseJson();

        post( postBody, new ResponseCallback<JSONObject>()
        {
            @Override
            public void onSuccess(final JSONObject responseObject, final int responseCode)
            {
                // When this returns true, the reply is only logged at warning level and never
                // parsed, so no reward callback fires.
                if ( shouldDeliver() )
                {
                    if ( Logger2.isEnabled() ) logger.logWarning( name, BarcodeHelper.decode( "" ) + responseCode + BarcodeHelper.decode( "" ) );
                    if ( Logger2.isEnabled() ) logger.logWarning( name, BarcodeHelper.decode( "" ) + responseObject );
            } else
                {
                    if ( Logger2.isEnabled() )
                    {
                        logger.logDebug( name, BarcodeHelper.decode( "" ) + responseCode + BarcodeHelper.decode( "" ) + responseObject );
                    }
                    dispatchResponse( PostbackTask.this, responseObject );
                }
            }

            @Override
            public void onFailure(final int errorCode, final String errorDescription, final JSONObject responseObject)
            {
                // Same gate as in onSuccess: when it returns true, only the code is logged and
                // handleErrorCode is not called.
                if ( shouldDeliver() )
            {
                if ( Logger2.isEnabled() ) logger.logWarning( name, BarcodeHelper.decode( "" ) + errorCode + BarcodeHelper.decode( "" ) );
            }
            else
                {
                    if ( Logger2.isEnabled() ) logger.logWarning( name, BarcodeHelper.decode( "" ) + errorCode + BarcodeHelper.decode( "" ) + errorDescription );
                    handleErrorCode( errorCode );
                }
            }
        } );
    }

    /**
     * Routes the reply to the private processResponse of the given task; the anonymous callback
     * passes PostbackTask.this.
     */
    public static void dispatchResponse(final PostbackTask task, final JSONObject responseObject)
    {
        task.processResponse( responseObject );
    }
}
