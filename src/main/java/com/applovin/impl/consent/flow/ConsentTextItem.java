/*
 * Entry whose title and message are read through the inherited a(key) with decoded keys, and whose
 * terms and privacy text comes from a.ae().
 */
package com.applovin.impl.consent.flow;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

public class ConsentTextItem extends d {

    public ConsentTextItem(final JSONObject data, final p_2 sdk) {
        super(data, sdk);
    }

    public String getTitle() {
        return a(BarcodeHelper.decode(""));
    }

    public String getMessage() {
        return a(BarcodeHelper.decode(""));
    }

    public String getTermsLines() {
        // The lines are joined with "\n\n", so each one is separated by a blank line.
        return StringUtils.join("\n\n", a.ae().f());
    }

    public String getPrivacyLines() {
        return StringUtils.join("\n\n", a.ae().g());
    }
}
