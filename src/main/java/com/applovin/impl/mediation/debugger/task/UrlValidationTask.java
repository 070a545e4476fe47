/*
 * Checks a server by building a probe URL from only the authority of a given URL, with a fixed
 * scheme and path, and sending it with a backup URL on the same authority. A non-empty response
 * body counts as success, and an empty body or an HTTP failure reports
 * ServerException.REQUEST_FAILED. The probe address is stored in resolvedUrl and passed to the
 * listener with every outcome.
 */
package com.applovin.impl.mediation.debugger.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.MediationDebugger.ServerException;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.task.BaseTask;
import com.applovin.impl.sdk.task.JsonResponseCallback;

public class UrlValidationTask
    extends BaseTask
{
    private final String url;
    private final Callback listener;
    /**
     * Null until run sets it, and it is set before the request is handed off, so every callback
     * sees the probe address.
     */
    private String resolvedUrl;

    public interface Callback
    {
        void onSuccess(String response, String resolvedUrl);
        void onError(ServerException error, String resolvedUrl);
    }

    public UrlValidationTask(SdkCore sdk, String url, Callback listener)
    {
        super( StringDecoder.decode( ""), sdk );
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Only the authority survives from the given URL; its scheme, path and query are dropped.
        // For example, a URL with host h and port 8443 yields probes on h:8443.
        Uri urlUri = Uri.parse( url );

        Uri urlToSend = new Uri.Builder()
            .scheme( StringDecoder.decode( ""))
            .authority( urlUri.getAuthority() )
            .appendPath( StringDecoder.decode( "") )
            .build();

        // Shares the authority with the primary probe and differs only in its decoded path
        // segment.
        Uri backupUrl = new Uri.Builder()
            .scheme( StringDecoder.decode( ""))
            .authority( urlUri.getAuthority() )
            .appendPath( StringDecoder.decode( "") )
            .build();

        HttpRequest request = HttpRequest.builder( sdk )
            .setMethod( StringDecoder.decode( ""))
            .setUrl( urlToSend.toString() )
            .setBackupUrl( backupUrl.toString() )
            .setRequestBody( "" )
            .setCacheable( false )
            .build();

        // Always the primary probe address. It is not changed if the backup URL is the one that
        // answers.
        resolvedUrl = urlToSend.toString();

        if ( Logger2.isEnabled() )
        {
            logger.debug( name, StringDecoder.decode( "") + resolvedUrl );
        }

        JsonResponseCallback<String> callback = new JsonResponseCallback<String>( request, sdk )
        {
            @Override
            public void onSuccess(String response, int statusCode)
            {
                // Any status code with a null or empty body counts as a failure.
                if ( TextUtils.isEmpty( response ) )
                {
                    if ( Logger2.isEnabled() ) logger.error( name, StringDecoder.decode( "") );
                    getListener( UrlValidationTask.this ).onError( ServerException.REQUEST_FAILED, getResolvedUrl( UrlValidationTask.this ) );
                }
                else
                {
                    if ( Logger2.isEnabled() ) logger.debug( name, StringDecoder.decode( "") );
                    getListener( UrlValidationTask.this ).onSuccess( response, getResolvedUrl( UrlValidationTask.this ) );
                }
            }

            @Override
            public void onFailure(int statusCode, String error, String response)
            {
                if ( Logger2.isEnabled() )
                    logger.error( name, StringDecoder.decode( "") + error + StringDecoder.decode( "") + statusCode );
                // HTTP failures report the same REQUEST_FAILED as an empty body. The status code
                // and error text appear only in the log.
                getListener( UrlValidationTask.this ).onError( ServerException.REQUEST_FAILED, getResolvedUrl( UrlValidationTask.this ) );
            }
        };

        sdk.getTaskManager().execute( callback );
    }

    /**
     * Static accessor that the anonymous callback in run uses to reach resolvedUrl.
     */
    public static String getResolvedUrl(UrlValidationTask pingTask)
    {
        return pingTask.resolvedUrl;
    }

    public static Callback getListener(UrlValidationTask urlValidationTask)
    {
        return urlValidationTask.listener;
    }
}
