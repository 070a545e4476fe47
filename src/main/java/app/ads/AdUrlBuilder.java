/*
 * Expands URL templates into final URLs. For each template, buildUrls replaces macros in a fixed
 * order: request config, the sanitise value, session, optional AMP fields, the joined event log,
 * campaign id and click signals. For hosts the validator accepts, it then appends ad-id and
 * app-set-id query parameters. buildClickUrls takes the same path with sanitising off and empty
 * ids, so it never adds id parameters.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.List;

public final class AdUrlBuilder {
    public final EventLog macros;
    public final String sessionId;
    public final String campaignId;
    public final String clickSignals;
    public final Context context;
    public final ExtraParams customParams;
    public final AdListenerCallback listener;
    public final StreamCloser.Clock signalGenerator;
    public final ClickUrlHelper uriValidator;

    public AdUrlBuilder(EventLog macros, ParcelableVersion sessionProperties, String campaignId, String clickSignals, Context context,
                        @Nullable ExtraParams customParams, @Nullable AdListenerCallback listener, StreamCloser.Clock signalGenerator,
                        ClickUrlHelper uriValidator) {
        this.macros = macros;
        // Only the versionName of the session properties is kept; it fills the session macro.
        this.sessionId = sessionProperties.versionName;
        this.campaignId = campaignId;
        this.clickSignals = clickSignals;
        this.context = context;
        this.customParams = customParams;
        this.listener = listener;
        this.signalGenerator = signalGenerator;
        this.uriValidator = uriValidator;
    }

    public static String replaceMacro(String str, String macro, @Nullable String value) {
        // replaceAll treats macro as a regular expression and value as a replacement pattern, so a
        // backslash or a dollar sign in value takes on special meaning. A null or empty value
        // simply erases the macro.
        return str.replaceAll(macro, TextUtils.isEmpty(value) ? "" : value);
    }

    @Nullable
    public static String sanitizeForUrl(@Nullable String string) {
        return TextUtils.isEmpty(string) ? "" : NetworkLogger.isEnabled() ? Strings.StringDecoder.decode("") : string;
    }

    public final List buildUrls(AdRequestContext2 adRequestContext, @Nullable com.google.android.gms.internal.ads.LNgb1_2 ampInfo, boolean shouldSanitize, @Nullable String advertisingId, @Nullable String appSetId, List baseUrls) {
        boolean containsNonEmptyAdId;
        boolean containsNonEmptyAppSetId;
        ArrayList urls = new ArrayList();
        for (Object baseUrl : baseUrls) {
            String shouldSanitizeForUrl;
            if (true != shouldSanitize) {
                shouldSanitizeForUrl = Strings.StringDecoder.decode("");
            } else {
                shouldSanitizeForUrl = Strings.StringDecoder.decode("");
            }
            String templateUrl = (String) baseUrl;
            String templateUrl2 = replaceMacro(templateUrl, Strings.StringDecoder.decode(""), ((AdRequestConfig) adRequestContext.holder.value).configValue);
            templateUrl2 = replaceMacro(templateUrl2, Strings.StringDecoder.decode(""), shouldSanitizeForUrl);
            templateUrl2 = replaceMacro(templateUrl2, Strings.StringDecoder.decode(""), this.sessionId);
            if (ampInfo != null) {
                // These three macros are replaced only when ampInfo is non-null; otherwise their
                // placeholders stay in the URL as written.
                templateUrl2 = replaceMacro(templateUrl2, Strings.StringDecoder.decode(""), ampInfo.LNgb1);
                templateUrl2 = replaceMacro(templateUrl2, Strings.StringDecoder.decode(""), ampInfo.uvzj8O);
                templateUrl2 = replaceMacro(templateUrl2, Strings.StringDecoder.decode(""), ampInfo.Vg);
                templateUrl2 = AdUrlUtil.appendAdIdParam(templateUrl2, this.context, ampInfo.P);
            }
            // All event log entries are joined into one string, and that string fills a single
            // macro.
            String eventLogString = TextUtils.join(Strings.StringDecoder.decode(""), this.macros.entries);
            templateUrl2 = replaceMacro(templateUrl2, Strings.StringDecoder.decode(""), eventLogString);
            templateUrl2 = replaceMacro(templateUrl2, Strings.StringDecoder.decode(""), this.campaignId);
            templateUrl2 = replaceMacro(templateUrl2, Strings.StringDecoder.decode(""), this.clickSignals);
            // The ad id needs both the flag from zzba.zzc() and a non-empty value. The app set id
            // only needs to be non-empty.
            containsNonEmptyAdId = ((Boolean) zzba.zzc().SXt7(AdConfig4.adIdParamFlag)).booleanValue() && !TextUtils.isEmpty(advertisingId);
            containsNonEmptyAppSetId = !TextUtils.isEmpty(appSetId);
            if (containsNonEmptyAdId || containsNonEmptyAppSetId) {
                Uri uri = Uri.parse(templateUrl2);
                // Ids are appended only to URLs that uriValidator.isGoogleHost accepts; any other
                // URL keeps its macro-expanded form unchanged.
                if (this.uriValidator.isGoogleHost(uri)) {
                    Uri.Builder buildUpon;
                    // The builder appends the ad id first and the app set id second. For example,
                    // "…?a=1" with both ids present gains two more query parameters in that order.
                    Uri.Builder builder = Uri.parse(templateUrl2).buildUpon();
                    if (containsNonEmptyAdId) {
                        builder = builder.appendQueryParameter(Strings.StringDecoder.decode(""), advertisingId);
                    }
                    if (containsNonEmptyAppSetId) {
                        buildUpon = builder.appendQueryParameter(Strings.StringDecoder.decode(""), appSetId);
                    } else {
                        buildUpon = builder;
                    }
                    templateUrl2 = buildUpon.build().toString();
                }
            }
            // Each template yields exactly one URL, so the result matches baseUrls in both size
            // and order.
            urls.add(templateUrl2);
        }
        return urls;
    }

    public final List buildClickUrls(AdRequestContext2 adRequestContext, com.google.android.gms.internal.ads.LNgb1_2 ampInfo, List clickUrls) {
        return buildUrls(adRequestContext, ampInfo, false, "", "", clickUrls);
    }
}
