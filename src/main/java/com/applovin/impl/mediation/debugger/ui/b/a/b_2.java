/*
 * A settings row that compares one setting's current value with an expected one: the title is
 * setting.a(), the detail i_() is read again from setting.b(context) on every call, and the row is
 * always enabled.
 */
package com.applovin.impl.mediation.debugger.ui.b.a;

import android.content.Context;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.adapter.c;

public class b_2
    extends c
{
    private final Context                     o;
    private final com.applovin.impl.b.a_2.a_3 a;
    private final boolean                     p;

    public b_2(com.applovin.impl.b.a_2.a_3 setting, boolean expectedValue, Context context)
    {
        super(c.b_2.e);

        this.a = setting;
        this.o = context;
        this.d = new SpannedString(setting.a());
        this.p = expectedValue;
    }

    @Override
    public boolean j_()
    {
        // A null value from a.a(o) counts as a mismatch.
        Boolean flag = a.a(o);
        if ( flag != null )
        {
            return flag.equals(p);
        }
        return false;
    }

    @Override
    public boolean c()
    {
        return true;
    }

    @Override
    public SpannedString i_()
    {
        return new SpannedString(a.b(o));
    }
}
