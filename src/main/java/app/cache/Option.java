/*
 * A named, typed load option. Its key string alone defines identity, it may carry a default value,
 * and its Updater decides how a stored value contributes to a cache-key digest. Options stores
 * values against these objects and, when digesting, lazily fills keyBytes from the key.
 */
package app.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

import Flags.Checks;

import java.security.MessageDigest;

/**
 * 选项类，表示加载选项的键值对
 * @param <T> 选项值的类型
 */
public final class Option<T> {
    @Nullable
    public final T defaultValue;

    /**
     * Encoded bytes of key, null until Options.updateDigest first needs them; volatile so a value
     * written by one thread is seen by others, and a race only repeats the same encoding.
     */
    public volatile byte[] keyBytes;

    /**
     * Contributes nothing to the digest, so options built with it never change a cache key.
     */
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public final void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {  }
    };

    @NonNull
    public final String key;

    @NonNull
    public final Updater<T> updater;

    /**
     * A null or empty key is rejected with IllegalArgumentException before any field is set; a
     * null updater is refused by Checks.requireNotNull.
     */
    public Option(@NonNull String key, @Nullable T defaultValue, @NonNull Updater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(BarcodeHelper.decode("\uEFB0\uE0C0\uEAE7\uEEDD\uE724\uEC85\uE6A1\uE63D\uEC83\uEBB4\uED8B\uE851\uEBD0\uE4C7\uE563\uDAE7\uEEE5\uE838\uEE5F\uE097\uEB87\uEEA9\uE710\uEB3E\uD8A8\uED21\uE7D2\uF133\uE5D8\uDCCC\uF2BE\uE090\uEB2B\uE8B6\uEC9A\uE44D\uDE30\uE10C\uEFE4\uEE80\uE1DF\uE7E2\uED12\uEADD\uE869\uDCD0\uEA58\uE3D8\uF49D\uDDF2\uE63F\uEA6D\uE6FA\uEA1A\uF39C\uE92D\uEADC\uED67\uDFCD\uE08D\uE215\uDB5A\uE056"));
        }  else {
            this.key = key;
            this.defaultValue = defaultValue;
            Checks.requireNotNull(updater);
            this.updater = updater;
        }
    }

    @NonNull
    public static <T> Option<T> memory(@NonNull String key, @NonNull T defaultValue) {
        // The unchecked cast is harmless because the shared empty updater never reads the value.
        return new Option<>(key, defaultValue, (Updater<T>) EMPTY_UPDATER);
    }

    @NonNull
    public static <T> Option<T> of(@NonNull String key) {
        // Same as memory but with a null default, so Options.get returns null when no value is
        // stored.
        return new Option<>(key, null, (Updater<T>) EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only the key is compared: two options with the same key but different defaults or
        // updaters are equal and share one slot in an Options map.
        if (obj instanceof Option) {
            Option<?> other = (Option<?>) obj;
            return this.key.equals(other.key);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return BarcodeHelper.decode("\uEA75\uE4F5\uE546\uE94E\uEB19\uE7CE\uEC82\uE9AE\uE6FA\uEEB8\uDA0E") + this.key + "'}";
    }

    public interface Updater<T> {
        /**
         * Called for each stored value when digesting; keyBytes are the option's key encoded with
         * Key2.CHARSET.
         */
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
