/*
 * Relays ad events to two optional listeners. General callbacks go to the delegate set by
 * setDelegate; failed-to-show, impression, renderer-error and render-failed events go to the
 * ErrorReporter set by setRenderer. Every method is synchronized on this proxy, so replacing a
 * listener never interleaves with forwarding an event. An event that arrives while its listener is
 * null is dropped. Impressions are the only event sent to both listeners.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import javax.annotation.concurrent.GuardedBy;

public final class ProxyAdListener extends BinderStub2 implements RendererListenerHost {
    @GuardedBy("this")
    public IAdEventListener delegateListener;
    @GuardedBy("this")
    public ErrorReporter rendererListener;

    @Override
    public final synchronized void onAdFailedToShow(zze zzeVar) throws RemoteException {
        // Locks are taken in the order this proxy, then the reporter; keep that order in any new
        // code that holds both.
        ErrorReporter errorReporterVar = this.rendererListener;
        if (errorReporterVar != null) {
            // A failure is forwarded to the renderer only once.
            synchronized (errorReporterVar) {
                if (!errorReporterVar.failureReported) {
                    // The flag is set before reportFailure runs, so even if reportFailure throws,
                    // later failures are still suppressed.
                    errorReporterVar.failureReported = true;
                    errorReporterVar.reportFailure(zzeVar);
                }
            }
        }
    }

    @Override
    public final synchronized void onAdImpression() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdImpression();
        }
        // The delegate hears first, then the reporter's impression listener with a null argument;
        // an exception from the delegate means the reporter is not told.
        ErrorReporter errorReporterVar = this.rendererListener;
        if (errorReporterVar != null) {
            synchronized (errorReporterVar) {
                errorReporterVar.impressionListener.onImpression(null);
            }
        }
    }

    @Override
    public final synchronized void onAdOpened() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdOpened();
        }
    }

    /**
     * Load failures go only to the delegate, while show failures go only to the reporter.
     */
    @Override
    public final synchronized void onAdFailedToLoad(zze zzeVar) throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdFailedToLoad(zzeVar);
        }
    }

    @Override
    public final synchronized void onAdClicked() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdClicked();
        }
    }

    @Override
    public final synchronized void onAdMetadataChanged(AppInfoService appInfoServiceVar) throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdMetadataChanged(appInfoServiceVar);
        }
    }

    @Override
    public final synchronized void onAdPlaybackStarted(String str) throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdPlaybackStarted(str);
        }
    }

    @Override
    public final synchronized void onAdCompleted() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdCompleted();
        }
    }

    /**
     * The old reporter is dropped without being told; because failureReported lives on the
     * reporter, a new one can report a failure even if the old one already did.
     */
    @Override
    public final synchronized void setRenderer(ErrorReporter errorReporterVar) {
        this.rendererListener = errorReporterVar;
    }

    /**
     * A bare error code goes to reportErrorCode, while onAdRenderFailed passes a code and a
     * message to reportError.
     */
    @Override
    public final synchronized void onRendererError(int errorCode) throws RemoteException {
        ErrorReporter errorReporterVar = this.rendererListener;
        if (errorReporterVar != null) {
            errorReporterVar.reportErrorCode(errorCode);
        }
    }

    public final synchronized void setDelegate(IAdEventListener iAdEventListenerVar) {
        this.delegateListener = iAdEventListenerVar;
    }

    /**
     * Neither listener hears of a skip; the call has no effect.
     */
    @Override
    public final synchronized void onAdSkipped(AdServiceProxy2 adServiceProxy2Var, String str) throws RemoteException {
    }

    @Override
    public final synchronized void onAdRenderFailed(int errorCode, String str) throws RemoteException {
        ErrorReporter errorReporterVar = this.rendererListener;
        if (errorReporterVar != null) {
            errorReporterVar.reportError(errorCode, str);
        }
    }

    @Override
    public final synchronized void onAdReward(RewardItem2 rewardItem2Var) throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdReward(rewardItem2Var);
        }
    }

    /**
     * Both strings are forwarded as given, nulls included.
     */
    @Override
    public final synchronized void onAdEvent(String str, String str2) throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdEvent(str, str2);
        }
    }

    /**
     * The progress value is passed through without any range check.
     */
    @Override
    public final synchronized void onAdProgress(int value) throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdProgress(value);
        }
    }

    @Override
    public final synchronized void onAdStarted() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdStarted();
        }
    }

    @Override
    public final synchronized void onAdReady() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdReady();
        }
    }

    @Override
    public final synchronized void onAdVisible() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdVisible();
        }
    }

    @Override
    public final synchronized void onAdHidden() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdHidden();
        }
    }

    @Override
    public final synchronized void onAdStopped() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdStopped();
        }
    }

    @Override
    public final synchronized void onAdResumed() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdResumed();
        }
    }

    @Override
    public final synchronized void onAdPaused() throws RemoteException {
        IAdEventListener iAdEventListenerVar = this.delegateListener;
        if (iAdEventListenerVar != null) {
            iAdEventListenerVar.onAdPaused();
        }
    }
}
