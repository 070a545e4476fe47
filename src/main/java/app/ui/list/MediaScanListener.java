/*
 * Shared no-op listener for MediaScannerConnection; when a scan completes, nothing happens here.
 */
package app.ui.list;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }

}
