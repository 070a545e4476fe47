/*
 * Precondition checks that throw instead of returning a result. Failures of SDK or session state
 * throw IllegalStateException, and bad arguments throw IllegalArgumentException, mostly with
 * decoded messages. validateAdSession combines the started check and the not-finished check.
 */
package com.iab.omid.library.applovin.utils;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

public class Validator {

    public static void checkOmidActive() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    /**
     * Rejects a NONE owner. A NATIVE owner is also rejected when the creative type or the
     * impression type is DEFINED_BY_JAVASCRIPT. For example, JAVASCRIPT with DEFINED_BY_JAVASCRIPT
     * passes.
     */
    public static void validateAdSessionTypes(Owner impressionOwner, CreativeType creativeType,
                                              ImpressionType impressionType) {
        if (impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT
                && impressionOwner == Owner.NATIVE) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT
                && impressionOwner == Owner.NATIVE) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
    }

    /**
     * checkStarted runs first, so a session that fails both checks reports the not-started
     * message.
     */
    public static void validateAdSession(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        checkStarted(adSession);
        checkNotFinished(adSession);
    }

    /**
     * The caller's message is thrown unchanged.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * A length equal to maxLength passes; for example, 10 characters with a maximum of 10 is fine,
     * and 11 throws.
     */
    public static void checkMaxLength(String string, int maxLength, String message) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    public static void checkNotEmpty(String string, String message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotFinished(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        if (adSession.g()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    /**
     * Throws when adSession.j() is true, which is the opposite condition to checkStarted below.
     */
    public static void checkNotStarted(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        if (adSession.j()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    private static void checkStarted(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        if (!adSession.j()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    /**
     * Throws unless adSession.h() returns true.
     */
    public static void requireSessionReady(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        if (!adSession.h()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    /**
     * Throws unless adSession.i() returns true.
     */
    public static void requireSessionStarted(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        if (!adSession.i()) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    /**
     * Throws when the publisher's c() is non-null; checkPublisherUnset makes the same test on d().
     */
    public static void checkPublisherNotSet(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        if (adSession.getAdSessionStatePublisher().c() != null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    public static void checkPublisherUnset(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        if (adSession.getAdSessionStatePublisher().d() != null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

}
