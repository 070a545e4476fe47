/*
 * Handles a download request from an ad web view by checking preconditions and then asking the
 * user. It needs an activity, a true result from BooleanCallable and a granted permission, then a
 * non-empty valid URL whose last path segment matches a decoded pattern. Each failed check posts a
 * decoded message back through postString and stops. When all checks pass, it shows a dialog whose
 * buttons pass the URL and file name to DownloadClickListener, or cancel through
 * DownloadCancelListener.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.android.gms.ads.impl.R_2;
import com.google.android.gms.ads.internal.util.zzcb;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class DownloadPromptAction extends WebEventBridge {

    public final Activity activity;
    public final Map urlParams;

    public DownloadPromptAction(AdWebView webView, Map params) {
        super(webView, Strings.StringDecoder.decode(""));
        this.urlParams = params;
        // The activity comes from the web view and may be null; subscribe checks for that first.
        this.activity = webView.getActivity();
    }

    @Override
    public final void subscribe() {
        boolean z;
        if (this.activity == null) {
            postString(Strings.StringDecoder.decode(""));
            return;
        }
        zzt.zzp();
        Activity activity = this.activity;
        LogHelper.ContextLog.log(activity, Strings.StringDecoder.decode(""));
        // Both conditions must hold. A checkCallingOrSelfPermission result of 0 means the
        // permission is granted.
        if (((Boolean) zzcb.zza(activity, BooleanCallable.INSTANCE)).booleanValue() && AppPackages.ContextWrappers.wrap(activity).context.checkCallingOrSelfPermission(Strings.StringDecoder.decode("")) == 0) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            postString(Strings.StringDecoder.decode(""));
            return;
        }
        String url = (String) this.urlParams.get(Strings.StringDecoder.decode(""));
        if (TextUtils.isEmpty(url)) {
            postString(Strings.StringDecoder.decode(""));
        } else if (!URLUtil.isValidUrl(url)) {
            String urlText = String.valueOf(url);
            postString(Strings.StringDecoder.decode("").concat(urlText));
        } else {
            // The file name is the last path segment of the URL. A URL with no path gives an empty
            // or null segment, which fails the next check.
            String fileName = Uri.parse(url).getLastPathSegment();
            zzt.zzp();
            // The name must be non-empty and must fully match the decoded regular expression.
            if (TextUtils.isEmpty(fileName) || !fileName.matches(Strings.StringDecoder.decode(""))) {
                String fileNameText = String.valueOf(fileName);
                postString(Strings.StringDecoder.decode("").concat(fileNameText));
            } else {
                Resources resources = zzt.zzo().SXt7();
                zzt.zzp();
                AlertDialog.Builder builder = zzs.zzG(this.activity);
                // When resources are unavailable, each dialog text falls back to a decoded string.
                builder.setTitle(resources != null ? resources.getString(R_2.string.s1) : Strings.StringDecoder.decode(""));
                builder.setMessage(resources != null ? resources.getString(R_2.string.s2) : Strings.StringDecoder.decode(""));
                builder.setPositiveButton(resources != null ? resources.getString(R_2.string.s3) : Strings.StringDecoder.decode(""), new DownloadClickListener(this, url, fileName));
                builder.setNegativeButton(resources != null ? resources.getString(R_2.string.s4) : Strings.StringDecoder.decode(""), new DownloadCancelListener(this));
                builder.create().show();
            }
        }
    }
}
