/*
 * Static helpers used across the package: a null check that reports the failing index, a blocking
 * Future read that keeps the interrupt flag, hex encoding, deep Bundle comparison, readers for
 * unsigned and fixed-point values from a ByteBuffer, a set-once atomic write and a hash-table
 * capacity estimate. The class also acts as a stateless callback for several interfaces through
 * INSTANCE, and it exposes shared pool, queue and cache instances. The static helpers share no
 * state with each other, so they can be called in any order.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.overlay.zzo;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CommonUtils2 implements RegexSplitter, ResultConsumer, CompletionAction, ObjectAction {
    public static final ObjectFactory2 triplePool = new ObjectFactory2(3);
    public static final CommonUtils2 INSTANCE = new CommonUtils2();
    public static final TupleQueue pairQueue = new TupleQueue(2);
    public static final TupleQueue tripleQueue = new TupleQueue(3);
    public static final TupleCache quintupleCache = new TupleCache(5);

    public CommonUtils2() {
    }

    public CommonUtils2(int i) {
    }

    /**
     * Casts the argument to zzo and calls zzby on it; an argument of any other type throws
     * ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
        ((zzo) obj).zzby();
    }

    /**
     * Returns obj unchanged when it is non-null; otherwise throws NullPointerException with a
     * message formatted from index i, so checkNonNullElements can report which position was null.
     */
    public static Object requireNonNull(@CheckForNull Object obj, int i) {
        if (obj == null) {
            throw new NullPointerException(formula.builtins.StatusMessageFormatter.format("", new StringBuilder(), i));
        }
        return obj;
    }

    /**
     * Blocks until the future completes, calling get again after each interruption instead of
     * giving up. The interrupt flag is restored before returning or rethrowing, so the calling
     * thread still sees the interrupt. Execution failures and cancellation propagate unchanged.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean z = false;
        while (true) {
            try {
                Object obj = future.get();
                if (z) {
                    Thread.currentThread().interrupt();
                }
                return obj;
            } catch (InterruptedException unused) {
                // Swallowing the interrupt here is what lets the loop keep waiting; the flag is
                // set again on exit.
                z = true;
            } catch (Throwable th) {
                if (z) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    /**
     * Encodes each byte as two characters, high nibble first, indexed into the string from
     * StringDecoder; for example, byte 0xAB (171) uses indexes 10 and 11. That string must hold at
     * least 16 characters, and the builder is sized to twice the byte count.
     */
    public static String toHex(byte[] bArr) {
        int length = bArr.length;
        StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            // Masking with 255 maps negative bytes to 0..255, so i2 >> 4 gives 0..15 rather than a
            // negative index.
            int i2 = bArr[i] & 255;
            String digits = StringDecoder.decode("");
            sb.append(digits.charAt(i2 >> 4));
            sb.append(digits.charAt(i2 & 15));
        }
        return sb.toString();
    }

    /**
     * Two null bundles are equal, and a null bundle never equals a non-null one. Otherwise the
     * sizes and keys must match, and each value must match by recursion for nested Bundles,
     * element by element via Equality.equal for arrays, or by equals for anything else. A key
     * mapped to null in both bundles counts as a match.
     */
    public static boolean bundlesEqual(@Nullable Bundle bundle, @Nullable Bundle bundle2) {
        if (bundle != null && bundle2 != null) {
            if (bundle.size() != bundle2.size()) {
                return false;
            }
            // Because the sizes already match, finding every key of bundle in bundle2 proves the
            // key sets are equal.
            for (String str : bundle.keySet()) {
                if (!bundle2.containsKey(str)) {
                    return false;
                }
                Object obj = bundle.get(str);
                Object obj2 = bundle2.get(str);
                if (obj != null && obj2 != null) {
                    if (obj instanceof Bundle) {
                        if (!(obj2 instanceof Bundle) || !bundlesEqual((Bundle) obj, (Bundle) obj2)) {
                            return false;
                        }
                    } else if (obj.getClass().isArray()) {
                        int length = Array.getLength(obj);
                        if (!obj2.getClass().isArray() || length != Array.getLength(obj2)) {
                            return false;
                        }
                        for (int i = 0; i < length; i++) {
                            if (!app.signin.Equality.equal(Array.get(obj, i), Array.get(obj2, i))) {
                                return false;
                            }
                        }
                    } else if (!obj.equals(obj2)) {
                        return false;
                    }
                } else if (!(obj == null && obj2 == null)) {
                    return false;
                }
            }
            return true;
        }
        return bundle == null && bundle2 == null;
    }

    /**
     * Returns quietly when the reference is empty; otherwise passes the held object to remoteCall
     * and logs RemoteException or NullPointerException instead of propagating them.
     */
    public static void consumeAndDispatch(AtomicReference atomicReference, RemoteCall remoteCall) {
        Object obj = atomicReference.get();
        if (obj == null) {
            return;
        }
        try {
            remoteCall.invoke(obj);
        } catch (RemoteException e) {
            LogUtil.warnWithCause(StringDecoder.decode(""), e);
        } catch (NullPointerException e2) {
            LogUtil.logWarnThrowable(StringDecoder.decode(""), e2);
        }
    }

    public static void applyNamedCallback(ExecutableFuture executableFuture, String str) {
        com.google.android.gms.internal.ads.cTy_2.o8Q(executableFuture, new NamedFutureCallback(str, 0),
                com.google.android.gms.internal.ads.CJD_2.J4fluk);
    }

    /**
     * Starts a ResultRequest and waits up to 5000 ms for an AdSettings on its results queue; on a
     * timeout or an interruption it returns ResultRequest.emptyResult(), so callers never get
     * null.
     */
    public static AdSettings awaitResult(Context context, String str, String str2) {
        ResultRequest request = new ResultRequest(context, str, str2);
        AdSettings adSettings = null;
        try {
            adSettings = (AdSettings) request.results.poll(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException unused) {
        }
        return adSettings == null ? ResultRequest.emptyResult() : adSettings;
    }

    // Reads two unsigned 32-bit halves; the high half must fit into a signed long.
    public static long readUnsignedLong64(ByteBuffer byteBuffer) {
        // Shifting a first value with its top bit set, for example 0x80000000, gives
        // Long.MIN_VALUE, which fails the check; otherwise the second unsigned int is added as the
        // low 32 bits.
        long readUnsignedInt = readUnsignedInt(byteBuffer) << 32;
        if (readUnsignedInt >= 0) {
            return readUnsignedInt(byteBuffer) + readUnsignedInt;
        }
        throw new RuntimeException(StringDecoder.decode(""));
    }

    public static long readUnsignedInt(ByteBuffer byteBuffer) {
        long j = byteBuffer.getInt();
        // getInt yields a signed value; adding 2^32 moves negatives into the unsigned range, so -1
        // becomes 4294967295.
        return j < 0 ? j + 4294967296L : j;
    }

    // Big-endian signed 2.30 fixed-point value.
    public static double readFixed2_30(ByteBuffer byteBuffer) {
        byte[] bArr = new byte[4];
        byteBuffer.get(bArr);
        // Assembles the bytes big-endian into a signed int. Byte 0 keeps its sign through the
        // shift, and the lower bytes are masked so that sign extension cannot overwrite the higher
        // bits. Dividing by 2^30 turns 0x40000000 into 1.0.
        return (((bArr[3] & 255) | (bArr[0] << 24) | (16711680 & (bArr[1] << 16)) | ((bArr[2] << 8) & 65280)) / Math.pow(2.0d, 30.0d)) + 0.0d;
    }

    // Big-endian signed 16.16 fixed-point value.
    public static double readFixed16_16(ByteBuffer byteBuffer) {
        byte[] bArr = new byte[4];
        byteBuffer.get(bArr);
        // Uses the same assembly scaled by 2^16, so 0x00010000 reads as 1.0 and 0xFFFF0000 reads
        // as -1.0.
        return (((bArr[3] & 255) | (bArr[0] << 24) | (16711680 & (bArr[1] << 16)) | ((bArr[2] << 8) & 65280)) / Math.pow(2.0d, 16.0d)) + 0.0d;
    }

    /**
     * Checks only the first i entries, passing each position as the index for the error message; i
     * must not exceed the array length.
     */
    public static Object[] checkNonNullElements(Object[] objArr, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            requireNonNull(objArr[i2], i2);
        }
        return objArr;
    }

    // Sets the value only if none was set; retries when a spurious CAS failure left it empty.
    public static boolean compareAndSetOnce(AtomicReference atomicReference, Object obj) {
        while (true) {
            if (atomicReference.compareAndSet(null, obj)) {
                return true;
            }
            if (atomicReference.get() != null) {
                return false;
            }
        }
    }

    /**
     * Gives a capacity that holds i entries below a 0.75 load factor. Inputs below 3 get i + 1, so
     * 2 gives 3. Other inputs get i / 0.75 + 1, so 12 gives 17. From 2^30 up the result is
     * Integer.MAX_VALUE.
     */
    public static int expectedCapacity(int i) {
        if (i < 3) {
            return i + 1;
        }
        return i < 1073741824 ? (int) ((i / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    /**
     * Each call returns a new ChunkSplitter over the sequence, and that splitter performs the
     * iteration.
     */
    @Override
    public Iterator split(MediationCallbackAdapter mediationCallbackAdapter, CharSequence charSequence) {
        return new ChunkSplitter(mediationCallbackAdapter, charSequence);
    }
}
