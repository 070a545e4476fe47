/*
 * Holds the state for showing the host AdWebView in a PopupWindow and for undoing that. dismiss,
 * under lock, closes the popup and takes the host out of rootLayout. If a parentView was recorded,
 * it swaps the placeholder imageView back for the host and reapplies overlayHandler. When changed
 * is true it also posts a name and reports an event through callbacks. It then clears the popup
 * fields, so a second call returns at once.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.Set;

public final class PopupOverlay extends WebEventBridge {
    // Builds a fixed set of seven names; the resulting set is not kept.
    static {
        String[] names = {StringDecoder.INSTANCE.decode(""), StringDecoder.INSTANCE.decode(""), StringDecoder.INSTANCE.decode(""),
                StringDecoder.INSTANCE.decode(""), StringDecoder.INSTANCE.decode(""), StringDecoder.INSTANCE.decode(""),
                StringDecoder.INSTANCE.decode("")};
        Set set = SetFactory.INSTANCE.newSet(7);
        Collections.addAll(set, names);
        Collections.unmodifiableSet(set);
    }

    /**
     * The activity is read once from the web view at construction and kept final.
     */
    public PopupOverlay(AdWebView adWebView, HostHolder adContainer) {
        super(adWebView, StringDecoder.INSTANCE.decode(""));
        host = adWebView;
        activity = adWebView.zzi();
        callbacks = adContainer;
    }

    /**
     * changed only controls whether the event is posted and reported; the view restore happens
     * either way.
     */
    public final void dismiss(final boolean changed) {
        synchronized (lock) {
            // A null popupWindow means nothing is shown or it was already dismissed, so repeated
            // calls do nothing.
            if (popupWindow == null) {
                return;
            }
            popupWindow.dismiss();
            ((ViewGroup) rootLayout).removeView((View) host);
            // With no recorded parent, the host is only removed from the popup and is not put back
            // anywhere.
            if (parentView != null) {
                parentView.removeView(imageView);
                parentView.addView((View) host);
                host.applySizeSpec(overlayHandler);
            }
            if (changed) {
                postName(StringDecoder.INSTANCE.decode(""));
                // callbacks may be null, in which case only the posted name signals the change.
                if (callbacks != null) {
                    ((AdEventBinder) callbacks.binder).adConfig.reportEvent(SignatureVerifier.SECOND_INSTANCE);
                }
            }
            // Clearing these four references is what makes the null check above stop later dismiss
            // calls.
            popupWindow = null;
            rootLayout = null;
            parentView = null;
            contentLayout = null;
        }
    }

    public int duration = 0;
    public int requestCode = 0;
    public int offset = -1;
    public int mode = 0;
    public int retries = 0;
    public String message = StringDecoder.INSTANCE.decode("");
    public ViewGroup parentView;
    public LinearLayout contentLayout;
    public RelativeLayout rootLayout;
    public PopupWindow popupWindow;
    public ImageView imageView;
    public AdSizeSpec overlayHandler;
    public final AdWebView host;
    public final Activity activity;
    public final HostHolder callbacks;
    public int dismissCode = -1;
    /**
     * dismiss holds this lock for its whole body, so its check and its clearing of the popup
     * fields happen together.
     */
    public final Object lock = new Object();
    public boolean shown = true;
}
