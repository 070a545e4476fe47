/*
 * Precondition checks that throw instead of returning a result. They throw IllegalStateException
 * for SDK or session state and IllegalArgumentException for bad arguments. Callers run them before
 * acting, and a normal return means the condition held.
 */
package com.iab.omid.library.bytedance2.d;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.iab.omid.library.bytedance2.Omid;
import com.iab.omid.library.bytedance2.adsession.CreativeType;
import com.iab.omid.library.bytedance2.adsession.ImpressionType;
import com.iab.omid.library.bytedance2.adsession.Owner;

public class e_2 {
    public e_2() {
    }

    public static void a() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    public static void a(Owner owner, CreativeType creativeType, ImpressionType impressionType) {
        // NONE is rejected outright. A NATIVE owner cannot be paired with a creative type or an
        // impression type defined by JavaScript, and the creative type is checked first.
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        } else if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        } else if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
    }

    public static void a(com.iab.omid.library.bytedance2.adsession.a_2 session) {
        if (session.g()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    public static void a(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void a(String value, int maxLength, String message) {
        // A null value throws NullPointerException here instead of using the given message. A
        // string exactly maxLength long passes.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void a(String value, String message) {
        // Rejects both null and empty strings.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void b(com.iab.omid.library.bytedance2.adsession.a_2 session) {
        if (session.h()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    public static void c(com.iab.omid.library.bytedance2.adsession.a_2 session) {
        // Passes only when session.g() is true and session.h() is false, checked in that order.
        h(session);
        b(session);
    }

    public static void d(com.iab.omid.library.bytedance2.adsession.a_2 session) {
        // Throws when the publisher already returns a non-null c(). e below does the same for d().
        if (session.getAdSessionStatePublisher().c() != null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    public static void e(com.iab.omid.library.bytedance2.adsession.a_2 session) {
        if (session.getAdSessionStatePublisher().d() != null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    public static void f(com.iab.omid.library.bytedance2.adsession.a_2 session) {
        // Unlike a(session) and b(session), f, g and h throw when the session method returns
        // false.
        if (!session.i()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    public static void g(com.iab.omid.library.bytedance2.adsession.a_2 session) {
        if (!session.j()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    private static void h(com.iab.omid.library.bytedance2.adsession.a_2 session) {
        if (!session.g()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }
}
