/*
 * A deprecated playlist entry that passes its URI, action list and selector straight to
 * PlaylistEntry and adds nothing else.
 */
package app.ads;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzfqk;

import java.util.List;

@Deprecated
public final class LegacyUriList extends PlaylistEntry {

    public LegacyUriList(Uri uri, List actions, zzfqk selector) {
        super(uri, actions, selector);
    }

}
