/*
 * Relays the feedback view's pause and resume notifications to a SplashController. Each handler
 * first calls the controller's pause or resume, then sends a JSON status event, Base64-encoded, to
 * the splash web view. Value 1 marks a pause and 2 a resume, and the value is added only while the
 * SDK context exists. The callback is installed from the feedback setup that runs after
 * bindCampaign has set the splash view, which the event sending relies on.
 */
package com.anythink.expressad.splash.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.util.Base64;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.foundation.view.ViewCallback;

import org.json.JSONObject;

final class WebViewEventListener implements ViewCallback {
    /**
     * The controller that these callbacks pause and resume.
     */
    final SplashController controller;

    WebViewEventListener(SplashController controller) {
        this.controller = controller;
    }

    @Override
    public final void notifyPaused() {
        this.controller.pause();
        String para;
        try {
            JSONObject json = new JSONObject();
            // Without an SDK context the JSON stays empty ("{}").
            if (SdkCore.getInstance().getContext() != null) {
                json.put(StringDecoder.decode(""), 1);
            }
            para = json.toString();
        } catch (Throwable e) {
            SplashController.getErrorPrefix(this.controller);
            e.getMessage();
            // If building the JSON fails, an empty payload is still encoded and sent.
            para = "";
        }
        // Flag 2 is Base64.NO_WRAP, so the payload has no line breaks.
        String encoded = Base64.encodeToString(para.getBytes(), 2);
        WindVaneBridge.getInstance();
        // getSplashView must be non-null here; it is, because this callback is only installed
        // after the splash view is set.
        WindVaneBridge.sendEvent(SplashController.getSplashView(this.controller).getSplashWebview(),
                StringDecoder.decode(""), encoded);
    }

    @Override
    public final void notifyResumed() {
        this.controller.resume();
        String para;
        try {
            JSONObject json = new JSONObject();
            if (SdkCore.getInstance().getContext() != null) {
                json.put(StringDecoder.decode(""), 2);
            }
            para = json.toString();
        } catch (Throwable e) {
            SplashController.getErrorPrefix(this.controller);
            e.getMessage();
            para = "";
        }
        String encoded = Base64.encodeToString(para.getBytes(), 2);
        WindVaneBridge.getInstance();
        WindVaneBridge.sendEvent(SplashController.getSplashView(this.controller).getSplashWebview(),
                StringDecoder.decode(""), encoded);
    }

    @Override
    public final void notifyActivityResumed() {
        // Handled the same way as notifyResumed: the controller resumes and the page receives
        // value 2.
        this.controller.resume();
        String para;
        try {
            JSONObject json = new JSONObject();
            if (SdkCore.getInstance().getContext() != null) {
                json.put(StringDecoder.decode(""), 2);
            }
            para = json.toString();
        } catch (Throwable e) {
            SplashController.getErrorPrefix(this.controller);
            e.getMessage();
            para = "";
        }
        String encoded = Base64.encodeToString(para.getBytes(), 2);
        WindVaneBridge.getInstance();
        WindVaneBridge.sendEvent(SplashController.getSplashView(this.controller).getSplashWebview(),
                StringDecoder.decode(""), encoded);
    }
}
