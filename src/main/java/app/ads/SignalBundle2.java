/*
 * Captures request signals at construction, along with the device build fingerprint and model, and
 * writes them into a Bundle. Top-level keys hold the flags, token, app version, keywords,
 * optionalA and model. A nested bundle holds the fingerprint and timestamp, plus child bundles for
 * nestedFlag and, when present, optionalB. Several entries depend on remote config switches read
 * through zzba.zzc() each time populateBundle runs, so one instance can fill different bundles as
 * the config changes.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class SignalBundle2 implements BundleFiller {
    public final boolean testMode;
    public final boolean enabledFlag;
    public final String token;
    public final boolean extraFlag;
    public final boolean secondaryFlag;
    public final boolean optionalFlag;
    public final String appVersion;
    public final ArrayList keywords;
    @Nullable
    public final String optionalA;
    @Nullable
    public final String optionalB;
    public final String fingerprint;
    public final boolean nestedFlag;
    public final String model;
    public final long timestamp;
    public final boolean gatedFlag;

    public SignalBundle2(final boolean testMode, final boolean enabledFlag,final String token,final boolean extraFlag,final boolean secondaryFlag,final boolean optionalFlag,final String appVersion,final ArrayList keywords,@Nullable final String optionalA,@Nullable final String optionalB, final boolean nestedFlag, final long timestamp, final boolean gatedFlag) {
        // The fingerprint and model come from android.os.Build, not from the caller.
        final String fingerprint = Build.FINGERPRINT;
        final String model = Build.MODEL;
        this.testMode = testMode;
        this.enabledFlag = enabledFlag;
        this.token = token;
        this.extraFlag = extraFlag;
        this.secondaryFlag = secondaryFlag;
        this.optionalFlag = optionalFlag;
        this.appVersion = appVersion;
        this.keywords = keywords;
        this.optionalA = optionalA;
        this.optionalB = optionalB;
        this.fingerprint = fingerprint;
        this.nestedFlag = nestedFlag;
        this.model = model;
        this.timestamp = timestamp;
        this.gatedFlag = gatedFlag;
    }

    @Override
    public final void populateBundle(final Object o) {
        final Bundle bundle = (Bundle)o;
        bundle.putBoolean(Strings.StringDecoder.decode(""), this.testMode);
        bundle.putBoolean(Strings.StringDecoder.decode(""), this.enabledFlag);
        bundle.putString(Strings.StringDecoder.decode(""), this.token);
        bundle.putBoolean(Strings.StringDecoder.decode(""), this.extraFlag);
        bundle.putBoolean(Strings.StringDecoder.decode(""), this.secondaryFlag);
        // optionalFlag is written only while OMIT_OPTIONAL_FLAG is off; the config value must
        // unbox as a Boolean.
        if (!(boolean)zzba.zzc().SXt7(AdConfig4.OMIT_OPTIONAL_FLAG)) {
            bundle.putBoolean(Strings.StringDecoder.decode(""), this.optionalFlag);
        }
        bundle.putString(Strings.StringDecoder.decode(""), this.appVersion);
        // An empty keyword list leaves the key absent instead of storing an empty list.
        if (!this.keywords.isEmpty()) {
            bundle.putStringArrayList(Strings.StringDecoder.decode(""), this.keywords);
        }
        // optionalA is stored even when null, so the key is present with a null value.
        bundle.putString(Strings.StringDecoder.decode(""), this.optionalA);
        bundle.putString(Strings.StringDecoder.decode(""), this.model);
        // The nested bundle is put back under its key straight away; because a Bundle stores the
        // reference, entries added to it below still reach the result, even if BundleUtil created
        // it fresh.
        final Bundle nested = BundleUtil.getOrCreateBundle(bundle, Strings.StringDecoder.decode(""));
        bundle.putBundle(Strings.StringDecoder.decode(""), nested);
        nested.putString(Strings.StringDecoder.decode(""), this.fingerprint);
        nested.putLong(Strings.StringDecoder.decode(""), this.timestamp);
        // The same get-then-attach step creates a child of the nested bundle that holds
        // nestedFlag.
        final Bundle inner = BundleUtil.getOrCreateBundle(nested, Strings.StringDecoder.decode(""));
        nested.putBundle(Strings.StringDecoder.decode(""), inner);
        inner.putBoolean(Strings.StringDecoder.decode(""), this.nestedFlag);
        // TextUtils.isEmpty treats null and the empty string alike, so either one skips this child
        // bundle.
        if (!TextUtils.isEmpty(this.optionalB)) {
            final Bundle extra = BundleUtil.getOrCreateBundle(nested, Strings.StringDecoder.decode(""));
            nested.putBundle(Strings.StringDecoder.decode(""), extra);
            extra.putString(Strings.StringDecoder.decode(""), this.optionalB);
        }
        // Switches are fetched on every call, and each cast expects a Boolean from the config.
        if ((Boolean) zzba.zzc().SXt7(AdConfig4.INCLUDE_GATED_FLAG)) {
            bundle.putBoolean(Strings.StringDecoder.decode(""), this.gatedFlag);
        }
        // Both nested flags come from config values rather than from fields, and putBooleanFlag
        // receives true as its third argument for each.
        if ((Boolean) zzba.zzc().SXt7(AdConfig4.NESTED_FLAGS_ENABLED)) {
            final boolean firstValue = (Boolean) zzba.zzc().SXt7(AdConfig4.FIRST_NESTED_FLAG);
            BundleUtil.putBooleanFlag(bundle, Strings.StringDecoder.decode(""), true, firstValue);
            final boolean secondValue = (Boolean) zzba.zzc().SXt7(AdConfig4.SECOND_NESTED_FLAG);
            BundleUtil.putBooleanFlag(bundle, Strings.StringDecoder.decode(""), true, secondValue);
        }
    }
}
