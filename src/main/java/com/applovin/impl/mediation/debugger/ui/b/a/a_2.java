/*
 * Builds one list row for a network: a bold title and a multi-line detail text, both computed once
 * in the constructor from the network's accessors. The row counts as enabled exactly when the
 * network's a() differs from the a_2.a constant. That result sets the title color, whether any
 * detail exists, and which right-side icon is shown. The detail text joins two parts, s() and t(),
 * and each part picks gray labels, black values or red labels according to the network's boolean
 * accessors.
 */
package com.applovin.impl.mediation.debugger.ui.b.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.ui.adapter.c;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.g;
import com.applovin.sdk.R;

public class a_2
        extends c
{
    private final com.applovin.impl.mediation.debugger.b.c.b_2 a;
    private final Context                                       o;

    public a_2(com.applovin.impl.mediation.debugger.b.c.b_2 network, Context context)
    {
        super(c.b_2.d);

        this.a = network;
        this.o = context;
        // These calls run after the fields are set because q() and r() read the network through a
        // and c(). Title and detail are fixed here and do not follow later changes to the network.
        this.d = q();
        this.e = r();
    }

    private SpannedString q()
    {
        final int textColor = ( c() ) ? Color.BLACK : Color.GRAY;
        return StringUtils.createSpannedString(a.i(), textColor, 18, Typeface.BOLD);
    }

    private SpannedString r()
    {
        // Disabled items show no details
        if ( !c() )
        {
            return null;
        }

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(s());
        builder.append(new SpannableString("\n")); // line separator
        builder.append(t());

        // A status equal to a_2.c adds a third, red line after the two parts.
        final com.applovin.impl.mediation.debugger.b.c.b_2.a_2 status = a.a();
        if ( status == com.applovin.impl.mediation.debugger.b.c.b_2.a_2.c )
        {
            builder.append(new SpannableString("\n")); // line separator
            builder.append(StringUtils.createListItemDetailSpannedString(StringDecoder.decode(""), Color.RED));
        }
        return new SpannedString(builder);
    }

    private SpannedString s()
    {
        // When d() holds, a non-empty j() shows as a gray label followed by the value in black,
        // and a null or empty j() falls back to one of two black labels chosen by e(). When d() is
        // false the part is a single red label.
        if ( a.d() )
        {
            if ( !TextUtils.isEmpty(a.j()) )
            {
                final SpannableStringBuilder builder = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode(""), Color.GRAY));
                builder.append(StringUtils.createListItemDetailSpannedString(a.j(), Color.BLACK));
                return new SpannedString(builder);
            }

            final String primaryPrefix = ( a.e() ) ? StringDecoder.decode("") : StringDecoder.decode("");
            return StringUtils.createListItemDetailSpannedString(primaryPrefix, Color.BLACK);
        }
        else
        {
            return StringUtils.createListItemDetailSpannedString(StringDecoder.decode(""), Color.RED);
        }
    }

    private SpannedString t()
    {
        // Follows the same pattern keyed on e() and k(). When f() also holds, an orange (255, 127,
        // 0) label and the l() value are appended after k() in the same builder.
        if ( a.e() )
        {
            if ( !TextUtils.isEmpty(a.k()) )
            {
                final SpannableStringBuilder builder = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode(""), Color.GRAY));
                builder.append(StringUtils.createListItemDetailSpannedString(a.k(), Color.BLACK));

                if ( a.f() )
                {
                    builder.append(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode(""), Color.rgb(255, 127, 0)));
                    builder.append(StringUtils.createListItemDetailSpannedString(a.l(), Color.BLACK));
                }

                return new SpannedString(builder);
            }

            return StringUtils.createListItemDetailSpannedString(StringDecoder.decode(""), Color.BLACK);
        }
        else
        {
            return StringUtils.createListItemDetailSpannedString(StringDecoder.decode(""), Color.RED);
        }
    }

    @Override
    public int g()
    {
        final int adapterIcon = a.o();
        // Any value of 0 or below falls back to the placeholder drawable.
        return ( adapterIcon > 0 ) ? adapterIcon : R.drawable.applovin_ic_mediation_placeholder;
    }

    @Override
    public int a()
    {
        // Calls the superclass g(), not the override above, so disabled rows get the base class
        // icon rather than the network icon.
        return ( c() ) ? R.drawable.applovin_ic_disclosure_arrow : super.g();
    }

    @Override
    public int b()
    {
        return g.a(R.color.applovin_sdk_disclosureButtonColor, o);
    }

    @Override
    public boolean c()
    {
        return ( a.a() != com.applovin.impl.mediation.debugger.b.c.b_2.a_2.a );
    }

    public com.applovin.impl.mediation.debugger.b.c.b_2 f()
    {
        return a;
    }

    @Override
    public String toString()
    {
        return StringDecoder.decode("") + d + StringDecoder.decode("") + e + StringDecoder.decode("") + a + StringDecoder.decode("");
    }
}
