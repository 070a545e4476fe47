/*
 * Holds a context and an H5 ads event listener, both checked non-null at construction, and creates
 * the H5 client handler lazily. isValidUrl is a static check gated by a flag. With the flag off,
 * every URL is rejected. With it on, a URL passes only if it is within the flagged length limit
 * and its scheme, host and path each equal a table string.
 */
package app.ads;

import app.strings.StringTable;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;

public final class H5AdsHandler {
    public final Context context;
    public final OnH5AdsEventListener listener;
    @Nullable
    public ClientInterface h5Handler;

    public H5AdsHandler(Context context, OnH5AdsEventListener listener) {
        StringTable.BarcodeHelper.lookup("");
        NullChecks.checkNotNull(context);
        NullChecks.checkNotNull(listener);
        this.context = context;
        this.listener = listener;
        AdFlags.initialize(context);
    }

    public final void initialize() {
        // The handler is created on the first call only; later calls keep it.
        if (h5Handler == null) {
            h5Handler = zzay.zza().zzl(context, new AdapterCreator(), listener);
        }
    }

    public static final boolean isValidUrl(String url) {
        if (((Boolean) zzba.zzc().get(AdFlags.validateUrl)).booleanValue()) {
            NullChecks.checkNotNull(url);
            int len = url.length();
            Object maxLen = zzba.zzc().get(AdFlags.maxUrlLength);
            // For example, with a limit of 100, a 101-character URL is rejected before it is
            // parsed.
            if (len > ((Integer) maxLen).intValue()) {
                AdLogger.debug(StringTable.BarcodeHelper.lookup(""));
                return false;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Each part must match exactly, checked in order scheme, host, path; a null part from
            // Uri fails equals and rejects the URL.
            if (StringTable.BarcodeHelper.lookup("").equals(scheme)) {
                String host = uri.getHost();
                if (StringTable.BarcodeHelper.lookup("").equals(host)) {
                    String path = uri.getPath();
                    if (StringTable.BarcodeHelper.lookup("").equals(path)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
}
