/*
 * A WebView that carries a Handler and a ConsentWebBridge, recognises URLs by a fixed decoded
 * prefix, and runs scripts by posting work to that Handler.
 */
package app.consent;

import android.os.Handler;
import android.webkit.WebView;

import app.ads.DispatchTask;
import app.datamatrix.BarcodeHelper.StringDecoder;
import Logger2.Base64Encoder;
import app.strings.TextJoiner;

public final class BridgeWebView extends WebView {
    public final Handler handler;
    public final ConsentWebBridge bridge;

    public boolean loaded = false;

    public BridgeWebView(ActivityContextWrapper context, Handler handler, ConsentWebBridge bridge) {
        super(context);
        this.handler = handler;
        this.bridge = bridge;
    }

    /**
     * A null URL returns false instead of throwing.
     */
    public static boolean isBridgeScheme(String url) {
        return url != null && url.startsWith(StringDecoder.decode(""));
    }

    /**
     * The function name goes through Base64Encoder.encode and is joined with the raw data into one
     * payload. The DispatchTask is posted rather than run, so it executes on the Handler's thread
     * after this call returns.
     */
    public void evaluateScript(String function, String data) {
        String payload = TextJoiner.join("", Base64Encoder.encode(function), data, "");
        handler.post(new DispatchTask(this, payload, 6));
    }
}
