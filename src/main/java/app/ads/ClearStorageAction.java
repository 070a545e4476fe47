/*
 * Handles a message from an ad web view by disabling the shared storage editor and clearing the ad
 * preference store for the web view's context. If an IOException is thrown in the try, the
 * remaining steps are skipped and the exception goes to zzt.zzo().SQ with a decoded message.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ClearStorageAction implements GmsgListener {
    @Override
    public final void handle(Object o, Map map) {
        AdWebView webView = (AdWebView) o;
        try {
            StorageEditor editor = StorageHelper.getEditor(webView.getContext());
            Objects.requireNonNull(editor);
            // The flag change holds the StorageHelper class lock, so it is serialized with other
            // code locking the same class.
            synchronized (StorageHelper.class) {
                editor.setEnabled(false);
            }
            AdPreferenceStore.getInstance(webView.getContext()).clearStoredData();
            return;
        } catch (IOException e) {
            String s = StringDecoder.decode("");
            zzt.zzo().SQ(e, s);
            return;
        }
    }
}
