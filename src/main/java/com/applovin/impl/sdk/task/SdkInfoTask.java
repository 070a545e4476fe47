/*
 * Sends a report of user or device state, plus counters when enabled, and stores the identifiers
 * the server returns. run() fills a JSON body through putStateData and putTrackingData.
 * sendRequest then builds an HttpRequest and submits a retrying JsonResponseCallback to the task
 * manager, so the network work happens after run() returns. A successful reply passes through
 * handleResponse to storeResponse. storeResponse saves an id, token and timestamp in settings,
 * applies results and extras, warns when the server's SDK version differs from the local one, and
 * resets the counter store.
 */
package com.applovin.impl.sdk.task;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.applovin.impl.sdk.DeviceState;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.UserState;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.cache.SdkSetting;
import com.applovin.impl.sdk.utils.DeviceInfoUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SdkInfoTask extends BaseTask
{

    public  SdkInfoTask(final com.applovin.impl.sdk.SdkCore sdk)
    {
        super(BarcodeHelper.decode(""), sdk);
    }

    @Override
    public void run()
    {
        try
        {
            if (Logger2.isEnabled()) logger.logInfo(name, BarcodeHelper.decode(""));

            final JSONObject postBody = new JSONObject();
            putStateData(postBody);
            putTrackingData(postBody);

            sendRequest(postBody);
        }
        catch (JSONException e)
        {
            // Only a JSONException from building the body is caught here; request failures are
            // handled by the callback in sendRequest.
            if (Logger2.isEnabled()) logger.logError(name, BarcodeHelper.decode(""), e);
        }
    }

    private void putStateData(JSONObject postBody) throws JSONException
    {
        Map<String, Object> deviceStates;
        Map<String, Object> deviceStateKeyMappings;

        // Prefer the user state when it is available
        if (sdk.getUserState() != null)
        {
            UserState userState = sdk.getUserState();
            deviceStates = userState.getStates();
            deviceStateKeyMappings = userState.getKeyMappings();
        }
        else
        {
            DeviceState deviceState = sdk.getDeviceState();
            deviceStates = deviceState.getStates();
            deviceStateKeyMappings = deviceState.getKeyMappings();
        }

        // Two keys are renamed in each map before it is turned into JSON, so the server receives
        // the renamed keys.
        Utils.renameKeyInObjectMap( BarcodeHelper.decode(""),BarcodeHelper.decode( ""),deviceStates);
        Utils.renameKeyInObjectMap(BarcodeHelper.decode(""), BarcodeHelper.decode(""), deviceStates);
        postBody.put( BarcodeHelper.decode( "" ),new JSONObject(deviceStates));

        Utils.renameKeyInObjectMap(BarcodeHelper.decode( ""), BarcodeHelper.decode( ""), deviceStateKeyMappings);
        Utils.renameKeyInObjectMap( BarcodeHelper.decode( ""), BarcodeHelper.decode( ""),deviceStateKeyMappings);
        postBody.put(BarcodeHelper.decode(""),new JSONObject(deviceStateKeyMappings));

    }

    private void putTrackingData(JSONObject postBody) throws JSONException
    {
        // Counters are added only when this setting is true; otherwise the body holds state data
        // alone.
        if (sdk.getSetting( SdkSetting.SDK_INFO_INCLUDE_COUNTERS))
        {
            com.applovin.impl.sdk.stats.CounterStore countersStore = sdk.getCounterStore();
            postBody.put( BarcodeHelper.decode( "" ), countersStore.toJson());
        }

    }

    private void sendRequest(JSONObject postBody)
    {
        JSONObject templateRequestObject = new JSONObject();

        // The cast after setEncodingEnabled returns the chain to the HttpRequest.Builder type, so
        // setEmptyResponse and setTimeout can follow.
        HttpRequest request = ((HttpRequest.Builder) HttpRequest
                .builder((sdk))
                .setUrl(DeviceInfoUtils.buildUrl(BarcodeHelper.decode( ""), sdk))
                .setBackupUrl(DeviceInfoUtils.buildBackupUrl(BarcodeHelper.decode( ""), sdk))
                .setParameters(DeviceInfoUtils.getRequestParameters(sdk))
                .setMethod( BarcodeHelper.decode( "" ))
                .setBody(postBody)
                .setEncodingEnabled(sdk.getSetting(SdkSetting.SDK_INFO_ENCODING_ENABLED)))
                .setEmptyResponse(templateRequestObject)
                .setTimeout(sdk.getSetting( SdkSetting.SDK_INFO_TIMEOUT))
                .build();

        JsonResponseCallback<JSONObject> callback = new JsonResponseCallback<JSONObject>(request, sdk)
        {
            @Override
            public void onSuccess(final JSONObject response, final int responseCode)
            {
                handleResponse(SdkInfoTask.this, response);
            }

            @Override
            public void onFailure(final int errorCode, final String errorDescription, final JSONObject response)
            {
                // A failed request stores nothing; only the error code is passed on.
                DeviceInfoUtils.handleRequestError(errorCode, sdk);
            }
        };

        // Retry count and delay are set before submit, so they apply from the first attempt.
        callback.setRetryCountSetting(SdkSetting.SDK_INFO_RETRY_COUNT);
        callback.setRetryDelaySetting(SdkSetting.SDK_INFO_RETRY_DELAY);
        sdk.getTaskManager().submit(callback);
    }

    public static void handleResponse(SdkInfoTask task, JSONObject response)
    {
        task.storeResponse(response);
    }

    private void storeResponse(JSONObject response)
    {
        try
        {
            final JSONObject headers = DeviceInfoUtils.unpackResponse( response );

            // getString and getLong throw when a key is missing. A reply without any one of these
            // three values jumps to the catch and skips results, extras, the version check and the
            // counter reset, while values written before the throw stay stored.
            sdk.getSettingsManager().put(SdkSetting.SDK_INFO_ID, headers.getString( BarcodeHelper.decode( "" )));
            sdk.getSettingsManager().put(SdkSetting.SDK_INFO_TOKEN, headers.getString( BarcodeHelper.decode( "" )));
            sdk.getSettingsManager().put(SdkSetting.SDK_INFO_TIMESTAMP, Long.valueOf(headers.getLong( BarcodeHelper.decode( "" ))));

            DeviceInfoUtils.handleResults(headers, sdk);

            DeviceInfoUtils.handleExtras(headers, sdk);

            // Warn when the server reports a different SDK version
            String serverVersion = JsonUtils.getString(headers, BarcodeHelper.decode( ""), "");
            // An absent or empty server version skips the check entirely.
            if (!TextUtils.isEmpty(serverVersion))
            {
                String localVersion = AppLovinSdk.VERSION;
                if (!localVersion.equals(serverVersion))
                {
                    String defaultMessage = BarcodeHelper.decode(
                            "" )
                            + localVersion + BarcodeHelper.decode("") + serverVersion
                            + BarcodeHelper.decode
                            ("");
                    // When the reply includes a message key, the server's text replaces the
                    // default message.
                    String message = JsonUtils.valueExists(headers, BarcodeHelper.decode(""))
                            ? JsonUtils.getString( headers, BarcodeHelper.decode( "" ), defaultMessage ) : defaultMessage;
                    Logger2.logUserMessage( BarcodeHelper.decode( "" ), message );
                }
            }
            // Counters are reset only after a fully processed reply, so counts from a failed or
            // unparsed report are kept for the next one.
            sdk.getCounterStore().reset( );
        }
        catch (Throwable th)
        {
            // Every Throwable is caught, so a malformed reply is only logged and never escapes the
            // callback.
            if (Logger2.isEnabled())
                logger.logError(name, BarcodeHelper.decode( "" ), th);
        }
    }

}
