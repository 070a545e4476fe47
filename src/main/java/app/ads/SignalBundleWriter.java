/*
 * Fills a Bundle with native ad request options taken from the task's ad session, all stored under
 * decoded keys. It writes a constant, the names list and the session templates. Native option
 * labels for media aspect ratio, image orientation, multiple images, custom mute and click
 * gestures follow. Next it updates the version stored in adUtils when the app's version code is
 * newer, and adds the JSON array stored for the session's jsonKey. Last come the max ad count, an
 * app-settings label with its flag, and a flag for view options.
 */
package app.ads;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SignalBundleWriter implements BundleFiller {
    public final PackageInfoSignalTask task;
    public final ArrayList names;

    public SignalBundleWriter(PackageInfoSignalTask packageInfoSignalTask, ArrayList arrayList) {
        this.task = packageInfoSignalTask;
        this.names = arrayList;
    }

    @Override
    public final void fillBundle(Object bundle) {
        String str;
        String str2;
        PackageInfoSignalTask task = this.task;
        ArrayList list = this.names;
        Bundle bundle2 = (Bundle) bundle;
        // A null task throws here, before anything is written to the bundle.
        Objects.requireNonNull(task);
        // The constant 3 is always written first, followed by the names list given to the
        // constructor and the session's templates.
        bundle2.putInt(StringDecoder.decode(""), 3);
        bundle2.putStringArrayList(StringDecoder.decode(""), list);
        ArrayList templates = task.adSession.templates;
        bundle2.putStringArrayList(StringDecoder.decode(""), templates);
        // The aspect-ratio entries are written only for option versions above 3; e.g. version 3
        // skips the whole block.
        if (task.adSession.nativeOptions.version > 3) {
            bundle2.putBoolean(StringDecoder.decode(""), true);
            int i = task.adSession.nativeOptions.mediaAspectRatio;
            // Ratios 1 to 4 each pick their own decoded label, and any other value picks a
            // fallback label.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            str2 = StringDecoder.decode("");
                        } else {
                            str2 = StringDecoder.decode("");
                        }
                    } else {
                        str2 = StringDecoder.decode("");
                    }
                } else {
                    str2 = StringDecoder.decode("");
                }
            } else {
                str2 = StringDecoder.decode("");
            }
            // The label is written only when it differs from a decoded comparison string.
            if (!StringDecoder.decode("").equals(str2)) {
                bundle2.putString(StringDecoder.decode(""), str2);
            }
        }
        // Orientations 0, 1 and 2 map to their own labels and other values to a fallback; unlike
        // the aspect ratio, this runs for every version.
        int i2 = task.adSession.nativeOptions.imageOrientation;
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 2) {
                    str = StringDecoder.decode("");
                } else {
                    str = StringDecoder.decode("");
                }
            } else {
                str = StringDecoder.decode("");
            }
        } else {
            str = StringDecoder.decode("");
        }
        if (!StringDecoder.decode("").equals(str)) {
            bundle2.putString(StringDecoder.decode(""), str);
        }
        boolean z = task.adSession.nativeOptions.requestMultipleImages;
        bundle2.putBoolean(StringDecoder.decode(""), z);
        boolean z2 = task.adSession.nativeOptions.requestCustomMuteThisAd;
        bundle2.putBoolean(StringDecoder.decode(""), z2);
        NativeAdParcel nativeAdParcel = task.adSession.nativeOptions;
        // Both click-gesture entries are written only for a nonzero direction, so direction 0
        // leaves them both out.
        if (nativeAdParcel.customClickGestureDirection != 0) {
            boolean z3 = nativeAdParcel.enableCustomClickGesture;
            bundle2.putBoolean(StringDecoder.decode(""), z3);
            int i3 = task.adSession.nativeOptions.customClickGestureDirection;
            bundle2.putInt(StringDecoder.decode(""), i3);
        }
        PackageInfo packageInfo = task.packageInfo;
        // A missing PackageInfo counts as version code 0.
        int i4 = packageInfo == null ? 0 : packageInfo.versionCode;
        // When the app's version code is greater than the stored one, adUtils runs zzs and then
        // records the new code with zzv; e.g. stored 5 against code 7 runs both calls, while 7
        // against 7 runs neither.
        if (i4 > task.adUtils.zza()) {
            task.adUtils.zzs();
            task.adUtils.zzv(i4);
        }
        JSONObject json = task.adUtils.zzp();
        String str3 = null;
        if (json != null) {
            // A missing JSON object or array leaves str3 null, so no string is written for it.
            JSONArray optJSONArray = json.optJSONArray(task.adSession.jsonKey);
            if (optJSONArray != null) {
                str3 = optJSONArray.toString();
            }
        }
        // TextUtils.isEmpty treats null and empty the same way, so only a non-empty serialized
        // array is added.
        if (!TextUtils.isEmpty(str3)) {
            bundle2.putString(StringDecoder.decode(""), str3);
        }
        int i5 = task.adSession.maxAdCount;
        // The max ad count is written only when it is above 1, so 0 or 1 is left out.
        if (i5 > 1) {
            bundle2.putInt(StringDecoder.decode(""), i5);
        }
        ParcelableInfo parcelableInfo = task.adSession.appSettings;
        // When app settings are present, a non-empty name is written as is instead of a coded
        // label, and the flag below is set to true either way.
        if (parcelableInfo != null) {
            if (TextUtils.isEmpty(parcelableInfo.name)) {
                // A code of 2 or more picks the label by minor (2, 3 or other); lower codes pick
                // it by major (1, 2 or other).
                if (parcelableInfo.code >= 2) {
                    int i6 = parcelableInfo.minor;
                    if (i6 == 2) {
                        // str is reused here; the orientation label was already written, so
                        // overwriting the variable loses nothing.
                        str = StringDecoder.decode("");
                    } else if (i6 != 3) {
                        str = StringDecoder.decode("");
                    } else {
                        str = StringDecoder.decode("");
                    }
                } else {
                    int i7 = parcelableInfo.major;
                    if (i7 == 1) {
                        str = StringDecoder.decode("");
                    } else if (i7 != 2) {
                        // An unknown major value is logged, its number placed between two decoded
                        // strings, before the fallback label is used.
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(""));
                        sb.append(i7);
                        sb.append(StringDecoder.decode(""));
                        LogUtil.error(sb.toString());
                        str = StringDecoder.decode("");
                    } else {
                        str = StringDecoder.decode("");
                    }
                }
                bundle2.putString(StringDecoder.decode(""), str);
            } else {
                bundle2.putString(StringDecoder.decode(""), parcelableInfo.name);
            }
            bundle2.putBoolean(StringDecoder.decode(""), true);
        }
        // Any non-null view options add a true flag; null view options add nothing.
        if (task.adSession.getViewOptions() != null) {
            bundle2.putBoolean(StringDecoder.decode(""), true);
        }
    }
}
