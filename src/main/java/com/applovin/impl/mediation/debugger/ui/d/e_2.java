/*
 * A text-only row of type c.b_2.a whose title d wraps the given string; adapter d appends one as
 * its trailing row.
 */
package com.applovin.impl.mediation.debugger.ui.d;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.SpannedString;

public class e_2
    extends c
{
    public e_2(String text)
    {
        super(c.b_2.a);

        d = new SpannedString(text);
    }

    @Override
    public String toString()
    {
        return StringDecoder.decode("") + d + StringDecoder.decode("");
    }
}
