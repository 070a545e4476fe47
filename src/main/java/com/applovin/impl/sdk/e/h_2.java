/*
 * Base task for an ad fetch for one zone. Subclasses supply b() and c(), which go into the request
 * builder, and a(JSONObject), which turns a successful response into the next task to queue. run()
 * updates the f.P() stats and builds the request parameters either as a JSON body or as query
 * parameters, depending on setting dv. It then submits a u_2 callback to f.M(). A status of 200
 * gets two values added and goes to b(JSONObject); any other status, an error callback or a thrown
 * exception goes to a(int, String).
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class h_2
    extends a_2
{
    /**
     * Zone whose a(), c() and d() values fill the parameter maps and whose e() decides h().
     */
    public final com.applovin.impl.sdk.ad.d a;

    public h_2(final com.applovin.impl.sdk.ad.d zone, final String name, final com.applovin.impl.sdk.p_2 sdk)
    {
        super( name, sdk );
        this.a = zone;
    }

    public abstract String b();

    public abstract String c();

    public com.applovin.impl.sdk.ad.b_2 h()
    {
        // Returns b_2.b when the zone's e() is true and b_2.c otherwise.
        return a.e() ? com.applovin.impl.sdk.ad.b_2.b : com.applovin.impl.sdk.ad.b_2.c;
    }

    public abstract a_2 a(final JSONObject response);

    /**
     * Holds up to three entries: the zone's a() always, and the labels of c() and d() only when
     * those are not null. run() passes this map to the builder's b(...).
     */
    private Map<String, String> i() {
        final Map<String, String> params = CollectionUtils.map( 3 );
        params.put( BarcodeHelper.decode(""), a.a() );
        if (a.c()!=null)
        {
            params.put( BarcodeHelper.decode(""), a.c().getLabel() );
        }
        if (a.d()!=null)
        {
            params.put( BarcodeHelper.decode(""), a.d().getLabel() );
        }
        return params;
    }

    /**
     * Built the same way as i(). run() passes it to f.S().a(...) when f.S() is not null, and to
     * f.R().a(...) otherwise, to produce the full parameter map.
     */
    public Map<String, String> a() {
        final Map<String, String> params = CollectionUtils.map( 4 );
        params.put( BarcodeHelper.decode(""), a.a() );
        if (a.c()!=null)
        {
            params.put( BarcodeHelper.decode(""), a.c().getLabel() );
        }
        if (a.d()!=null)
        {
            params.put( BarcodeHelper.decode(""), a.d().getLabel() );
        }
        return params;
    }

    public void b(final JSONObject response)
    {
        // Passes the response to the three i_2 calls and to com.applovin.impl.sdk.ad.d.a, then
        // queues on f.M() the task returned by the subclass's a(response).
        com.applovin.impl.sdk.utils.i_2.d( response, f );
        com.applovin.impl.sdk.utils.i_2.c( response, f );
        com.applovin.impl.sdk.utils.i_2.e( response, f );

        com.applovin.impl.sdk.ad.d.a( response );
        f.M().a( a( response ) );
    }

    public void a(int errorCode, String message)
    {
        if ( com.applovin.impl.sdk.y.a() )
        {
            h.e( g_3, BarcodeHelper.decode("") + a + BarcodeHelper.decode("") + errorCode );
        }

        // Only code -800 gets extra handling: it also records f_2.j in the f.P() stats. Every
        // other code is only logged.
        if ( errorCode == -800 )
        {
            f.P().a( com.applovin.impl.sdk.d.f_2.j );
        }
    }

    @Override
    public void run()
    {
        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g_3, BarcodeHelper.decode("") + a );
        }

        // With setting ea on and a VPN connected, only a log line is written, and the fetch still
        // goes ahead.
        if ( f.a( com.applovin.impl.sdk.c.b_2.ea ).booleanValue() && Utils.isVPNConnected() )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g_3, BarcodeHelper.decode("") );
            }
        }

        final com.applovin.impl.sdk.d.g stats = f.P();
        // f_2.a is recorded on each run. f_2.d holds the start of the count window and is set to
        // now only while it is still 0.
        stats.a( com.applovin.impl.sdk.d.f_2.a );

        if ( stats.b( com.applovin.impl.sdk.d.f_2.d ) == 0L )
        {
            stats.b( com.applovin.impl.sdk.d.f_2.d, System.currentTimeMillis() );
        }

        try
        {
            final JSONObject customPostBody = f.E().getAndResetCustomPostBody();
            String contentType;
            Map<String, String> queryParams;
            JSONObject fetchAdRequestPostBody = customPostBody;

            // Send the parameters in the JSON body
            if ( f.a( com.applovin.impl.sdk.c.b_2.dv ).booleanValue() )
            {
                contentType = BarcodeHelper.decode("");

                final Map<String, Object> rawParams = ( f.S() != null )
                        ? f.S().a( a(), false, true )
                        : f.R().a( a(), false, true );

                // On this path the parameter map replaces the body, and the custom body is then
                // merged into it, so custom keys are added to the parameters rather than sent
                // alone.
                fetchAdRequestPostBody = new JSONObject( rawParams );

                queryParams = CollectionUtils.map();
                // A fresh random UUID is added on each request, and f.B() is added unless setting
                // fb is on.
                queryParams.put( BarcodeHelper.decode(""), UUID.randomUUID().toString() );
                if ( !f.a( com.applovin.impl.sdk.c.b_2.fb ).booleanValue() )
                {
                    queryParams.put( BarcodeHelper.decode(""), f.B() );
                }

                // Merge custom POST body if it exists
                if ( customPostBody != null )
                {
                    JsonUtils.putAll( fetchAdRequestPostBody, customPostBody );
                }
            }
            else
            {
                contentType = BarcodeHelper.decode("");

                final Map<String, Object> rawParams = ( f.S() != null )
                        ? f.S().a( a(), false, false )
                        : f.R().a( a(), false, false );

                // On the query path all parameters become strings. A custom body, if present,
                // stays as the POST body and switches the content type.
                queryParams = Utils.stringifyObjectMap( rawParams );

                if ( customPostBody != null )
                {
                    contentType = BarcodeHelper.decode("");
                }
            }

            // Extra query parameters from f.E() are merged only when Utils.isDspDemoApp is true;
            // with putAll they overwrite entries with the same key.
            if ( Utils.isDspDemoApp( f() ) )
            {
                queryParams.putAll( f.E().getAndResetCustomQueryParams() );
            }

            // The stats window is checked here, before the request is built.
            a( stats );

            final com.applovin.impl.sdk.network.c.a_2 httpRequestBuilder = ( (com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a( f )
                    .a( b() ).c( c() )
                    .a( queryParams )
                    .b( contentType )
                    .b( i() ) )
                    .a( (Object) new JSONObject() )
                    .a( f.a( com.applovin.impl.sdk.c.b_2.dj ).intValue() )
                    .a( f.a( com.applovin.impl.sdk.c.b_2.dk ).booleanValue() )
                    .b( f.a( com.applovin.impl.sdk.c.b_2.dl ).booleanValue() )
                    .b( f.a( com.applovin.impl.sdk.c.b_2.di ).intValue() );

            // A body is attached only when one exists, which on the query path means only a custom
            // body; setting fj then sets the builder's d(...) flag.
            if ( fetchAdRequestPostBody != null )
            {
                httpRequestBuilder.a( fetchAdRequestPostBody );
                httpRequestBuilder.d( f.a( com.applovin.impl.sdk.c.b_2.fj ).booleanValue() );
            }

            final u_2<JSONObject> callback = new u_2<JSONObject>(httpRequestBuilder.a(), f)
            {
                @Override
                public void a(final JSONObject response, final int statusCode)
                {
                    // Only status 200 counts as a load. Any other success status goes to
                    // a(statusCode, ...) with the no-fill message.
                    if ( statusCode == 200 )
                    {
                        // Two long values from e.a() and e.b() are written into the response
                        // before b(response) sees it.
                        JsonUtils.putLong( response, BarcodeHelper.decode(""), e.a() );
                        JsonUtils.putLong( response, BarcodeHelper.decode(""), e.b() );

                        h_2.this.b( response );
                    }
                    else
                    {
                        h_2.this.a( statusCode, MaxAdapterError.NO_FILL.getErrorMessage() );
                    }
                }

                @Override
                public void a(final int statusCode, final String message, final JSONObject response)
                {
                    h_2.this.a( statusCode, message );
                }
            };
            callback.a( com.applovin.impl.sdk.c.b_2.bf );
            callback.b( com.applovin.impl.sdk.c.b_2.bg );
            f.M().a( callback );
        }
        catch ( Throwable t )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g_3, BarcodeHelper.decode("") + a, t );
            }
            // Any exception while building or queuing is reported with code 0 and its message, so
            // the -800 branch is not taken.
            a( 0, t.getMessage() );
        }
    }

    // Restarts the stats window once it is older than the configured number of minutes
    private void a(final com.applovin.impl.sdk.d.g stats)
    {
        final long loadCountEpoch = stats.b( com.applovin.impl.sdk.d.f_2.d );
        final long currentTs = System.currentTimeMillis();
        final long countExpiration = TimeUnit.MINUTES.toMillis( f.a( com.applovin.impl.sdk.c.b_2.dB ).intValue() );

        // Example: with dB at 30 the limit is 1,800,000 ms. A window that began 31 minutes ago is
        // restarted at now and stats.c is called for f_2.e and f_2.f, while at 29 minutes nothing
        // changes.
        if ( currentTs - loadCountEpoch > countExpiration )
        {
            stats.b( com.applovin.impl.sdk.d.f_2.d, currentTs );

            stats.c( com.applovin.impl.sdk.d.f_2.e );
            stats.c( com.applovin.impl.sdk.d.f_2.f );
        }
    }
}
