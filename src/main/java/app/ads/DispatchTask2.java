/*
 * Runs one of several unrelated actions on a target object, chosen by the kind given at
 * construction. The target is cast to the type that kind expects, so a mismatched pair fails with
 * ClassCastException only when run is called. Kind 0 pauses a video view's overlay listener and
 * kind 1 checks a stored value against the stub's identifier. Kind 2 sends event parameters
 * without the flag, kind 3 connects, and kinds 4 and 5 call zzn. Every other kind marks a
 * completion flag as done.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class DispatchTask2 implements Runnable {
    public final int kind;

    public final Object target;

    public DispatchTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // When the view has no frame listener, nothing happens.
                NonNullMarker listener = ((VideoPlayerView) this.target).frameListener;
                if (listener != null) {
                    ((OverlayView) listener).pause();
                    return;
                }
                return;
            case 1:
                AdsServiceStub2 stub = (AdsServiceStub2) this.target;
                Objects.requireNonNull(stub);
                // The stored zzl value is checked only when zzO is true. If zzj rejects it for the
                // stub's context and identifier, zzB(false) and zzA are called.
                if (zzt.zzo().VRf().zzO()) {
                    String stored = zzt.zzo().VRf().zzl();
                    if (!zzt.zzs().zzj(stub.context, stored, stub.adConfig.identifier)) {
                        zzt.zzo().VRf().zzB(false);
                        zzt.zzo().VRf().zzA("");
                        return;
                    }
                    return;
                }
                return;
            case 2:
                EventRequestBuilder builder = (EventRequestBuilder) this.target;
                builder.host.client.send(builder.params, false);
                return;
            case 3:
                ((ConnectionClient) this.target).connect();
                return;
            case 4:
                ((AdRequestCallback) this.target).adapter.listener.delegate.zzn();
                return;
            case 5:
                ((AdEventListener) this.target).zzn();
                return;
            default:
                // This branch covers every kind outside 0 to 5, such as 6 or -1.
                CompletionFlag flag = (CompletionFlag) this.target;
                flag.done = true;
                return;
        }
    }
}
