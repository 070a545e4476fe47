/*
 * Holds a method name, signature and parameter types for a lookup through bridge, together with a
 * volatile method slot and a latch of count one. Construction queues a TaskRunnable for this entry
 * on bridge.executor.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzaqb;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public final class MethodEntry {

    public final SignalProvider bridge;
    public final String methodName;
    public final String signature;
    public final Class[] parameterTypes;
    public volatile Method method = null;
    public final CountDownLatch latch = new CountDownLatch(1);

    public MethodEntry(
            SignalProvider bridge, String methodName, String signature, Class... parameterTypes) {
        this.bridge = bridge;
        this.methodName = methodName;
        this.signature = signature;
        this.parameterTypes = parameterTypes;
        this.bridge.executor.submit(new TaskRunnable(this, 0));
    }

    /**
     * Decodes the bytes with bridge.cipher, then builds the String using a fixed charset name; an
     * unsupported name throws UnsupportedEncodingException.
     */
    public final String decodeString(byte[] bytes, String charSetName) throws zzaqb, UnsupportedEncodingException {
        byte[] decoded = bridge.cipher.decode(bytes, charSetName);
        String encoding = Wd.VRf_2.CJD("");
        return new String(decoded, encoding);
    }
}
