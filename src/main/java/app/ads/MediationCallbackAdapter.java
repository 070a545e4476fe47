/*
 * Serves several unrelated callback roles through two untyped fields whose meaning depends on the
 * constructor used. Each method casts the fields to the types it expects, so it works only on an
 * instance built by a constructor that stored those types. The load callbacks need a callback and
 * a listener, and createDataSource needs a source and bytes. onResult needs a binder and a map,
 * putEntry needs a map in the second field, and iterateSegments goes with the splitter
 * constructor.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;

@Deprecated
@ParametersAreNonnullByDefault
public final class MediationCallbackAdapter implements MediationAdLoadCallback, DataSource, BooleanCallback {
    /**
     * Holds the config, listener, splitter, binder or byte array, depending on the constructor.
     */
    public final Object primary;
    /**
     * Holds a map, callback, matcher or data source, depending on the constructor.
     */
    public final Object secondary;

    public MediationCallbackAdapter(AdConfig config) {
        super();
        this.primary = config;
        this.secondary = new HashMap();
    }

    public MediationCallbackAdapter(AdCallbackInterface callback, IAdEventListener listener) {
        super();
        this.secondary = callback;
        this.primary = listener;
    }

    public MediationCallbackAdapter(RegexSplitter splitter) {
        super();
        FalseCharMatcher matcher = FalseCharMatcher.INSTANCE;
        this.primary = splitter;
        this.secondary = matcher;
    }

    public MediationCallbackAdapter(AdViewBinder binder, Map entries) {
        super();
        this.primary = binder;
        this.secondary = entries;
    }

    public MediationCallbackAdapter(DataSource source, byte[] bytes) {
        super();
        this.secondary = source;
        this.primary = bytes;
    }

    @Override
    public final void onFailure(AdError error) {
        // Forwards the error's zza value to the callback. A RemoteException from that call is
        // logged and swallowed, so the caller does not see it.
        try {
            ((AdCallbackInterface)this.secondary).onClientError(error.zza());
        }
        catch(RemoteException remoteException) {
            AdLogger.errorWithCause("", ((Throwable)remoteException));
        }
    }

    @Override
    public final DataStream createDataSource() {
        DataSource source = (DataSource)this.secondary;
        byte[] bytes = (byte[])this.primary;
        int staticValue = com.google.android.gms.internal.ads.W_2.kj8O;
        DataStream stream = source.createDataSource();
        ByteArrayDataSource byteSource = new ByteArrayDataSource(bytes);
        // The result combines a byte-array source over the bytes, their length, and the delegate
        // source's stream.
        return new com.google.android.gms.internal.ads.FMa8j_2(byteSource, bytes.length, stream);
    }

    @Override
    public final void onFailure(String message) {
        // Wraps the message in an AdError with code 0 and reuses the AdError overload.
        this.onFailure(new AdError(0, message, Strings.StringDecoder.decode("")));
    }

    public static MediationCallbackAdapter create(CharPredicate predicate) {
        return new MediationCallbackAdapter(new MultiTypeHandler(predicate, 8));
    }

    public final void putEntry(String key, @Nullable TraceNode node) {
        ((Map)this.secondary).put(key, node);
    }

    @Override
    @Nullable public final Object onSuccess(Object result) {
        // A null mapper reports an error to the callback and returns null. Otherwise the wrapped
        // mapper is delivered and an AppOpenAdWrapper around the listener is returned.
        UnifiedNativeAdMapper mapper = (UnifiedNativeAdMapper)result;
        AppOpenAdWrapper appOpenAd = null;
        if(mapper == null) {
            AdLogger.warn(Strings.StringDecoder.decode(""));
            try {
                ((AdCallbackInterface)this.secondary).onError(Strings.StringDecoder.decode(""));
            }
            catch(RemoteException remoteException) {
                AdLogger.errorWithCause("", ((Throwable)remoteException));
            }
        }
        else {
            try {
                ((AdCallbackInterface)this.secondary).onAdLoaded(new NativeAdMapperWrapper(mapper));
            }
            catch(RemoteException remoteException) {
                AdLogger.errorWithCause("", ((Throwable)remoteException));
            }

            // The wrapper is created even when onAdLoaded threw RemoteException, since that
            // exception is only logged.
            appOpenAd = new AppOpenAdWrapper(((IAdEventListener)this.primary));
        }

        return appOpenAd;
    }

    public final Iterable iterateSegments(CharSequence sequence) {
        // Null is rejected here, so the error surfaces at this call rather than when iteration
        // starts.
        Objects.requireNonNull(sequence);
        return new SegmentIterable(this, sequence);
    }

    @Override
    public final void onResult(boolean success) {
        AdViewBinder binder = (AdViewBinder)this.primary;
        Map entries = (Map)this.secondary;
        Objects.requireNonNull(binder);
        // The event carries a fixed key and value plus a value copied from the entries map. A
        // missing entry is stored as null, which HashMap accepts.
        HashMap event = new HashMap();
        event.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        event.put(Strings.StringDecoder.decode(""), ((String)entries.get(Strings.StringDecoder.decode(""))));
        Strings.StringDecoder.decode("");
        binder.messenger.dispatchEvent(event);
    }
}
