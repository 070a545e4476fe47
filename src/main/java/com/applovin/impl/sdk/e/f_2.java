/*
 * Runs as a task that reads one result from f.R().k() and hands it directly to the callback given
 * at construction.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper;

public class f_2
    extends com.applovin.impl.sdk.e.a_2
{
    private a_2 a;

    public interface a_2
    {
        void a( com.applovin.impl.sdk.utils.d.a_2 result );
    }

    public f_2( com.applovin.impl.sdk.p_2 sdk, a_2 callback )
    {
        super( BarcodeHelper.decode(""), sdk, true );
        this.a = callback;
    }

    @Override
    public void run()
    {
        final com.applovin.impl.sdk.utils.d.a_2 result = f.R().k();

        a.a( result );
    }
}
