/*
 * Reports a failed dex load to an ad listener: run() builds an AdError with code -1 and a fixed
 * message, then passes it with the stored ad to the listener's onError.
 */
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class J4fluk_2 implements Runnable {
    public final AdListener A;
    public final Ad B;

    public J4fluk_2(AdListener listener, Ad ad) {
        this.A = listener;
        this.B = ad;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdError e = new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder.");
        A.onError(B, e);
    }
}
