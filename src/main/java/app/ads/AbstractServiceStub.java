/*
 * Dispatches incoming binder transactions by numeric code to AdServiceProxyImpl methods, casting
 * itself to that class. Every code other than 11 therefore needs the concrete object to be an
 * AdServiceProxyImpl. For each handled code it reads any arguments from the input parcel and calls
 * the implementation. It then writes the no-exception marker and the result to the output parcel
 * and returns true. Unknown codes return false.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.MessageFormatter;

import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

public abstract class AbstractServiceStub extends BinderBase implements AdServiceProxy2 {
    public AbstractServiceStub() {
        // The interface descriptor handed to BinderBase comes from the string decoder.
        super(Strings.StringDecoder.decode(""));
    }

    @Override
    public final boolean onTransact(int code, Parcel in, Parcel out) throws RemoteException {
        switch (code) {
            case 1:
                // Codes 1, 2 and 5 each take one string argument, read before
                // ParcelUtil.enforceInterface is applied to the same parcel; keep that order if
                // the layout changes.
                String name = in.readString();
                ParcelUtil.enforceInterface(in);
                String adapterClass = ((AdServiceProxyImpl) this).getMediationAdapterClassName(name);
                out.writeNoException();
                out.writeString(adapterClass);
                return true;
            case 2:
                String networkName = in.readString();
                ParcelUtil.enforceInterface(in);
                NativeImage nativeImage = ((AdServiceProxyImpl) this).getAdUnit(networkName);
                out.writeNoException();
                // Object results go through ParcelUtil.writeValue after the no-exception marker,
                // not through a typed write.
                ParcelUtil.writeValue(out, nativeImage);
                return true;
            case 3:
                List<String> adapters = ((AdServiceProxyImpl) this).getAvailableAdapters();
                out.writeNoException();
                out.writeStringList(adapters);
                return true;
            case 4:
                String adapterVersion = ((AdServiceProxyImpl) this).getAdapterVersion();
                out.writeNoException();
                out.writeString(adapterVersion);
                return true;
            case 5:
                String userId = in.readString();
                ParcelUtil.enforceInterface(in);
                ((AdServiceProxyImpl) this).setUserId(userId);
                out.writeNoException();
                return true;
            case 6:
                ((AdServiceProxyImpl) this).destroy();
                out.writeNoException();
                return true;
            case 7:
                // Settings come from the implementation's holder field, not from a method on the
                // proxy itself.
                zzdq settings = ((AdServiceProxyImpl) this).holder.getSettings();
                out.writeNoException();
                ParcelUtil.writeValue(out, settings);
                return true;
            case 8:
                ((AdServiceProxyImpl) this).pause();
                out.writeNoException();
                return true;
            case 9:
                Context context = ((AdServiceProxyImpl) this).context;
                // The implementation's context field is wrapped in ObjectWrapper.Wrapper, and that
                // wrapper is written as the reply value.
                ObjectWrapper.Wrapper<Context> contextWrapper = new ObjectWrapper.Wrapper<>(context);
                out.writeNoException();
                ParcelUtil.writeValue(out, contextWrapper);
                return true;
            case 10:
                // MessageFormatter.readCallback gets the input parcel for both of its parameters
                // and yields the callback argument.
                ObjectWrapper.FullscreenCallback callback = MessageFormatter.readCallback(in, in);
                boolean isLoading = ((AdServiceProxyImpl) this).isLoading(callback);
                out.writeNoException();
                // Booleans travel as an int: 1 for true, 0 for false.
                out.writeInt(isLoading ? 1 : 0);
                return true;
            case 11:
                out.writeNoException();
                // Code 11 always replies with a null value and does not touch the implementation.
                ParcelUtil.writeValue(out, null);
                return true;
            case 12:
                boolean isReady = ((AdServiceProxyImpl) this).isReady();
                out.writeNoException();
                ClassLoader writeclassLoader = ParcelUtil.classLoader;
                out.writeInt(isReady ? 1 : 0);
                return true;
            case 13:
                boolean isInitialized = ((AdServiceProxyImpl) this).isInitialized();
                out.writeNoException();
                ClassLoader classLoader = ParcelUtil.classLoader;
                out.writeInt(isInitialized ? 1 : 0);
                return true;
            case 14:
                ObjectWrapper.FullscreenCallback adCallback = MessageFormatter.readCallback(in, in);
                ((AdServiceProxyImpl) this).setAppEventListener(adCallback);
                out.writeNoException();
                return true;
            case 15:
                ((AdServiceProxyImpl) this).resume();
                out.writeNoException();
                return true;
            case 16:
                RemoteMediaInterface controller = ((AdServiceProxyImpl) this).getVideoController();
                out.writeNoException();
                ParcelUtil.writeValue(out, controller);
                return true;
            // Returning false tells the binder caller that this transaction code was not handled
            // here.
            default:
                return false;
        }
    }
}
