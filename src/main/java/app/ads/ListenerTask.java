package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.ads.internal.util.zzaz;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.internal.ads.zzdvi;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;

public final class ListenerTask implements Callback2, KeyFactoryHelper, SignalCallbacks, Disposable, ResultListener, BooleanCallback, Mapper, AdSettingsSource, zzf, DataSource, Callback3, ValueHolder, Consumer {
    public final int mode;
    public final Object target;

    public ListenerTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public ListenerTask(Object unused, Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void zza(Object o) {
        try {
            switch (mode) {
                case 5:
                    AdLoaderBase loader = (AdLoaderBase) target;
                    ((Listener2) o).onResult(loader);
                    break;
                case 6:
                    zzs settings = (zzs) target;
                    ((SettingsListener) o).onSettings(settings);
                    break;
                case 7:
                    RewardItem2 item = (RewardItem2) target;
                    ((RewardListener) o).onReward(item);
                    break;
                case 13:
                    zze error = (zze) target;
                    ((AdListenerCallback) o).onError(error.zza);
                    break;
                default:
                    MediaEventListener listener = (MediaEventListener) o;
                    break;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void onResult(boolean success) {
        ((ActionRunner) target).run();
    }
    @Override
    public final ExecutableFuture create(AdRequestParcel requestObject) {
        ConnectionClient connectionClient = (ConnectionClient) target;
        synchronized (connectionClient.lock) {
            int i = connectionClient.requestType;
            if (i != 1 && i != 2) {
                zzdvi error = new zzdvi(2);
                com.google.android.gms.internal.ads.V27cV_2 failedFuture = new com.google.android.gms.internal.ads.V27cV_2(error);
                return failedFuture;
            }
            if (connectionClient.connecting) {
                return connectionClient.future;
            }
            connectionClient.requestType = 2;
            connectionClient.connecting = true;
            connectionClient.request = requestObject;
            connectionClient.client.checkAvailabilityAndConnect();
            connectionClient.future.zzc(new DispatchTask2(connectionClient, 3), com.google.android.gms.internal.ads.CJD_2.J4fluk);
            return connectionClient.future;
        }
    }

    @Override
    public final RequestHolder deriveKey(byte[] input) throws GeneralSecurityException {
        byte[] newSalt = Assertions.newSalt();
        byte[] extract = Assertions.extract(newSalt, input);
        byte[] deriveSecret = Assertions.deriveSecret(newSalt);
        byte[] concat = ByteUtil.concat(deriveSecret, input);
        byte[] info = ByteUtil.concat(HkdfSalts.infoBytes, HkdfSalts.defaultSalt);
        HkdfParams hkdfParams = (HkdfParams) this.target;
        int macLength = Mac.getInstance(hkdfParams.macAlgorithm).getMacLength();
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
        return new RequestHolder(hkdfParams.expand(extract, concat, info, macLength), deriveSecret, 6);
    }
    @Override
    public final void zza(Throwable th) {
        switch (mode) {
            case 0:
                zzt.zzo().SQ(th, (String) target);
                return;
            case 1:
                ((SignalLoader) target).resultFuture.setResult(false);
                return;
            default:
                try {
                    ((StreamWriter) target).onError(zzaz.zzb(th));
                    return;
                } catch (RemoteException e) {
                    com.google.android.gms.ads.internal.util.zze.zzb(Strings.StringDecoder.decode(""), e);
                    return;
                }
        }
    }
    @Override
    public final void zza(View view) {
    }

    @Override
    public final Object getAdapterData() {
        return (MediaRenderer) target;
    }
    @Override
    public final void onSuccess(String str) {
        try {
            ((AdSessionCallback) target).notifyUrlLoaded(str);
        } catch (RemoteException e) {
            AdLogger.errorWithCause("", e);
        }
    }

    @Override
    public final zzdq getAdSettings() {
        return ((AdWebView) target).getAdSize();
    }

    @Override
    public final void onFailure(String str) {
        try {
            ((AdSessionCallback) target).notifyUrlClicked(str);
        } catch (RemoteException e) {
            AdLogger.errorWithCause("", e);
        }
    }

    @Override
    public final void zzb_3() {
        ((ComponentFactory4) target).getClickListener().onAdClicked();
    }

    @Override
    public final void zzc() {
        ((ComponentFactory4) target).getImpressionTracker().record();
        ((ComponentFactory4) target).getViewTracker().record();
    }

    @Override
    public final void onFinished() {
        synchronized ((AdSessionController) target) {
            ((AdSessionController) target).activeSession = null;
        }
    }

    @Override
    public final void onFailure(AdError adError) {
        try {
            ((AdSessionCallback) target).onAdResult(adError.zza());
        } catch (RemoteException e) {
            AdLogger.errorWithCause("", e);
        }
    }

    @Override
    public final byte[] getKeyBytes() throws GeneralSecurityException {
        if (Arrays.equals(((HkdfParams) target).derive(), HkdfSalts.expectedSalt)) {
            return HkdfSalts.defaultSalt;
        }
        throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
    }
    @Override
    public final void onResult(Object obj) {
        switch (mode) {
            case 0:
                break;
            case 1:
                Void ignored = (Void) obj;
                ((SignalLoader) target).resultFuture.setResult(true);
                return;
            case 10:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                try {
                    ((StreamWriter) target).writeDescriptor(parcelFileDescriptor);
                    return;
                } catch (RemoteException e) {
                    com.google.android.gms.ads.internal.util.zze.zzb(Strings.StringDecoder.decode(""), e);
                    return;
                }
            default:
                synchronized ((AdSessionController) target) {
                    ((AdSessionController) target).activeSession = (InterstitialController) obj;
                    ConfigFlag flag = AdFlags.sessionFlag;
                    if (((Boolean) zzba.zzc().SXt7(flag)).booleanValue()) {
                        ((InterstitialController) obj).config.enabled = ((AdSessionController) target).state;
                    }
                    ((AdSessionController) target).activeSession.start();
                }
                return;
        }
    }

    // Rethrows any throwable without having to declare checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
