/*
 * Keeps a process-wide instance that wraps an optional remote service, and uses it to report a
 * version and store a mediation client. A second construction mode instead packs a remote
 * interface and two strings into a binder call in zza. The three Object fields change meaning with
 * the constructor: a Context, a zzcl and an AtomicReference in one mode, and a RemoteInterface, a
 * package name and a signatures string in the other. getVersionInfo and setAdapterCreator need the
 * first mode, and zza needs the second.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzck;
import com.google.android.gms.ads.internal.client.zzcl;
import com.google.android.gms.ads.internal.client.zzen;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

public final class SdkLoader implements SdkCallback {
    public final Serializable reference;
    public final Object appContext;
    public final Object remoteService;
    /**
     * Created once by getInstance under the class lock and never reset here.
     */
    public static SdkLoader instance;

    public SdkLoader(Context context, zzcl zzcl) {
        this.reference = new AtomicReference();
        this.appContext = context;
        this.remoteService = zzcl;
    }

    public SdkLoader(RemoteInterface remoteInterface, String packageName, String signatures) {
        this.reference = signatures;
        this.appContext = remoteInterface;
        this.remoteService = packageName;
    }

    /**
     * Loads a class named by a decoded string through the context's class loader, constructs it
     * with the Context and treats it as a binder. Any reflective or cast failure is logged and
     * yields null, so the service may be absent.
     */
    public static zzcl connectRemote(Context context) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(
                    Strings.StringDecoder.decode(""));
            Object object = clazz.getConstructor(Context.class).newInstance(context);
            return zzck.asInterface((IBinder) object);
        } catch (ClassCastException | ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | InstantiationException | InvocationTargetException ex) {
            String message = Strings.StringDecoder.decode("");
            LogUtil.zzh(message, ex);
        }
        return null;
    }

    /**
     * Returns the shared instance, creating it on first use; only the application context is
     * stored, not the context passed in.
     */
    public static SdkLoader getInstance(Context context) {
        synchronized (SdkLoader.class) {
            if (instance != null) {
                return instance;
            }
            Context applicationContext = context.getApplicationContext();
            long longValue = (Long) DefaultSettings2.DEFAULT_TIMEOUT.getValue();
            zzcl zzcl;
            // A connection is tried only when DEFAULT_TIMEOUT is positive and at most 230500000;
            // for example, 0 or any larger value leaves the service null.
            if (longValue > 0L && longValue <= 230500000L) {
                zzcl = connectRemote(applicationContext);
            } else {
                zzcl = null;
            }
            instance = new SdkLoader(applicationContext, zzcl);
            return instance;
        }
    }

    /**
     * Starts from requiredVersion and replaces it with the remote lite SDK version only when
     * DEFAULT_DISABLED is true, a service exists and it returns a non-null version; a
     * RemoteException keeps the local value.
     */
    public final ParcelableVersion getVersionInfo(int requiredVersion) {
        zzt.zzp();
        boolean isClientJar = zzs.zzA((Context) this.appContext);
        ParcelableVersion version =
                new ParcelableVersion(requiredVersion, isClientJar);
        if (((Boolean) DefaultSettings2.DEFAULT_DISABLED.getValue()).booleanValue()) {
            zzcl remoteService = (zzcl) this.remoteService;
            if (remoteService != null) {
                try {
                    zzen liteSdkVersion = remoteService.getLiteSdkVersion();
                    if (liteSdkVersion != null) {
                        int remoteVersion = liteSdkVersion.zza();
                        version = new ParcelableVersion(remoteVersion, isClientJar);
                    }
                } catch (RemoteException ignored) {
                }
            }
        }
        return version;
    }

    /**
     * Writes the remote interface, package name and signatures in that order and sends transaction
     * 2, so the receiver must read the parcel in the same order.
     */
    @Override
    public final void zza(Object object) throws RemoteException {
        RemoteInterface remoteInterface = (RemoteInterface) appContext;
        String packageName = (String) remoteService;
        String signatures = (String) reference;
        RemoteSignalsProxy proxy = (RemoteSignalsProxy) object;
        Parcel parcel = proxy.obtainData();
        ParcelUtil.writeInterface(parcel, remoteInterface);
        parcel.writeString(packageName);
        parcel.writeString(signatures);
        proxy.transact(2, parcel);
    }

    /**
     * When DEFAULT_ENABLED is false, the given client is stored as is. Otherwise the remote
     * service's adapter creator takes its place if the service returns one, and the given client
     * is kept on null or RemoteException.
     */
    public final void setAdapterCreator(MediationClient mediationClient) {
        final AtomicReference<MediationClient> atomicReference = ((AtomicReference) this.reference);
        if (!((Boolean) DefaultSettings2.DEFAULT_ENABLED.getValue()).booleanValue()) {
            // Stores the client only if no client was stored before.
            do {
            } while (!atomicReference.compareAndSet(null,
                    mediationClient) && atomicReference.get() == null);
            return;
        }
        MediationClient creator = null;
        zzcl remoteService = (zzcl) this.remoteService;
        if (remoteService != null) {
            try {
                creator = remoteService.getAdapterCreator();
            } catch (RemoteException ignored) {
            }
        }
        if (creator != null) {
            mediationClient = creator;
        }
        do {
        } while (!atomicReference.compareAndSet(null,
                mediationClient) && atomicReference.get() == null);
    }
}
