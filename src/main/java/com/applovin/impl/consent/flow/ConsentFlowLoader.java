/*
 * Loads one of three bundled raw JSON resources and turns it into a list of entries, one per
 * element of an array inside that JSON. Each public loader only picks the resource id and hands it
 * to loadFlow with the sdk. loadFlow reads the resource text, parses it, reads the array under a
 * decoded key, and builds each entry with d.a. Empty or unparsable text throws
 * IllegalStateException instead of returning a list.
 */
package com.applovin.impl.consent.flow;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsentFlowLoader {

    public static List<d> loadPrivacyPolicyFlow(final p_2 sdk) {
        return loadFlow(R.raw.applovin_consent_flow_privacy_policy, sdk);
    }

    private static List<d> loadFlow(final int resId, final p_2 sdk) {
        final String flowJson = Utils.getRawResourceString(resId, p_2.y(), sdk);

        if (TextUtils.isEmpty(flowJson)) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }

        final JSONObject data = JsonUtils.jsonObjectFromJsonString(flowJson, null);

        if (data == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }

        // A missing or non-array value falls back to a new JSONArray, so the result is an empty
        // list rather than an error.
        final JSONArray flowItemsJson = JsonUtils.getJSONArray(data, BarcodeHelper.decode(""), new JSONArray());

        final List<d> consentFlowItems = new ArrayList<>();

        for (int i = 0; i < flowItemsJson.length(); i++) {
            // An element that is not a JSON object is replaced with a new JSONObject, so d.a still
            // gets an object for every index and the list length equals the array length.
            consentFlowItems.add(d.a(JsonUtils.getJSONObject(flowItemsJson, i, new JSONObject()), sdk));
        }

        return consentFlowItems;
    }

    public static List<d> loadTermsOfServiceAndPrivacyPolicyFlow(final p_2 sdk) {
        return loadFlow(R.raw.applovin_consent_flow_terms_of_service_and_privacy_policy, sdk);
    }

    public static List<d> loadGdprFlow(final p_2 sdk) {
        return loadFlow(R.raw.applovin_consent_flow_gdpr, sdk);
    }
}
