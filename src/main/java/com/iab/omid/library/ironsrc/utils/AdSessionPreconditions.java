/*
 * Static guard methods that callers run before acting, each returning normally or throwing to stop
 * the operation. Argument checks throw IllegalArgumentException and session or library state
 * checks throw IllegalStateException. The class keeps no state of its own, so the checks can run
 * in any order; checkSessionReady is the one that combines two.
 */
package com.iab.omid.library.ironsrc.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.iab.omid.library.ironsrc.Omid;
import com.iab.omid.library.ironsrc.adsession.CreativeType;
import com.iab.omid.library.ironsrc.adsession.ImpressionType;
import com.iab.omid.library.ironsrc.adsession.Owner;
import com.iab.omid.library.ironsrc.adsession.a_2;

public class AdSessionPreconditions {
    /**
     * Only null fails; str is passed through as the exception message.
     */
    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so either one throws.
     */
    public static void checkNotEmpty(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(str2);
        }
    }

    /**
     * A length equal to i passes: with i = 10, a 10-character string passes and an 11-character
     * one throws. A null str fails with a NullPointerException from length().
     */
    public static void checkMaxLength(String str, int i, String str2) {
        if (str.length() > i) {
            throw new IllegalArgumentException(str2);
        }
    }

    /**
     * Owner.NONE fails whatever the types are. NATIVE fails if either type is
     * DEFINED_BY_JAVASCRIPT. A null owner matches neither comparison and passes.
     */
    public static void checkOwnerCompatibility(Owner owner, CreativeType creativeType, ImpressionType impressionType) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public static void checkOmidActive() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * checkStarted runs first, so a session that fails both checks reports the checkStarted
     * message.
     */
    public static void checkSessionReady(a_2 adSession) {
        checkStarted(adSession);
        checkNotFinished(adSession);
    }

    private static void checkStarted(a_2 adSession) {
        if (!adSession.j()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * Makes the same j() call as checkStarted, with the opposite outcome throwing.
     */
    public static void checkNotStarted(a_2 adSession) {
        if (adSession.j()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkNotFinished(a_2 adSession) {
        if (adSession.g()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkFlagSet(a_2 adSession) {
        if (!adSession.h()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkIsValid(a_2 adSession) {
        if (!adSession.i()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkPublisherNotSet(a_2 adSession) {
        // Only a null result from c() passes.
        if (adSession.getAdSessionStatePublisher().c() != null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkNoPublisherData(a_2 adSession) {
        // Only a null result from d() passes.
        if (adSession.getAdSessionStatePublisher().d() != null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }
}
