/*
 * Binder stub that receives the outcome of an ad-unit request and records it on the owning
 * AdInitializer. Each outcome is handled under the shared lock. The handler stores an entry
 * holding a success flag, a message and the milliseconds since requestTime, then updates the
 * preloader and the event logger. It records the built error report on the event graph and reports
 * a Boolean to the listener.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class ResponseStub extends BinderBase implements AdListener2 {
    public final AdInitializer owner;
    public final Object lock;
    public final String adUnitId;
    public final long requestTime;
    public final AdErrorReporter response;
    public final BooleanResultListener listener;

    public ResponseStub(AdInitializer adInitializer, Object obj, String str, long j, AdErrorReporter adErrorReporter, BooleanResultListener resultListener) {
        super(Strings.StringDecoder.decode(""));
        this.owner = adInitializer;
        this.lock = obj;
        this.adUnitId = str;
        this.requestTime = j;
        this.response = adErrorReporter;
        this.listener = resultListener;
    }

    // Code 2 reports success, code 3 reports a failure with its message.
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i == 2) {
            onSuccess();
        } else if (i != 3) {
            // Unknown codes return false with no reply written, which leaves the transaction
            // unhandled here.
            return false;
        } else {
            String readString = parcel.readString();
            // The failure message must be the last item in the parcel; checkEnd verifies that
            // nothing follows it.
            ParcelUtil.checkEnd(parcel);
            onFailure(readString);
        }
        // A no-exception reply is written only for codes 2 and 3, after the handler has finished.
        parcel2.writeNoException();
        return true;
    }

    @Override
    public final void onFailure(String str) {
        synchronized (this.lock) {
            // Elapsed time is cast to int. For example, a requestTime of 1000 and a clock reading
            // of 1250 store 250.
            this.owner.putEntry(this.adUnitId, false, str, (int) (zzt.zzB().elapsedRealtime() - this.requestTime));
            this.owner.preloader.remove(this.adUnitId, Strings.StringDecoder.decode(""));
            this.owner.eventLogger.record(this.adUnitId, Strings.StringDecoder.decode(""));
            AdEventGraph eventGraph = this.owner.eventGraph;
            AdErrorReporter adErrorReporter = this.response;
            // The shared AdErrorReporter is changed in place before build, so the built event
            // carries this message.
            adErrorReporter.withMessage(str);
            // The flag is false on failure and true on success, and it is set before the event is
            // built.
            adErrorReporter.setCancelled(false);
            eventGraph.recordEvent(adErrorReporter.build());
            this.listener.report(Boolean.FALSE);
        }
    }

    @Override
    public final void onSuccess() {
        synchronized (this.lock) {
            // Success entries carry an empty message.
            this.owner.putEntry(this.adUnitId, true, "", (int) (zzt.zzB().elapsedRealtime() - this.requestTime));
            this.owner.preloader.markReady(this.adUnitId);
            AdAvailabilityReporter adAvailabilityReporter = this.owner.eventLogger;
            String str = this.adUnitId;
            Objects.requireNonNull(adAvailabilityReporter);
            // requireNonNull fails before submit if the owner has no event logger.
            adAvailabilityReporter.submit(new AdUnitEvent(str));
            AdEventGraph eventGraph = this.owner.eventGraph;
            AdErrorReporter adErrorReporter = this.response;
            adErrorReporter.setCancelled(true);
            eventGraph.recordEvent(adErrorReporter.build());
            this.listener.report(Boolean.TRUE);
        }
    }
}
