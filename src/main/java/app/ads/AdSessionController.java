/*
 * Wraps an optional active interstitial session and forwards show, pause and context calls to that
 * session's renderer. Most methods are synchronized on this and start with a main-thread check.
 * Every forwarding method does nothing while activeSession is null. The muted flag is kept here
 * and handed to the session only at show time. Custom data goes into the shared SessionState.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzdn;

import javax.annotation.concurrent.GuardedBy;

public final class AdSessionController extends AdsServiceStub {
    public final NativeHandler nativeHandler;
    public final SessionCallbacks sessionCallbacks;
    public final SessionState state;
    /**
     * Starts false and is read only by showAd, so changes take effect on the next show.
     */
    @GuardedBy("this")
    public boolean muted;
    @Nullable
    @GuardedBy("this")
    public InterstitialController activeSession;


    public AdSessionController(NativeHandler nativeHandler, SessionCallbacks sessionCallbacks, SessionState sessionState) {
        this.muted = false;
        this.nativeHandler = nativeHandler;
        this.sessionCallbacks = sessionCallbacks;
        this.state = sessionState;
    }

    public final synchronized void setContextWrapper(ObjectWrapper.FullscreenCallback contextWrapper) {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.get(""));
        // The callbacks are reset even when no session is active, before any context is attached.
        this.sessionCallbacks.reset(null);
        if (this.activeSession != null) {
            Context context = null;
            if (contextWrapper != null) {
                // A null wrapper attaches a null context instead of failing.
                context = (Context) ObjectWrapper.Unwrapper.unwrap(contextWrapper);
            }
            this.activeSession.renderer.attachContext(context);
        }
    }

    public final synchronized void setMuted(boolean b) {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.get(""));
        this.muted = b;
    }

    public final synchronized void showAd(@Nullable ObjectWrapper.FullscreenCallback contextWrapper) throws RemoteException {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.get(""));
        if (this.activeSession != null) {
            Activity activity = null;
            if (contextWrapper != null) {
                Object obj = ObjectWrapper.Unwrapper.unwrap(contextWrapper);
                // An unwrapped object that is not an Activity is dropped, and the session is shown
                // with a null activity.
                if (obj instanceof Activity) {
                    activity = (Activity) obj;
                }
            }
            this.activeSession.show(this.muted, activity);
        }
    }

    public final synchronized void setContext(ObjectWrapper.FullscreenCallback contextWrapper) {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.get(""));
        if (this.activeSession != null) {
            this.activeSession.renderer.detachContext(contextWrapper == null ? null : (Context) ObjectWrapper.Unwrapper.unwrap(contextWrapper));
        }
    }

    public final synchronized void setCustomData(String str) throws RemoteException {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.get(""));
        this.state.customData = str;
    }

    public final synchronized boolean isLoaded() {
        InterstitialController session = this.activeSession;
        // True only while a session exists and its presenter has not yet been shown; after the
        // first show it reports false.
        return (session == null || session.presenter.shown.get()) ? false : true;
    }

    /**
     * Not synchronized on this. Instead it locks the collector while copying its bundle, so the
     * copy never sees a partial putAll. Callers receive a copy, or an empty Bundle when no session
     * is active.
     */
    public final Bundle getAdMetadata() {
        Bundle bundle;
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.get(""));
        InterstitialController session = this.activeSession;
        if (session != null) {
            BundleCollector collector = session.reporter2;
            synchronized (collector) {
                bundle = new Bundle(collector.bundle);
            }
            return bundle;
        }
        return new Bundle();
    }

    @Nullable
    public final synchronized zzdn getAdInfo() throws RemoteException {
        // When the flag is off this returns null even if a session is active.
        if (!((Boolean) zzba.zzc().SXt7(AdFlags.AD_INFO_FLAG)).booleanValue()) {
            return null;
        }
        // The session is read through its AdLoaderBase type to reach adInfo.
        AdLoaderBase b = this.activeSession;
        if (b != null) {
            return b.adInfo;
        }
        return null;
    }

    public final synchronized void pause(ObjectWrapper.FullscreenCallback contextWrapper) {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.get(""));
        if (this.activeSession != null) {
            // A null wrapper pauses the renderer with a null context.
            this.activeSession.renderer.onPause(contextWrapper == null ? null : (Context) ObjectWrapper.Unwrapper.unwrap(contextWrapper));
        }
    }
}
