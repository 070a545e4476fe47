// Stand-in for TopOn's ATNativeMaterial (not served by any registry): texts that say it is a stand-in.
package com.anythink.nativead.api;

import android.view.View;

public class ATNativeMaterial {
    public String getTitle() {
        return "Stand-in ad";
    }

    public String getDescriptionText() {
        return "A stand-in for the TopOn SDK: no network, no real ad.";
    }

    public String getCallToActionText() {
        return "Stand-in";
    }

    public String getMainImageUrl() {
        return "";
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdMediaView() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }
}
