/*
 * Collects the host app's label, its icon as Base64 PNG text and an SDK description into a JSON
 * object, then passes the JSON text to the bridge web view as a script call. It runs as a Runnable
 * against one ConsentWebBridge, reading that bridge's application context, its consentSdkInfo and
 * the web view held by its consentStore.
 */
package app.consent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper;

public final class AppInfoReporter implements Runnable {
    public final ConsentWebBridge source;

    @Override
    public final void run() {
        ConsentWebBridge consentWebBridge = this.source;
        Context context = consentWebBridge.application;
        JSONObject json = new JSONObject();
        // A JSONException from any put is swallowed, so the keys added before it stay and the
        // script is still evaluated with the partial object.
        try {
            json.put(BarcodeHelper.decode(""), context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
            String iconKey = BarcodeHelper.decode("");
            Drawable applicationIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
            String iconData = null;
            if (applicationIcon != null) {
                // The icon is drawn at its intrinsic size onto an ARGB_8888 bitmap; createBitmap
                // requires a positive intrinsic width and height.
                Bitmap bitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                applicationIcon.draw(canvas);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks and joins its
                // prefix as one string.
                String encoded = Base64.encodeToString(stream.toByteArray(), 2);
                iconData = BarcodeHelper.decode("").concat(String.valueOf(encoded));
            }
            // With no icon the value is null, and JSONObject.put with a null value removes the
            // key, so the icon entry is then absent from the payload.
            json.put(iconKey, iconData);
            json.put(BarcodeHelper.decode(""), consentWebBridge.consentSdkInfo.describe());
        } catch (JSONException unused) {
        }
        BridgeWebView bridgeWebView = consentWebBridge.consentStore.webView;
        String payload = json.toString();
        bridgeWebView.evaluateScript(BarcodeHelper.decode(""), payload);
    }


    public AppInfoReporter(ConsentWebBridge consentWebBridge) {
        this.source = consentWebBridge;
    }
}
