/*
 * Builds native ad bid requests for a mediation network, after first getting an initialization
 * token over HTTP and caching that token with the time it was retrieved. initialize either reuses
 * a stored token that is more than one hour from its refresh deadline or calls
 * requestInitialization, which sends the placement ID and stores the returned token and timestamp.
 * loadNativeAd assembles a JSON body from the fixed request parameters, SDK info, signals, custom
 * parameters and a one-entry placements array, and sends it to requestUri. The fields initToken
 * and adToken carry state between these calls, so each request's signals hold whatever the latest
 * responses left there.
 */
package com.applovin.impl.mediation.bidding2;

import MapKeyResolver.MapKeyHelper;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.task.u_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class contains the logic for native ad requests.
 */
public class NativeAdAdapter extends com.applovin.impl.mediation.b.b_2
{
    /**
     * Fallback base address, parsed once when the class loads and used whenever the constructor's
     * baseUrl is not a valid URL.
     */
    public static final Uri defaultUri = Uri.parse( BarcodeHelper.decode( "" ) );

    private final String placementId;
    /**
     * Built once in the constructor; both requests append their own suffix to its string form.
     */
    private final Uri requestUri;
    private final Map<String, Object> requestParams;
    /**
     * Replaced after every successful ad load response, so each request sends the token returned
     * by the previous one unless a local extra overrides it in buildSignals.
     */
    private String adToken = BarcodeHelper.decode( "" );
    /**
     * Stays empty until initialize reuses a stored token or a token request succeeds; a load made
     * before that sends an empty string in its signals.
     */
    private String initToken = "";

    public NativeAdAdapter(final String placementId, final String initializationKey,
            @Nullable final String baseUrl, final p_2 sdk)
    {
        super( BarcodeHelper.decode( "" ), sdk );
        this.placementId = placementId;

        // URLUtil.isValidUrl returns false for null or empty input, so a missing baseUrl also
        // falls back to defaultUri.
        final Uri appendUri = URLUtil.isValidUrl( baseUrl ) ? Uri.parse( baseUrl ) : defaultUri;
        // The initialization key becomes the last path segment, behind a fixed prefix.
        requestUri = Uri.withAppendedPath( appendUri, BarcodeHelper.decode( "" ) + initializationKey );

        // Three fixed entries, one of them the placement ID; the map is copied into a new
        // JSONObject for every load request.
        requestParams = new HashMap<>( 3 );
        requestParams.put( BarcodeHelper.decode( "" ), BarcodeHelper.decode( "" ) );
        requestParams.put( BarcodeHelper.decode( "" ), placementId );
        requestParams.put( BarcodeHelper.decode( "" ), BarcodeHelper.decode( "" ) );
    }

    /**
     * Initialize the bidding native ad adapter.
     *
     * @param parameters Initialization parameters containing server and local parameters necessary to start the bidding initialization process.
     * @param callback   Callback to inform the user of success or failure.
     */
    public void initialize(MaxAdapterInitializationParameters parameters, final b_2 callback)
    {
        // Check if an init token needs to be requested.
        final String storedInitToken = a.b( com.applovin.impl.mediation.b.c.a, null, c_3 );
        // Both the token and its retrieval time must be stored; if either is missing, a fresh
        // token is requested.
        final Long initTimestamp = a.b( com.applovin.impl.mediation.b.c.b, null, c_3 );
        if ( !StringUtils.isValidString( storedInitToken ) || initTimestamp == null ) {
            requestInitialization( callback );
            return;
        }

        // Refresh the token anytime within 1 hour of expiration.
        final long defaultRefreshRate = TimeUnit.DAYS.toMillis( 30 );
        // The refresh period comes from server parameters and defaults to 30 days when that key is
        // absent.
        final long refreshRate = parameters.getServerParameters().getLong( BarcodeHelper.decode( "" ), defaultRefreshRate );
        final long msSinceRetrieval = System.currentTimeMillis() - initTimestamp;
        final long msUntilExpiration = refreshRate - msSinceRetrieval;
        // Example with the 30-day default: a token fetched 10 days ago has 20 days left and is
        // reused, while one fetched 29 days and 23.5 hours ago has 30 minutes left and is
        // refreshed. A timestamp in the future gives a negative age and therefore more time left,
        // so it is reused.
        if ( msUntilExpiration > TimeUnit.HOURS.toMillis( 1 ) ) {
            initToken = storedInitToken;
            // This path reports success without any network call and never rewrites the stored
            // timestamp.
            callback.onInitialized( true, null );
        } else {
            requestInitialization( callback );
        }
    }

    /**
     * Sends one bid request per call; nothing is returned, and the outcome reaches the caller only
     * through the listener.
     */
    public void loadNativeAd(final MaxAdapterResponseParameters parameters, final AppLovinNativeAdLoadListener listener)
    {
        final JSONObject body = new JSONObject();

        JsonUtils.putJSONObject( body, BarcodeHelper.decode( "" ), new JSONObject( requestParams ) );
        JsonUtils.putJSONObject( body, BarcodeHelper.decode( "" ), buildSdkInfo() );
        JsonUtils.putJSONObject( body, BarcodeHelper.decode( "" ), buildSignals( parameters ) );
        JsonUtils.putJSONObject( body, BarcodeHelper.decode( "" ), buildExtraParams( parameters ) );
        JsonUtils.putJSONObject( body, BarcodeHelper.decode( "" ), buildCustomPayload( parameters ) );
        // Placements go in as an array, unlike the five object-valued parts above.
        JsonUtils.putJsonArray( body, BarcodeHelper.decode( "" ), buildPlacements( parameters ) );

        // Same builder pattern as the token request, but the body here is a JSONObject rather than
        // a map.
        final com.applovin.impl.sdk.network.c request = ( (com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a( a )
                .a( requestUri.toString() + BarcodeHelper.decode( "" ) )
                .b( BarcodeHelper.decode( "" ) )
                .a( body ) )
                .a( (Object) new JSONObject() )
                .c( false )
                .d( false )
                .a();
        final u_2<JSONObject> fetcher = new u_2<JSONObject>( request, a )
        {
            @Override
            public void a(final JSONObject response, final int statusCode)
            {
                // Any other status, including other 2xx codes, or a null body takes the failure
                // branch and is reported with that status code.
                if ( statusCode == 200 && response != null )
                {
                    final JSONObject dataObject = JsonUtils.getJSONObject( response, BarcodeHelper.decode( "" ), new JSONObject() );
                    // A missing data object or key yields an empty string, which clears any
                    // earlier token for the next request.
                    adToken = JsonUtils.getString( dataObject, BarcodeHelper.decode( "" ), "" );

                    // The whole response is handed on, not just the data object read above.
                    final c adFetcher = new c( response, parameters, MaxAdFormat.NATIVE, listener, f );
                    f.M().a( adFetcher );
                }
                else
                {
                    if ( y.a() )
                        h.e( g_3, BarcodeHelper.decode( "" )
                                + parameters.getThirdPartyAdPlacementId() + BarcodeHelper.decode( "" ) + statusCode );

                    // The listener is notified whether or not the log line is written; a null
                    // response appears as "null" in the message.
                    listener.onNativeAdLoadFailed( new AppLovinError( statusCode, BarcodeHelper.decode( "" ) + response ) );
                }
            }

            @Override
            public void a(final int statusCode, final String message, final JSONObject errorResponse)
            {
                if ( y.a() )
                    h.e( g_3, BarcodeHelper.decode( "" )
                            + parameters.getThirdPartyAdPlacementId() + BarcodeHelper.decode( "" ) + statusCode );

                listener.onNativeAdLoadFailed( new AppLovinError( statusCode, BarcodeHelper.decode( "" ) + errorResponse ) );
            }
        };

        a.M().a( fetcher );
    }

    /**
     * Request init token.
     *
     * @param callback Callback to inform the user of success or failure.
     */
    private void requestInitialization(final b_2 callback)
    {
        // Holds a single entry, the placement ID, under a key from MapKeyHelper.
        final HashMap body = new HashMap<>( 2 );
        body.put( MapKeyHelper.resolveKey( "", body, BarcodeHelper.decode( "" ), "" ), placementId );

        final com.applovin.impl.sdk.network.c request = com.applovin.impl.sdk.network.c.a( a )
                .a( requestUri.toString() + BarcodeHelper.decode( "" ) )
                .b( BarcodeHelper.decode( "" ) )
                .a( body )
                .a( (Object) new JSONObject() )
                .c( false )
                .d( false )
                .a();
        final u_2<JSONObject> requestToken = new u_2<JSONObject>( request, a )
        {
            @Override
            public void a(final JSONObject response, final int statusCode)
            {
                if ( statusCode == 200 && response != null )
                {
                    // Same extraction as the ad response, so a missing token stores an empty
                    // string.
                    final JSONObject dataObject = JsonUtils.getJSONObject( response, BarcodeHelper.decode( "" ), new JSONObject() );
                    initToken = JsonUtils.getString( dataObject, BarcodeHelper.decode( "" ), "" );

                    // The token is saved before the timestamp, and initialize needs both to skip a
                    // new request. The timestamp is taken when the response arrives, which starts
                    // the refresh window.
                    f.a( com.applovin.impl.mediation.b.c.a, initToken, NativeAdAdapter.this.c_3 );
                    f.a( com.applovin.impl.mediation.b.c.b, Long.valueOf( System.currentTimeMillis() ), NativeAdAdapter.this.c_3 );

                    callback.onInitialized( true, null );
                }
                else
                {
                    // The message is built from the status code and is both logged and passed to
                    // the callback.
                    final String errorMessage = StatusMessageFormatter.format( "", new StringBuilder(), statusCode );
                    if ( y.a() )
                        h.e( g_3, errorMessage );

                    // A failed request leaves initToken and the stored values unchanged.
                    callback.onInitialized( false, errorMessage );
                }
            }

            @Override
            public void a(final int statusCode, final String message, final JSONObject errorResponse)
            {
                if ( y.a() )
                    h.e( g_3, BarcodeHelper.decode( "" ) + statusCode );

                // Unlike the branch above, the callback gets the network's own message here, not a
                // formatted one.
                callback.onInitialized( false, message );
            }
        };

        a.M().a( requestToken );
    }

    private JSONObject buildSignals(final MaxAdapterResponseParameters parameters)
    {
        // Both values come from one map, taken from the first source when it exists and from the
        // second otherwise.
        final Map<String, Object> primarySdkData;
        if ( a.S() != null ) {
            primarySdkData = a.S().b();
        } else {
            primarySdkData = a.R().d();
        }
        // String.valueOf turns a missing key into the text "null", not an empty value.
        final String primaryPool = String.valueOf( primarySdkData.get( BarcodeHelper.decode( "" ) ) );
        final String secondaryPool = String.valueOf( primarySdkData.get( BarcodeHelper.decode( "" ) ) );

        // A local copy lets a per-request override replace the token for this body only, without
        // touching the field.
        String adToken = this.adToken;
        final Map<String, Object> localData = parameters.getLocalExtraParameters();
        if ( localData.containsKey( BarcodeHelper.decode( "" ) ) ) {
            final Object data = localData.get( BarcodeHelper.decode( "" ) );
            // Only a String override counts; a value of any other type is ignored and the stored
            // token is sent.
            if ( data instanceof String ) {
                adToken = (String) data;
            }
        }

        final JSONObject extraParams = new JSONObject();
        JsonUtils.putString( extraParams, BarcodeHelper.decode( "" ), adToken );
        JsonUtils.putString( extraParams, BarcodeHelper.decode( "" ), primaryPool );
        JsonUtils.putString( extraParams, BarcodeHelper.decode( "" ), secondaryPool );
        JsonUtils.putString( extraParams, BarcodeHelper.decode( "" ), initToken );
        // The server-side value defaults to an empty string when absent.
        JsonUtils.putString( extraParams, BarcodeHelper.decode( "" ), parameters.getServerParameters().getString( BarcodeHelper.decode( "" ), "" ) );

        return extraParams;
    }

    private JSONObject buildExtraParams(final MaxAdapterResponseParameters parameters)
    {
        final JSONObject extraParams = new JSONObject();
        // Each of the three values is read only from custom parameters and defaults to an empty
        // string.
        JsonUtils.putString( extraParams, BarcodeHelper.decode( "" ), parameters.getCustomParameters().getString( BarcodeHelper.decode( "" ), "" ) );
        JsonUtils.putString( extraParams, BarcodeHelper.decode( "" ), parameters.getCustomParameters().getString( BarcodeHelper.decode( "" ), "" ) );
        JsonUtils.putString( extraParams, BarcodeHelper.decode( "" ), parameters.getCustomParameters().getString( BarcodeHelper.decode( "" ), "" ) );

        return extraParams;
    }
    
    private JSONObject buildCustomPayload(final MaxAdapterResponseParameters parameters)
    {
        final JSONObject customPayload = new JSONObject();
        // getCustomString is used here, so a local String extra takes priority over the custom
        // parameter.
        JsonUtils.putString( customPayload, BarcodeHelper.decode( "" ), getCustomString( parameters, BarcodeHelper.decode( "" ), "" ) );

        return customPayload;
    }

    private JSONArray buildPlacements(final MaxAdapterResponseParameters parameters)
    {
        final JSONArray placements = new JSONArray();

        final JSONObject adUnit = new JSONObject();
        JsonUtils.putString( adUnit, BarcodeHelper.decode( "" ), parameters.getThirdPartyAdPlacementId() );
        // Each request asks for a fixed count of 1 in its only placement.
        JsonUtils.putInt( adUnit, BarcodeHelper.decode( "" ), 1 );
        JsonUtils.putString( adUnit, BarcodeHelper.decode( "" ), parameters.getCustomParameters().getString( BarcodeHelper.decode( "" ), BarcodeHelper.decode( "" ) ) );

        // Pixel size params are only added when both are present in the local params.
        final Map<String, Object> localParams = parameters.getLocalExtraParameters();
        // Presence is checked in local params, but getCustomInt falls back to custom parameters
        // when the local value is not an Integer. Example: local width 300 as an Integer and
        // height "250" as a String gives a height taken from custom parameters, which defaults to
        // 0, so the size block is left out.
        if ( localParams.containsKey( BarcodeHelper.decode( "" ) ) && localParams.containsKey( BarcodeHelper.decode( "" ) ) ) {
            final Integer pixelWidth = getCustomInt( parameters, BarcodeHelper.decode( "" ), 0 );
            final Integer pixelHeight = getCustomInt( parameters, BarcodeHelper.decode( "" ), 0 );
            // Both sizes must be positive; zero or a negative value omits the size block.
            if ( pixelWidth > 0 && pixelHeight > 0 ) {
                final JSONObject sizeParams = new JSONObject();
                JsonUtils.putInt( sizeParams, BarcodeHelper.decode( "" ), pixelWidth );
                JsonUtils.putInt( sizeParams, BarcodeHelper.decode( "" ), pixelHeight );
                JsonUtils.putJSONObject( adUnit, BarcodeHelper.decode( "" ), sizeParams );
            }
        }

        placements.put( adUnit );

        return placements;
    }

    private JSONObject buildSdkInfo()
    {
        final JSONObject sdkInfo = new JSONObject();

        final Map<String, Object> sdkParams;
        // Same choice of source as buildSignals, though different maps are read from each source.
        if ( a.S() != null ) {
            sdkParams = a.S().d();
        } else {
            sdkParams = a.R().h();
        }
        final Object appKey = sdkParams.get( BarcodeHelper.decode( "" ) );
        // Without this key the SDK info stays an empty object; with it, the second value may be
        // the text "null" when its key is absent.
        if ( appKey != null ) {
            JsonUtils.putObject( sdkInfo, BarcodeHelper.decode( "" ), appKey );
            JsonUtils.putString( sdkInfo, BarcodeHelper.decode( "" ), String.valueOf( sdkParams.get( BarcodeHelper.decode( "" ) ) ) );
        }

        return sdkInfo;
    }

    /**
     * Get string data that can be set through local or server extras.
     *
     * @param parameters   Request parameters containing local and server data.
     * @param key          Data key.
     * @param defaultValue Default value if not found.
     * @return Data value if found, or default value.
     */
    private String getCustomString(final MaxAdapterResponseParameters parameters, final String key, final String defaultValue)
    {
        final Map<String, Object> localParams = parameters.getLocalExtraParameters();
        // A local value wins only if it is a String; a local Integer 5, for example, is skipped in
        // favor of the custom parameter or the default.
        if ( localParams.containsKey( key ) ) {
            final Object value = localParams.get( key );
            if ( value instanceof String ) {
                return (String) value;
            }
        }

        return parameters.getCustomParameters().getString( key, defaultValue );
    }

    /**
     * Get integer data that can be set through local or server extras.
     *
     * @param parameters   Request parameters containing local and server data.
     * @param key          Data key.
     * @param defaultValue Default value if not found.
     * @return Data value if found, or default value.
     */
    private Integer getCustomInt(final MaxAdapterResponseParameters parameters, final String key, final Integer defaultValue)
    {
        final Map<String, Object> localParams = parameters.getLocalExtraParameters();
        if ( localParams.containsKey( key ) ) {
            final Object value = localParams.get( key );
            // Only an exact Integer wins; a local Long or a numeric String falls through to custom
            // parameters, whose getInt never returns null.
            if ( value instanceof Integer ) {
                return (Integer) value;
            }
        }

        return parameters.getCustomParameters().getInt( key, defaultValue );
    }
}
