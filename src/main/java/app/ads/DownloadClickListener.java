/*
 * Dialog click handler that queues a system download of a URL into the public Pictures directory
 * under a given file name, and reports failure through its prompt.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.ads.internal.zzt;

public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final DownloadPromptAction activity;
    public final String fileName;
    public final String url;

    public DownloadClickListener(DownloadPromptAction downloadPromptAction, String str, String str2) {
        this.activity = downloadPromptAction;
        this.url = str;
        this.fileName = str2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The DownloadManager is looked up through the prompt's activity, using a decoded service
        // name.
        DownloadManager downloadManager = (DownloadManager) this.activity.activity.getSystemService(Strings.StringDecoder.decode(""));
        try {
            String str = this.url;
            String str2 = this.fileName;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, str2);
            zzt.zzp();
            request.allowScanningByMediaScanner();
            // Visibility 1 keeps the download notification shown while running and after
            // completion.
            request.setNotificationVisibility(1);
            downloadManager.enqueue(request);
        } catch (IllegalStateException unused) {
            // Only IllegalStateException is caught, for example when the Pictures directory cannot
            // be used; it becomes a decoded error message on the prompt, and any other exception
            // propagates to the caller.
            this.activity.showError(Strings.StringDecoder.decode(""));
        }
    }
}
