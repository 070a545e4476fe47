/*
 * Sends a request describing the installed adapters, the platform and, if allowed, the package
 * name, then hands the JSON reply to a callback supplied by the caller. run builds the query
 * parameters with getQueryParams and the body with buildRequestBody. It wraps the request in a
 * JsonResponseCallback that passes success and failure on unchanged, then hands that wrapper to
 * the SDK task manager. Both helpers read from the mediation service's data when a mediation
 * service exists and from the base config otherwise.
 */
package com.applovin.impl.mediation.debugger.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.consent.ConsentFlags;
import com.applovin.impl.mediation.utils.MediationAdapterRegistry;
import com.applovin.impl.mediation.utils.MediationEvents;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.cache.DefaultSettings;
import com.applovin.impl.sdk.cache.SdkSetting;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.network.NetworkClient.ResponseCallback;
import com.applovin.impl.sdk.task.BaseTask;
import com.applovin.impl.sdk.task.JsonResponseCallback;
import com.applovin.impl.sdk.utils.AdStateUtils;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DebuggerInfoTask
        extends BaseTask
{
    /**
     * Receives the outcome. This task does not inspect the response itself.
     */
    private final ResponseCallback<JSONObject> callback;

    public DebuggerInfoTask(ResponseCallback<JSONObject> callback, SdkCore sdk)
    {
        super( StringDecoder.decode( ""), sdk, true );
        this.callback = callback;
    }

    /**
     * Static accessor that the anonymous callback in run uses to reach the callback field.
     */
    public static ResponseCallback<JSONObject> getCallback(DebuggerInfoTask task)
    {
        return task.callback;
    }

    /**
     * A JSONException stops filling at the failing put, and the partly filled object is still
     * returned, so fields after that point are missing.
     */
    private JSONObject buildRequestBody()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            // Add adapters info
            jsonObject.put( StringDecoder.decode( ""), MediationAdapterRegistry.getAdapterInfos( sdk ) );

            // The same source choice as getQueryParams: mediation config when a mediation service
            // exists, base config otherwise.
            AdStateUtils.Settings settings = sdk.getMediationService() != null
                                ? sdk.getMediationConfig().getSettings()
                                : sdk.getBaseConfig().getSettings();

             // Add platform name
            jsonObject.put( StringDecoder.decode( ""), settings.getPlatform().getName() );

            // Add package name, if allowed
            Boolean isDoNotSell = ConsentFlags.getInstance().describeAll( getContext() );
            // The package name is added only when the sendPackageName setting is on and the
            // do-not-sell flag is not exactly TRUE. A null flag counts as not set.
            if ( sdk.getSetting( SdkSetting.sendPackageName ) && !Boolean.TRUE.equals( isDoNotSell ) )
            {
                JsonUtils.putStringIfValid( jsonObject, StringDecoder.decode( ""), settings.getPackageName() );
            }
        }
        catch ( JSONException exception )
        {
            if ( Logger2.isEnabled() ) logger.debug( name, StringDecoder.decode( ""), exception );
        }

        return jsonObject;
    }

    @Override
    public void run()
    {
        // The query map is computed before the request is built, so its values reflect state at
        // the time run is called.
        Map<String, String> query = getQueryParams();


        // The CDN URL is tried first and the postback URL is the backup. The timeout is read from
        // the request timeout setting.
        HttpRequest request = HttpRequest.builder( sdk )
                .setMethod( StringDecoder.decode( ""))
                .setUrl( MediationEvents.getCdnUrlFallback( sdk ) )
                .setBackupUrl( MediationEvents.getPostbackUrlFallback( sdk ) )
                .setQueryParams( query )
                .setRequestBody( new JSONObject() )
                .setTimeoutMillis( sdk.getSetting( DefaultSettings.requestTimeout ) )
                .setBody( buildRequestBody() )
                .build();

        // Success and failure are forwarded unchanged, including status code and error response.
        JsonResponseCallback<JSONObject> callback = new JsonResponseCallback<JSONObject>( request, sdk, getReportingEnabled() )
        {
            @Override
            public void onSuccess(final JSONObject json, int statusCode)
            {
                getCallback( DebuggerInfoTask.this ).onSuccess( json, statusCode );
            }

            @Override
            public void onFailure(int statusCode, String error, JSONObject response)
            {
                getCallback( DebuggerInfoTask.this ).onFailure( statusCode, error, response );
            }
        };

        // The key settings must be set on the wrapper before it is executed.
        callback.setPrimaryKey( DefaultSettings.primaryKeySetting );
        callback.setFallbackKey( DefaultSettings.fallbackKeySetting );

        // The request is handed to the task manager rather than performed inline in run.
        sdk.getTaskManager().execute( callback );
    }

    /**
     * The SDK version is always sent, and the user agent is sent unless omitUserAgent is set. Four
     * further values come from the info and status maps. String.valueOf turns a missing map entry
     * into the text "null", so a key that is absent is still sent with that value.
     */
    public Map<String, String> getQueryParams()
    {
        Map<String, String> params = CollectionUtils.map();

        params.put( StringDecoder.decode( ""), AppLovinSdk.VERSION );
        if ( !sdk.getSetting( SdkSetting.omitUserAgent ) )
        {
            params.put( StringDecoder.decode( ""), sdk.getUserAgent() );
        }

        Map<String, Object> infoMap;
        Map<String, Object> statusMap;
        // Both maps come from the same source, so their values stay consistent with each other.
        if ( sdk.getMediationService() != null )
        {
            infoMap = sdk.getMediationService().getInfoMap();
            statusMap = sdk.getMediationService().getStatusMap();
        }
        else
        {
            infoMap = sdk.getBaseConfig().getInfoMap();
            statusMap = sdk.getBaseConfig().getStatusMap();
        }

        params.put( StringDecoder.decode( ""), String.valueOf( infoMap.get( StringDecoder.decode( "" )) ) );
        params.put( StringDecoder.decode( ""), String.valueOf( infoMap.get( StringDecoder.decode( "" )) ) );

        params.put( StringDecoder.decode( ""), String.valueOf( statusMap.get( StringDecoder.decode( "" )) ) );
        params.put( StringDecoder.decode( ""), String.valueOf( statusMap.get( StringDecoder.decode( "" )) ) );

        return params;
    }
}
