/*
 * Builds a script call from a function name and its arguments and loads it into a WebView on the
 * view's own thread.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import text.TextBuilders;

public final class WebScriptInvoker {
    public static final WebScriptInvoker INSTANCE = new WebScriptInvoker();

    /**
     * A null view is ignored. Each argument is followed by a separator: null becomes a fixed
     * token, strings are quoted unless they start with a given prefix, and other objects use their
     * string form.
     */
    public final void invokeScript(WebView webView, String name, Object... args) {
        if (webView != null) {
            // The builder starts with room for 128 characters and grows for longer calls.
            StringBuilder builder = new StringBuilder(128);
            TextBuilders.appendSegments("1Mns2OuW6tWn56OI4def7dOgztftpeeg4dB55dLM39aYs6en2Mzb3eGh3dBg7tjV4dW56NOW0c2k", builder, name, "kg==");
            int length = args.length;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    Object obj = args[i];
                    if (obj == null) {
                        builder.append(Strings.StringDecoder.decode("jIo="));
                    } else if (obj instanceof String) {
                        String text = obj.toString();
                        // Strings that start with the decoded prefix are appended as they are; all
                        // other strings are wrapped in double quotes.
                        if (text.startsWith(Strings.StringDecoder.decode("5Q=="))) {
                            builder.append(text);
                        } else {
                            builder.append('\"');
                            builder.append(text);
                            builder.append('\"');
                        }
                    } else {
                        builder.append(obj);
                    }
                    builder.append(Strings.StringDecoder.decode("lg=="));
                }
                // Drop the trailing separator.
                builder.setLength(builder.length() - 1);
            }
            final String script = com.anythink.basead.click.SXt7_2.A("k+U=", builder);
            Handler handler = webView.getHandler();
            // The load runs directly when the view has no handler or the caller is already on its
            // looper; otherwise it is posted so that it runs on the view's thread.
            if (handler == null || Looper.myLooper() == handler.getLooper()) {
                webView.loadUrl(script);
            } else {
                handler.post(new LoadUrlTask(webView, script));
            }
        }
    }
}
