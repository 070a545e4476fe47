/*
 * Manages OMID (Open Measurement) integration by keeping a started flag, a map of ad sessions
 * keyed by string, and a partner created for each manager. getDiagnostics reports the library
 * version, two decoded constants and the current session keys as encoded strings in a JsonWrapper.
 * validateSession throws when the manager is not started or the params are null. The nested
 * OmidVerificationParams.parse turns a JSON map into owners, creative and impression types and a
 * content URL. It throws IllegalArgumentException as soon as a required field is missing or not
 * recognised.
 */
package com.ironsource.sdk.omid;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.iab.omid.library.ironsrc.Omid;
import com.iab.omid.library.ironsrc.adsession.AdSession;
import com.iab.omid.library.ironsrc.adsession.CreativeType;
import com.iab.omid.library.ironsrc.adsession.ImpressionType;
import com.iab.omid.library.ironsrc.adsession.Owner;
import com.iab.omid.library.ironsrc.adsession.Partner;
import com.ironsource.sdk.data.JsonWrapper;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Helper class that is in charge for integration with Omid library.
 */
public final class OmidSessionManager {

    /**
     * Read once when the class is initialised, so it reports the version of the OMID library
     * bundled with the app.
     */
    public static final String OMID_VERSION = Omid.getVersion();

    /**
     * validateSession reads this flag, so it must be set to true before any call that validates a
     * session.
     */
    public boolean started = false;
    /**
     * The key set feeds diagnostics. HashMap is not synchronised, so callers on more than one
     * thread need their own locking.
     */
    public final HashMap<String, AdSession> sessions = new HashMap<>();
    public final Partner partner = Partner.createPartner(
            BarcodeHelper.decode(""), BarcodeHelper.decode(""));

    /**
     * @return JsonWrapper object containing Omid diagnostic info
     */
    public final JsonWrapper getDiagnostics() {

        final JsonWrapper result = new JsonWrapper();

        result.putString(BarcodeHelper.decode(""), 
                SDKUtils.encodeString(OMID_VERSION));
        result.putString(BarcodeHelper.decode(""), 
                SDKUtils.encodeString(BarcodeHelper.decode("")));
        result.putString(BarcodeHelper.decode(""), 
                SDKUtils.encodeString(BarcodeHelper.decode("")));

        // Takes a snapshot of the session keys at call time. Arrays.toString renders them as a
        // bracketed, comma-separated list; for example, keys a and b give [a, b], in an order
        // HashMap does not fix.
        final Object[] objects = this.sessions.keySet().toArray();

        result.putString(BarcodeHelper.decode(""), 
                SDKUtils.encodeString(Arrays.toString(objects)));

        return result;
    }

    /**
     * Validates that the manager is started and session params are given.
     * @param params params to validate a session
     */
    public void validateSession(final JSONObject params) {
        // The started check comes first, so an unstarted manager reports that error even when
        // params are also null.
        if(!this.started) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }

        if(params == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
    }

    /**
     * Container class for values required to create an OMID Session
     */
    public static final class OmidVerificationParams {
        public String customReference;

        public String contentUrl;
        public CreativeType creativeType;
        public ImpressionType impressionType;
        public Owner impressionOwner;
        public Owner videoEventsOwner;

        /**
         * Creates an OmidVerificationParams by parsing the given object.
         */
        public static OmidVerificationParams parse(final JSONObject verificationMap) {
            final OmidVerificationParams omidVerificationParams = new OmidVerificationParams();

            // A missing flag defaults to false. The required fields are then checked in a fixed
            // order, and parsing stops at the first one that fails.
            omidVerificationParams.verificationEnabled = verificationMap.optBoolean(
                    BarcodeHelper.decode(""), false);

            String impressionOwnerStr = verificationMap.optString(
                    BarcodeHelper.decode(""), "");
            // An empty or absent owner is rejected before valueOf, so a missing value gets a
            // different message from an unrecognised one.
            if (TextUtils.isEmpty(impressionOwnerStr)) {
                throw new IllegalArgumentException(BarcodeHelper.decode(""));
            }
            try {
                // Upper-casing lets any letter case match the Owner constant names; for example,
                // "native" resolves to NATIVE.
                omidVerificationParams.impressionOwner = Owner.valueOf(impressionOwnerStr.toUpperCase());
            } catch (final IllegalArgumentException e) {
                throw new IllegalArgumentException(BarcodeHelper.decode(
                        "") + impressionOwnerStr);
            }

            final String videoOwnerStr = verificationMap.optString(
                    BarcodeHelper.decode(""), "");
            if (TextUtils.isEmpty(videoOwnerStr)) {
                throw new IllegalArgumentException(BarcodeHelper.decode(""));
            }
            try {
                omidVerificationParams.videoEventsOwner = Owner.valueOf(videoOwnerStr.toUpperCase());
            } catch (final IllegalArgumentException e) {
                throw new IllegalArgumentException(BarcodeHelper.decode(
                        "") + videoOwnerStr);
            }

            // customReference is optional and defaults to an empty string.
            omidVerificationParams.customReference =
                    verificationMap.optString(BarcodeHelper.decode(""), "");
            final String creativeTypeStr = verificationMap.optString(
                    BarcodeHelper.decode(""), "");

            if (TextUtils.isEmpty(creativeTypeStr)) {
                throw new IllegalArgumentException(BarcodeHelper.decode(
                        "") + creativeTypeStr);
            }

            boolean creativeTypeFound = false;
            // The creative type is matched against each constant's toString, ignoring case,
            // instead of through valueOf as the owners are.
            for (final CreativeType creativeType : CreativeType.values()) {
                if (creativeTypeStr.equalsIgnoreCase(creativeType.toString())) {
                    omidVerificationParams.creativeType = creativeType;
                    creativeTypeFound = true;
                    break;
                }
            }

            if (!creativeTypeFound) {
                throw new IllegalArgumentException(BarcodeHelper.decode(
                        "") + creativeTypeStr);
            }

            final String impressionTypeStr = verificationMap.optString(
                    BarcodeHelper.decode(""), "");
            if (TextUtils.isEmpty(impressionTypeStr)) {
                throw new IllegalArgumentException(BarcodeHelper.decode(
                        "") + impressionTypeStr);
            }

            boolean impressionTypeFound = false;
            // The impression type uses the same case-insensitive toString match as the creative
            // type.
            for (final ImpressionType impressionType : ImpressionType.values()) {
                if (impressionTypeStr.equalsIgnoreCase(impressionType.toString())) {
                    omidVerificationParams.impressionType = impressionType;
                    impressionTypeFound = true;
                    break;
                }
            }

            if (!impressionTypeFound) {
                throw new IllegalArgumentException(BarcodeHelper.decode(
                        "") + impressionTypeStr);
            }

            final String contentUrl = verificationMap.optString(
                    BarcodeHelper.decode(""), "");

            // The content URL is required; only a non-empty value gets past this check.
            if (TextUtils.isEmpty(contentUrl)) {
                throw new IllegalArgumentException(BarcodeHelper.decode(
                        "") + contentUrl);
            }

            omidVerificationParams.contentUrl = contentUrl;

            final String mediaEventsOwnerStr = verificationMap.optString(
                    BarcodeHelper.decode(""), "");

            Owner mediaEventsOwner = Owner.NONE;
            try {
                mediaEventsOwner = Owner.valueOf(mediaEventsOwnerStr.toUpperCase());
            } catch (final IllegalArgumentException ignored) {
            }

            return omidVerificationParams;
        }

        /**
         * Set by parse from an optional flag and left false when that flag is absent.
         */
        public boolean verificationEnabled;
    }

}
