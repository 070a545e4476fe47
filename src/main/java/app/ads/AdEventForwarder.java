/*
 * Translates ad lifecycle, click, error and playback callbacks from several listener interfaces
 * into numeric event codes recorded on one shared AdBuilderFactory. Most callbacks only call
 * record with a fixed code. The start, stop and error callbacks first merge their parcel into the
 * factory's builder, holding the factory's lock and only when the factory is enabled. Click state
 * lives on this object and is guarded by its own monitor, so the first click and later clicks
 * record different codes.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdEventForwarder implements Callback, Stoppable, AdEventListener, Completable, zza, PlayerListener {

    /**
     * Set by the first onAdClicked and never cleared, so every later click records code 8 instead
     * of 7.
     */
    @GuardedBy("this")
    public boolean clicked = false;
    public final AdBuilderFactory eventSink;

    /**
     * Construction itself records code 2, and also code 1101 when settings are supplied; the
     * settings object is not otherwise kept.
     */
    public AdEventForwarder(AdBuilderFactory adBuilderFactory, @Nullable AdSettings adSettings) {
        this.eventSink = adBuilderFactory;
        adBuilderFactory.record(2);
        if (adSettings != null) {
            adBuilderFactory.record(1101);
        }
    }

    @Override
    public final void onLoaded(AdRequestParcel adRequestParcel) {
    }

    @Override
    public final synchronized void onFinished() {
        this.eventSink.record(6);
    }

    @Override
    public final synchronized void onAdClicked() {
        // Checking and setting the flag under this object's lock keeps two concurrent first clicks
        // from both recording 7.
        if (!this.clicked) {
            this.eventSink.record(7);
            this.clicked = true;
        } else {
            this.eventSink.record(8);
        }
    }

    @Override
    public final void onError(ProtoMessage2 parcel) {
        AdBuilderFactory adBuilderFactory = this.eventSink;
        // The merge runs on the factory's monitor so it cannot interleave with other writers to
        // the shared builder. A NullPointerException during the merge is reported instead of
        // propagating, and code 1102 is still recorded after the lock is released.
        synchronized (adBuilderFactory) {
            if (adBuilderFactory.enabled) {
                try {
                    adBuilderFactory.builder.mergeFrom(parcel);
                } catch (NullPointerException e) {
                    zzt.zzo().reportException(e, StringDecoder.decode(""));
                }
            }
        }
        this.eventSink.record(1102);
    }

    @Override
    public final void onStop(ProtoMessage2 parcel) {
        // Same merge-then-record sequence as onError, ending with code 1104 instead.
        AdBuilderFactory adBuilderFactory = this.eventSink;
        synchronized (adBuilderFactory) {
            if (adBuilderFactory.enabled) {
                try {
                    adBuilderFactory.builder.mergeFrom(parcel);
                } catch (NullPointerException e) {
                    zzt.zzo().reportException(e, StringDecoder.decode(""));
                }
            }
        }
        this.eventSink.record(1104);
    }

    @Override
    public final void onStart(ProtoMessage2 parcel) {
        // Same merge-then-record sequence as onError, ending with code 1103 instead.
        AdBuilderFactory adBuilderFactory = this.eventSink;
        synchronized (adBuilderFactory) {
            if (adBuilderFactory.enabled) {
                try {
                    adBuilderFactory.builder.mergeFrom(parcel);
                } catch (NullPointerException e) {
                    zzt.zzo().reportException(e, StringDecoder.decode(""));
                }
            }
        }
        this.eventSink.record(1103);
    }

    @Override
    public final void onComplete() {
        this.eventSink.record(1109);
    }

    @Override
    public final void stop() {
        this.eventSink.record(3);
    }

    @Override
    public final void onErrorCode(zze error) {
        // Error codes 1, 2 and 4 to 7 map in order to 101 through 106, while code 3 records 5. Any
        // other value, including 0 or a negative, records 4. For example, code 6 records 105.
        switch (error.zza) {
            case 1:
                this.eventSink.record(101);
                break;
            case 2:
                this.eventSink.record(102);
                break;
            case 3:
                this.eventSink.record(5);
                break;
            case 4:
                this.eventSink.record(103);
                break;
            case 5:
                this.eventSink.record(104);
                break;
            case 6:
                this.eventSink.record(105);
                break;
            case 7:
                this.eventSink.record(106);
                break;
            default:
                this.eventSink.record(4);
                break;
        }
    }

    @Override
    public final void onMessage(AdRequestContext2 adRequestContext) {
        // Unlike the other callbacks, this passes the factory a modifier built from the context
        // and the value 5 rather than recording a code.
        this.eventSink.modify(new EventModifier(adRequestContext, 5));
    }

    @Override
    public final void onSeek(boolean z) {
        // A true argument records 1107 and a false one records 1108.
        this.eventSink.record(z ? 1107 : 1108);
    }

    @Override
    public final void onPlayingChanged(boolean z) {
        // A true argument records 1105 and a false one records 1106.
        this.eventSink.record(z ? 1105 : 1106);
    }
}
