/*
 * Sends one postback request as a task and reports the outcome to a listener, which may be null.
 * run() rejects a request whose a() is not a valid string, reporting code -900. When the request's
 * r() holds, it first dispatches through d().aa() or com.applovin.impl.adview.d, chosen by setting
 * fQ, and falls back to a() only on failure. Otherwise a() is used directly. a() wraps the request
 * in a u_2 task, applies the queue type from the constructor, and submits it to d().M().
 */
package com.applovin.impl.sdk.e;

import MapKeyResolver.MessageBuilders;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinPostbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class g
    extends a_2
{
    /**
     * Queue type set on the u_2 task in a() before it is submitted.
     */
    private final o_2.a_2 c;
    private final com.applovin.impl.sdk.network.l_2 a;
    private final AppLovinPostbackListener b;

    public g( final com.applovin.impl.sdk.network.l_2 request, final o_2.a_2 queueType, final com.applovin.impl.sdk.p_2 sdk, final AppLovinPostbackListener listener )
    {
        super( BarcodeHelper.decode(""), sdk );

        // A null request is rejected here, so run() and a() can call a.a() without a check; only
        // the listener may be null.
        if ( request == null )
        {
            throw new IllegalArgumentException( BarcodeHelper.decode("") );
        }

        this.a = request;
        this.b = listener;
        this.c = queueType;
    }

    @Override
    public void run()
    {
        if ( !StringUtils.isValidString( a.a() ) )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.c( g_3, BarcodeHelper.decode("") );
            }
            if ( b != null )
            {
                // The failure code is -900, and the invalid a() value is passed back as the URL.
                b.onPostbackFailure( a.a(), -900 );
            }
            return;
        }

        if ( a.r() )
        {
            // On failure, fall back to dispatching the request as a task
            AppLovinPostbackListener retryListener = new AppLovinPostbackListener()
            {
                @Override
                public void onPostbackSuccess(final String url)
                {
                    if (b != null) b.onPostbackSuccess(a.a());
                }

                @Override
                public void onPostbackFailure(final String url, final int errorCode)
                {
                    g.this.a();
                }
            };
            if ( d().a( com.applovin.impl.sdk.c.b_2.fQ ).booleanValue() )
            {
                d().aa().a( a, retryListener );
            }
            else
            {
                com.applovin.impl.adview.d.a( a, d(), retryListener );
            }
        }
        else
        {
            a();
        }
    }

    private void a()
    {
        final u_2<Object> r = new u_2<Object>( a, d() )
        {
            // Reads the request's a() once. Inside this anonymous class the field shadows the
            // outer field a, so plain a means this string while g.this.a is the request.
            public final String a = g.this.a.a();

            @Override
            public void a(final Object response, final int statusCode)
            {
                // A String response whose URL starts with any prefix from setting bc is parsed as
                // JSON and passed to the three i_2 calls. The loop stops after the first body that
                // parses. An empty body or a JSONException moves on to the next prefix.
                if ( response instanceof String )
                {
                    for ( String prefix : f.b( com.applovin.impl.sdk.c.b_2.bc ) )
                    {
                        if ( a.startsWith( prefix ) )
                        {
                            String body = (String)response;
                            if ( !TextUtils.isEmpty( body ) )
                            {
                                try
                                {
                                    JSONObject json = new JSONObject(body);
                                    com.applovin.impl.sdk.utils.i_2.d( json, f );
                                    com.applovin.impl.sdk.utils.i_2.c( json, f );
                                    com.applovin.impl.sdk.utils.i_2.e( json, f );
                                    break;
                                }
                                catch (JSONException e)
                                {
                                }
                            }
                        }
                    }
                }

                // The listener hears of success whatever the response type and whether or not it
                // parsed.
                if ( g.this.b != null )
                {
                    g.this.b.onPostbackSuccess(a);
                }
                // When the request's p() holds, the result goes to f.ab() with q(), the status,
                // the response and true. The failure path below does the same with the message and
                // false.
                if ( g.this.a.p() )
                {
                    f.ab().a(g.this.a.q(), a, statusCode, response, null, true);
                }
            }

            @Override
            public void a(final int statusCode, final String message, final Object response)
            {
                if ( com.applovin.impl.sdk.y.a() )
                {
                    final StringBuilder builder = new StringBuilder();
                    MessageBuilders.append( "", builder, statusCode, "" );
                    h.e( g_3, builder.append( a ).toString() );
                }

                if ( g.this.b != null )
                {
                    g.this.b.onPostbackFailure(a, statusCode);
                }
                if ( g.this.a.p() )
                {
                    f.ab().a(g.this.a.q(), a, statusCode, response, message, false);
                }
            }
        };
        // The queue type must be set before the task is handed to d().M().
        r.a( c );
        d().M().a( r );
    }

}
