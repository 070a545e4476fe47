/*
 * Inserts a signal value into a click URL and picks the method by host. For a Uri whose host
 * equals signalHost, the value is spliced into the URL text after a marker or after the encoded
 * path. For any other Uri it goes after one of two markers or becomes a new query parameter.
 * appendClickSignal gets the value from signalSource using a query parameter of the Uri, and
 * isGoogleHost checks host suffixes against googleHosts.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzapx;

import java.util.Objects;

/**
 * Helper for adding click signals to URLs.
 */
public final class ClickUrlHelper {
    /**
     * Supplies the signal value for appendClickSignal and receives the touch events passed to
     * recordTouch.
     */
    public final SignalSource signalSource;

    public final String[] googleHosts = {
        Strings.StringDecoder.decode(""),
        Strings.StringDecoder.decode(""),
        Strings.StringDecoder.decode("")
    };

    public final String signalHost = Strings.StringDecoder.decode("");

    public static final String[] clickParamKeys = {
        Strings.StringDecoder.decode(""),
        Strings.StringDecoder.decode(""),
        Strings.StringDecoder.decode("")
    };

    /**
     * Returns a copy of the given Uri with the signal value inserted.
     */
    public final Uri appendClickParams(Uri uri, String value) throws zzapx {
        Objects.requireNonNull(uri);
        try {
            boolean hostMatches;
            try {
                hostMatches = uri.getHost().equals(signalHost);
            } catch (NullPointerException e) {
                // A Uri without a host goes the query parameter way
                hostMatches = false;
            }
            if (hostMatches) {
                // A URL that already contains this text is rejected with zzapx instead of getting
                // a second value.
                if (uri.toString().contains(Strings.StringDecoder.decode(""))) {
                    throw new zzapx(Strings.StringDecoder.decode(""));
                }
                String k = Strings.StringDecoder.decode("");
                String u = uri.toString();
                // substring(0, l + 1) keeps the text through the first character of the marker. If
                // the marker sits at index 20, the first 21 characters stay, followed by key,
                // separator, value and separator, and then the rest from index 21.
                int l = u.indexOf(Strings.StringDecoder.decode(""));
                if (l != -1) {
                    Uri h3 = Uri.parse(
                        new StringBuilder(u.substring(0, l + 1))
                        .append(k)
                        .append(Strings.StringDecoder.decode(""))
                        .append(value)
                        .append(Strings.StringDecoder.decode(""))
                        .append(u.substring(l + 1))
                        .toString());
                    return h3;
                }
                // No marker found: insert right after the encoded path
                String p = uri.getEncodedPath();
                // Finds the path inside the URL text and inserts the value right after it. For a
                // path that starts at index 18 and is 5 characters long, the split falls at index
                // 23.
                int q = u.indexOf(p);
                Uri h4 = Uri.parse(
                    new StringBuilder(u.substring(0, p.length() + q))
                    .append(Strings.StringDecoder.decode(""))
                    .append(k)
                    .append(Strings.StringDecoder.decode(""))
                    .append(value)
                    .append(Strings.StringDecoder.decode(""))
                    .append(u.substring(q + p.length()))
                    .toString());
                return h4;
            } else {
                // A Uri that already carries this parameter is rejected instead of being given a
                // duplicate.
                if (uri.getQueryParameter(Strings.StringDecoder.decode("")) != null) {
                    throw new zzapx(Strings.StringDecoder.decode(""));
                }
                String k = Strings.StringDecoder.decode("");
                String u = uri.toString();
                int l = u.indexOf(Strings.StringDecoder.decode(""));
                Uri h2;
                if (l == -1) {
                    // Falls back to a second marker when the first one is absent.
                    l = u.indexOf(Strings.StringDecoder.decode(""));
                }
                if (l != -1) {
                    h2 = Uri.parse(
                        new StringBuilder(u.substring(0, l + 1))
                        .append(k)
                        .append(Strings.StringDecoder.decode(""))
                        .append(value)
                        .append(Strings.StringDecoder.decode(""))
                        .append(u.substring(l + 1))
                        .toString());
                } else {
                    // When neither marker is present, buildUpon appends the key and value as a
                    // normal encoded query parameter.
                    h2 = uri.buildUpon()
                        .appendQueryParameter(k, value)
                        .build();
                }
                return h2;
            }
        } catch (UnsupportedOperationException w) {
            // getQueryParameter throws UnsupportedOperationException for a non-hierarchical Uri,
            // and callers see that case as zzapx.
            throw new zzapx(Strings.StringDecoder.decode(""));
        }
    }

    /**
     * Reads a query parameter from uri and passes it, with ctx, view and act, to signalSource.zzf.
     * The returned value is then appended through appendClickParams, and a non-hierarchical Uri
     * again ends as zzapx.
     */
    @Deprecated
    public final Uri appendClickSignal(Uri uri, Context ctx, View view, Activity act) throws zzapx {
        Uri h5;
        try {
            SignalSource source = signalSource;
            String z = uri.getQueryParameter(Strings.StringDecoder.decode(""));
            h5 = appendClickParams(uri, source.zzf(ctx, z, view, act));
            return h5;
        } catch (UnsupportedOperationException w) {
            throw new zzapx(Strings.StringDecoder.decode(""));
        }
    }

    /**
     * Returns whether the host of the given Uri ends with one of the known host suffixes.
     */
    public final boolean isGoogleHost(Uri uri) {
        // Suffix matching accepts any subdomain of a listed host. A Uri without a host raises
        // NullPointerException inside the loop and yields false.
        Objects.requireNonNull(uri);
        try {
            String host = uri.getHost();
            for (int i = 0; i < googleHosts.length; ++i) {
                if (host.endsWith(googleHosts[i])) {
                    return true;
                }
            }
            return false;
        } catch (NullPointerException b) {
            return false;
        }
    }

    @Deprecated
    public ClickUrlHelper(SignalSource svc) {
        this.signalSource = svc;
    }

    /**
     * Forwards the MotionEvent to signalSource.zzk unchanged.
     */
    @Deprecated
    public final void recordTouch(MotionEvent mot) {
        signalSource.zzk(mot);
    }
}
