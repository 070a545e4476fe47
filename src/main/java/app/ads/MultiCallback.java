/*
 * Serves several unrelated callback roles, chosen by which constructor built it. The roles are: a
 * window presenter with a parameter map for onResult, a zzg holder for isReady, and a string with
 * an o8Q_2 wrapper for onSuccess and onFailure. It can also hold a UUID with bytes, or a byte
 * stream wrapped in a DataOutputStream. Each method casts first and second to the types its role
 * expects, so calling a method that does not match the constructor throws ClassCastException.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import app.datamatrix.BarcodeHelper.StringDecoder;
public class MultiCallback implements Callback2, BooleanCallback {
    public final Object first, second;

    public MultiCallback(Object o1, Object o2) {
        // This generic constructor swaps its arguments: the second becomes first and the first
        // becomes second. So (wrapper, string) suits onSuccess and onFailure.
        this.first = o2;
        this.second = o1;
    }

    @Override
    public final void onResult(boolean result) {
        WindowPresenter winHandler = (WindowPresenter) this.first;
        Map map = (Map) this.second;
        Objects.requireNonNull(winHandler);
        // A fresh map with one fixed entry and one value copied from the incoming map is sent
        // through the presenter's messenger. A missing key puts null as that value.
        Map hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String value = (String) map.get(StringDecoder.decode(""));
        hashMap.put(StringDecoder.decode(""), value);
        WebViewMessenger messenger = winHandler.messenger;
        StringDecoder.decode("");
        messenger.dispatchEvent(hashMap);
    }

    public MultiCallback(WindowPresenter winHandler, Map map) {
        this.first = winHandler;
        this.second = map;
    }

    public final boolean isReady() {
        return ((zzg) this.first).zzP();
    }

    @Override
    public final void onSuccess(Object o) {
        com.google.android.gms.internal.ads.o8Q_2 wrapper = (com.google.android.gms.internal.ads.o8Q_2) this.second;
        // On success the resolved string goes in as the second string argument to buildUrls. On
        // failure that argument is null, so URLs are built and handed to the wrapper's consumer
        // either way.
        wrapper.vKavjh.accept(wrapper.cTy.buildUrls(wrapper.LNgb1, wrapper.z, false, (String) this.first, (String) o, wrapper.z.B));
    }

    @Override
    public final void onFailure(Throwable th) {
        com.google.android.gms.internal.ads.o8Q_2 wrapper = (com.google.android.gms.internal.ads.o8Q_2) this.second;
        wrapper.vKavjh.accept(wrapper.cTy.buildUrls(wrapper.LNgb1, wrapper.z, false, (String) this.first, null, wrapper.z.B));
    }

    public MultiCallback(UUID uuid, byte[] bArr) {
        this.first = uuid;
        this.second = bArr;
    }

    public MultiCallback() {
        // The DataOutputStream writes into the ByteArrayOutputStream held in first, which starts
        // at 512 bytes and grows as needed.
        this.first = new ByteArrayOutputStream(512);
        this.second = new DataOutputStream((OutputStream) this.first);
    }
}
