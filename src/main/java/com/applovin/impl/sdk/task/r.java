package com.applovin.impl.sdk.task;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

public abstract class r
    extends com.applovin.impl.sdk.e.a_2
{
    private final AppLovinAdLoadListener a;
    private final a_2 b;

    public r(com.applovin.impl.c.e_2 adContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p_2 sdk) {
        super(BarcodeHelper.decode(""), sdk);
        if (adContext == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }

        b = (a_2) adContext;
        a = listener;
    }

    public static r a(JSONObject json, JSONObject extraJson, com.applovin.impl.sdk.ad.b_2 targeting, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p_2 sdk) {
        a_2 adContext = new a_2(json, extraJson, targeting, sdk);
        return new c(adContext, listener, sdk);
    }

    public static r a(String xml, JSONObject json, JSONObject extraJson, com.applovin.impl.sdk.ad.b_2 targeting, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p_2 sdk) {
        a_2 adContext = new a_2(json, extraJson, targeting, sdk);
        return new b_2(xml, adContext, listener, sdk);
    }

    public static r a(com.applovin.impl.sdk.utils.t_2 node, com.applovin.impl.c.e_2 adContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p_2 sdk) {
        return new d(node, adContext, listener, sdk);
    }

    public static final class a_2
        extends com.applovin.impl.c.e_2
    {
        public a_2(JSONObject json, JSONObject extraJson, com.applovin.impl.sdk.ad.b_2 targeting, com.applovin.impl.sdk.p_2 sdk) {
            super(json, extraJson, targeting, sdk);
        }

        public void a(com.applovin.impl.sdk.utils.t_2 node) {
            if (node == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));

            a.add(node);
        }
    }

    public static final class d
        extends r
    {
        private final com.applovin.impl.sdk.utils.t_2 a;
        public d(com.applovin.impl.sdk.utils.t_2 node, com.applovin.impl.c.e_2 adContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p_2 sdk) {
            super(adContext, listener, sdk);
            if (node == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));
            if (adContext == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));
            if (listener == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));

            this.a = node;

        }

        @Override
        public void run() {
            if (com.applovin.impl.sdk.y.a())
                h.b(g_3, BarcodeHelper.decode(""));

            a(a);
        }
    }

    public static final class b_2
        extends r
    {
        private final String a;

        public b_2(String xml, com.applovin.impl.c.e_2 adContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p_2 sdk) {
            super(adContext, listener, sdk);
            this.a = xml;
        }

        @Override
        public void run() {
            com.applovin.impl.sdk.utils.t_2 node = a(a);
            if (node != null) a(node);
        }
    }

    public static final class c
        extends r
    {
        private final JSONObject a;

        public c(com.applovin.impl.c.e_2 adContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p_2 sdk) {
            super(adContext, listener, sdk);
            a = adContext.c();

        }

        @Override
        public void run()
        {
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g_3, BarcodeHelper.decode(""));
            }

            String xml = JsonUtils.getString(a, BarcodeHelper.decode(""), null);

            if (StringUtils.isValidString(xml)) {
                if (xml.length() < f.a(com.applovin.impl.sdk.c.b_2.eJ)) {
                    com.applovin.impl.sdk.utils.t_2 node = a(xml);
                    if (node != null) a(node);
                } else {
                    if (com.applovin.impl.sdk.y.a())
                        h.e(g_3, BarcodeHelper.decode(""));

                    a(com.applovin.impl.c.f_2.e);
                }
            } else {
                if (com.applovin.impl.sdk.y.a())
                    h.e(g_3, BarcodeHelper.decode(""));

                a(com.applovin.impl.c.f_2.i);
            }
        }
    }

    @Nullable
    public com.applovin.impl.sdk.utils.t_2 a(String data) {
        try {
            return com.applovin.impl.sdk.utils.u_2.a(data, f);
        } catch (Throwable th) {
            if (com.applovin.impl.sdk.y.a())
                h.b(g_3, BarcodeHelper.decode(""), th);

            a(com.applovin.impl.c.f_2.e);

            return null;
        }
    }

    public void a(com.applovin.impl.sdk.utils.t_2 node) {
        int wrapperDepth = b.a();
        if (com.applovin.impl.sdk.y.a())
            h.b(g_3, BarcodeHelper.decode("") + wrapperDepth);

        b.a(node);

        if (com.applovin.impl.c.m_2.a(node)) {
            int wrapperLimit = f.a(com.applovin.impl.sdk.c.b_2.eK);

            if (wrapperDepth < wrapperLimit) {
                // Still under the configured limit, so hand off to the next task
                if (com.applovin.impl.sdk.y.a())
                    h.b(g_3, BarcodeHelper.decode(""));

                x_2 t = new x_2(b, a, f);
                f.M().a(t);
            } else {
                if (com.applovin.impl.sdk.y.a())
                    h.e(g_3, BarcodeHelper.decode("") + wrapperLimit);

                a(com.applovin.impl.c.f_2.h);
            }
        } else if (com.applovin.impl.c.m_2.b(node)) {
            if (com.applovin.impl.sdk.y.a())
                h.b(g_3, BarcodeHelper.decode(""));

            t_2 task = new t_2(b, a, f);
            f.M().a(task);
        } else {
            if (com.applovin.impl.sdk.y.a())
                h.e(g_3, BarcodeHelper.decode(""));

            a(com.applovin.impl.c.f_2.i);
        }
    }

    public void a(com.applovin.impl.c.f_2 error) {
        if (com.applovin.impl.sdk.y.a())
            h.e(g_3, BarcodeHelper.decode("") + error);

        com.applovin.impl.c.m_2.a(b, a, error, -6, f);
    }
}
