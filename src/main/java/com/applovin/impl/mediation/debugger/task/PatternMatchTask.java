/*
 * Fetches a page whose address comes from the mediation loader or from the base config, and
 * reports the first substring that matches a fixed regular expression. An empty response, a
 * response with no match and an HTTP failure all report ServerException.NO_MATCH through the same
 * callback. The request is sent through the SDK task manager by a JsonResponseCallback whose
 * overrides reach the callback through the static accessor.
 */
package com.applovin.impl.mediation.debugger.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import logging.LogHelper;

import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.MediationDebugger.ServerException;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.task.BaseTask;
import com.applovin.impl.sdk.task.JsonResponseCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternMatchTask
        extends BaseTask
{
    private final Callback callback;

    public interface Callback
    {
        void onSuccess(String match);
        void onError(ServerException error);
    }

    public PatternMatchTask(SdkCore sdk, Callback callback)
    {
        super( StringDecoder.decode( ""), sdk );
        this.callback = callback;
    }

    @Override
    public void run()
    {
        String url;
        // String.valueOf turns a null address into the text "null", which is then appended to the
        // decoded URL prefix.
        if ( sdk.getMediationService() != null )
        {
            url = String.valueOf( sdk.getMediationConfig().getLoader().getUrl() );
        }
        else
        {
            url = String.valueOf( sdk.getBaseConfig().getInfoMap().get( StringDecoder.decode( "")) );
        }

        if ( Logger2.isEnabled() ) LogHelper.appendAndLog( "", new StringBuilder(), url, logger, name );

        // Caching is disabled, so each run fetches the page again. The final URL is a decoded
        // prefix followed by the address read above.
        HttpRequest request = HttpRequest.builder( sdk )
                .setMethod( StringDecoder.decode( ""))
                .setUrl( StringDecoder.decode( "") + url )
                .setRequestBody( "" )
                .setCacheable( false )
                .build();

        JsonResponseCallback<String> callback = new JsonResponseCallback<String>( request, sdk )
        {
            @Override
            public void onSuccess(String response, int statusCode)
            {
                // A null or empty body is reported as NO_MATCH without running the regular
                // expression.
                if ( TextUtils.isEmpty( response ) )
                {
                    if ( Logger2.isEnabled() ) logger.error( name, StringDecoder.decode( "") );
                    getCallback( PatternMatchTask.this ).onError( ServerException.NO_MATCH );
                    return;
                }

                // The pattern is compiled again for each successful response.
                Pattern pattern = Pattern.compile( StringDecoder.decode( ""));
                Matcher matcher = pattern.matcher( response );

                // find stops at the first match, and group returns the whole matched text, not a
                // capturing group.
                if ( matcher.find() )
                {
                    String match = matcher.group();
                    if ( Logger2.isEnabled() ) LogHelper.appendAndLog( "", new StringBuilder(), match, logger, name );
                    getCallback( PatternMatchTask.this ).onSuccess( match );
                }
                else
                {
                    if ( Logger2.isEnabled() ) logger.error( name, StringDecoder.decode( "") );
                    getCallback( PatternMatchTask.this ).onError( ServerException.NO_MATCH );
                }
            }

            @Override
            public void onFailure(int statusCode, String error, String response)
            {
                // The status code and error text appear only in the log. Callers receive the same
                // NO_MATCH as for a missing match, so they cannot tell a network failure from a
                // failed match.
                if ( Logger2.isEnabled() )
                    logger.error( name, StringDecoder.decode( "") + error + StringDecoder.decode( "") + statusCode );
                getCallback( PatternMatchTask.this ).onError( ServerException.NO_MATCH );
            }
        };

        sdk.getTaskManager().execute( callback );
    }

    /**
     * Static accessor that the anonymous callback in run uses to reach the callback field.
     */
    public static Callback getCallback(PatternMatchTask patternMatchTask)
    {
        return patternMatchTask.callback;
    }
}
