/*
 * Gathers small static helpers and shared singletons: a string joiner, an argument check, a peek
 * helper that can treat end of input as a normal result, and interrupt restoration. The class also
 * acts as a listener through three shared instances. Reward callbacks do nothing, and click
 * callbacks forward to the given object's onAdClicked.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.zzbu;

import java.io.EOFException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

import org.checkerframework.dataflow.qual.Pure;

public final class ByteUtils implements Disposable, OnUserEarnedRewardListener, ClickCallback {
    public static final ByteUtils REWARD_LISTENER;
    public static final ByteUtils CLICK_LISTENER;
    public static final ByteArrayPool byteArrayPool;
    public static final SmallBytePool smallBytePool;
    public static final byte[] EMPTY_BYTES;
    public static final ByteUtils LOGGING_LISTENER;

    static {
        REWARD_LISTENER = new ByteUtils();
        CLICK_LISTENER = new ByteUtils();
        // Pools and the empty array are created once, when the class loads, and are shared by all
        // callers.
        byteArrayPool = new ByteArrayPool(4);
        smallBytePool = new SmallBytePool(4);
        EMPTY_BYTES = new byte[0];
        LOGGING_LISTENER = new ByteUtils();
    }

    /**
     * Appends the parts in iteration order with the separator between them, never before the first
     * part or after the last. An empty iterable leaves the builder unchanged. For parts a, b, c
     * and separator ", " the builder gains "a, b, c". A null part throws NullPointerException,
     * possibly after earlier parts were already appended.
     */
    public static final StringBuilder joinTo(StringBuilder builder, Iterable parts, String separator) {
        Iterator iterator = parts.iterator();
        try {
            if(iterator.hasNext()) {
                Object first = iterator.next();
                Objects.requireNonNull(first);
                ((Appendable)builder).append(first instanceof CharSequence ? (CharSequence)first : first.toString());
                while(iterator.hasNext()) {
                    ((Appendable)builder).append(separator);
                    Object next = iterator.next();
                    Objects.requireNonNull(next);
                    ((Appendable)builder).append(next instanceof CharSequence ? (CharSequence)next : next.toString());
                }
            }

            return builder;
        }
        catch(IOException ioException) {
            // StringBuilder's append does not throw IOException, so this catch only satisfies the
            // Appendable signature.
            throw new AssertionError(ioException);
        }
    }

    @Pure public static void checkArgument(boolean condition, @Nullable String message) throws zzbu {
        if(!condition) {
            throw zzbu.SXt7(message, null);
        }
    }

    /**
     * Returns what peekFullyOrEnd reports. An EOFException becomes false when end of input is
     * allowed and is rethrown otherwise.
     */
    public static boolean readFullyOrEof(ExtractorInput2 input, byte[] target, int length, boolean allowEndOfInput) throws IOException {
        try {
            return input.peekFullyOrEnd(target, 0, length, allowEndOfInput);
        }
        catch(EOFException eofException) {
            if(!allowEndOfInput) {
                throw eofException;
            }

            return false;
        }
    }

    /**
     * Catching an InterruptedException clears the thread's interrupt flag, so this sets it again.
     * Other throwables are ignored.
     */
    public static void restoreInterrupt(Throwable t) {
        if(t instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
    }

    @Override  // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem item) {
    }

    /**
     * The argument must be a zza; any other type causes a ClassCastException.
     */
    @Override
    public void onClick(Object listener) {
        ((zza)listener).onAdClicked();
    }
}
