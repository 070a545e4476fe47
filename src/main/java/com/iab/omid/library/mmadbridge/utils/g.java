/*
 * Precondition checks that throw instead of returning a result: IllegalStateException for SDK or
 * session state, and IllegalArgumentException for bad arguments. Session checks read the flags
 * g(), h(), i() and j() of adsession.a_2 and two values from its state publisher. a(session) runs
 * d before b, so a session must pass j() and fail g().
 */
package com.iab.omid.library.mmadbridge.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.Omid;
import com.iab.omid.library.mmadbridge.adsession.CreativeType;
import com.iab.omid.library.mmadbridge.adsession.ImpressionType;
import com.iab.omid.library.mmadbridge.adsession.Owner;

public class g {
    public static void a() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * Checks run in order: a NONE owner fails first, then a NATIVE owner with a creative or
     * impression type of DEFINED_BY_JAVASCRIPT. A NATIVE owner with a JavaScript creative type
     * therefore throws at the second check even when the impression type is fine.
     */
    public static void a(Owner owner, CreativeType creativeType, ImpressionType impressionType) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public static void a(com.iab.omid.library.mmadbridge.adsession.a_2 session) {
        d(session);
        b(session);
    }

    /**
     * The message passed in becomes the exception text unchanged.
     */
    public static void a(Object obj, String str) {
        if (obj == null) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Length counts UTF-16 chars: a string exactly i long passes, one char more throws, and a null
     * string throws NullPointerException.
     */
    public static void a(String str, int i, String str2) {
        if (str.length() > i) {
            throw new IllegalArgumentException(str2);
        }
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so both throw.
     */
    public static void a(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(str2);
        }
    }

    public static void b(com.iab.omid.library.mmadbridge.adsession.a_2 session) {
        if (session.g()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * c and d are opposites: c requires j() to be false, and d requires it to be true.
     */
    public static void c(com.iab.omid.library.mmadbridge.adsession.a_2 session) {
        if (session.j()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    private static void d(com.iab.omid.library.mmadbridge.adsession.a_2 session) {
        if (!session.j()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void e(com.iab.omid.library.mmadbridge.adsession.a_2 session) {
        if (!session.h()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void f(com.iab.omid.library.mmadbridge.adsession.a_2 session) {
        if (!session.i()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * g and h require the publisher's c() and d(), respectively, to still return null.
     */
    public static void g(com.iab.omid.library.mmadbridge.adsession.a_2 session) {
        if (session.getAdSessionStatePublisher().c() != null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void h(com.iab.omid.library.mmadbridge.adsession.a_2 session) {
        if (session.getAdSessionStatePublisher().d() != null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }
}
