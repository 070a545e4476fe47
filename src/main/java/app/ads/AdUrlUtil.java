/*
 * Adds an ad identifier and two device values to a URL, driven by feature flags read through
 * zzba.zzc(). appendAdIdParam decides whether and how the identifier goes in, and calls
 * appendDeviceParams first so the device values are added before the identifier. Both use
 * appendQueryParam, which inserts a parameter at a marker in the string or appends a normal query
 * parameter.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdUrlUtil {
  public static String appendAdIdParam(String url, Context context, boolean force) {
    FeatureFlag skipFlag = AdFlags.skipAdIdFlag;
    Boolean skipAdId = (Boolean) zzba.zzc().SXt7(skipFlag);
    // Setting force bypasses the skip flag, but the later checks still apply and can leave the URL
    // unchanged.
    if (skipAdId && !force) {
      return url;
    }
    boolean hasAdId = zzt.zzn().FMa8j(context);
    // With no identifier reported for the context, or an empty URL, the input is returned as is.
    if (hasAdId && !TextUtils.isEmpty(url)) {
      String adId = zzt.zzn().J4fluk(context);
      if (adId == null) {
        return url;
      }
      StringFeatureFlag paramNameFlag = AdFlags.adIdParamName;
      String placeholder = (String) zzba.zzc().SXt7(paramNameFlag);
      FeatureFlag replaceFlag = AdFlags.replaceParamFlag;
      Boolean replaceParam = (Boolean) zzba.zzc().SXt7(replaceFlag);
      // Placeholder replacement only runs when the flag is on and the URL contains the
      // placeholder. A URL without the placeholder falls through to the append branch. If neither
      // zzg nor zzh matches, the URL is returned untouched.
      if (replaceParam && url.contains(placeholder)) {
        boolean matchesFirst = zzt.zzp().zzg(url);
        if (matchesFirst) {
          // The matching check picks which zzn() call is told about the identifier: ObtS3B for
          // zzg, LwcRF for zzh.
          zzt.zzn().ObtS3B(context, adId);
          String withDeviceParams = appendDeviceParams(url, context);
          return withDeviceParams.replace(placeholder, adId);
        }
        boolean matchesSecond = zzt.zzp().zzh(url);
        if (matchesSecond) {
          zzt.zzn().LwcRF(context, adId);
          String withDeviceParams = appendDeviceParams(url, context);
          return withDeviceParams.replace(placeholder, adId);
        }
      } else if (!url.contains(StringDecoder.decode(""))) {
        boolean matchesFirst = zzt.zzp().zzg(url);
        if (matchesFirst) {
          zzt.zzn().ObtS3B(context, adId);
          String withDeviceParams = appendDeviceParams(url, context);
          String paramName = StringDecoder.decode("");
          return appendQueryParam(withDeviceParams, paramName, adId).toString();
        }
        boolean matchesSecond = zzt.zzp().zzh(url);
        if (matchesSecond) {
          zzt.zzn().LwcRF(context, adId);
          String withDeviceParams = appendDeviceParams(url, context);
          String paramName = StringDecoder.decode("");
          return appendQueryParam(withDeviceParams, paramName, adId).toString();
        }
      }
    }
    return url;
  }

  public static String appendDeviceParams(String url, Context context) {
    String firstValue = zzt.zzn().Sbp8V(context);
    String secondValue = zzt.zzn().SQ(context);
    String firstMarker = StringDecoder.decode("");
    // Each value is added only if its marker is missing and the value is non-empty. The second
    // check reads the URL after the first value may already have been added.
    boolean hasFirst = url.contains(firstMarker);
    if (!hasFirst) {
      boolean firstEmpty = TextUtils.isEmpty(firstValue);
      if (!firstEmpty) {
        String firstName = StringDecoder.decode("");
        url = appendQueryParam(url, firstName, firstValue).toString();
      }
    }
    String secondMarker = StringDecoder.decode("");
    boolean hasSecond = url.contains(secondMarker);
    if (!hasSecond) {
      boolean secondEmpty = TextUtils.isEmpty(secondValue);
      if (!secondEmpty) {
        String secondName = StringDecoder.decode("");
        url = appendQueryParam(url, secondName, secondValue).toString();
      }
    }
    return url;
  }

  public static Uri appendQueryParam(String url, String name, String value) {
    String primaryMarker = StringDecoder.decode("");
    int index = url.indexOf(primaryMarker);
    if (index == -1) {
      String fallbackMarker = StringDecoder.decode("");
      index = url.indexOf(fallbackMarker);
    }
    // With neither marker present, Uri.Builder appends the parameter, and the builder encodes the
    // name and value.
    if (index == -1) {
      return Uri
        .parse(url)
        .buildUpon()
        .appendQueryParameter(name, value)
        .build();
    }
    // keep the matched character in the prefix
    index++;
    // For example, a match at index 3 in "abcXdef" gives prefix "abcX". The result is "abcX", then
    // name, separator, value, delimiter and "def", joined as given with no encoding.
    String prefix = url.substring(0, index);
    StringBuilder builder = new StringBuilder(prefix);
    String separator = StringDecoder.decode("");
    StringBuilder withParam = builder.append(name).append(separator).append(value);
    String delimiter = StringDecoder.decode("");
    String result = withParam.append(delimiter).append(url.substring(index)).toString();
    return Uri.parse(result);
  }
}
