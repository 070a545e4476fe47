/*
 * Collects option values for one load and doubles as a cache key. Values live in an ArrayMap keyed
 * by Option; equality and hashing delegate to that map, so two instances with the same option keys
 * and equal values match. updateDigest walks the entries, caching each option's encoded key on
 * first use and handing it, the value and the digest to that option's updater. get falls back to
 * the option's default only when the option is absent.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

import app.util.ArrayMap;

import collection.ConfigRecord;

import java.security.MessageDigest;

/**
 * 选项类，用于存储和管理加载选项
 */
public final class Options implements Key2 {

    public final ArrayMap<Option<?>, Object> map = new ArrayMap<>();

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // Entries are visited by index, so the digest follows the map's internal order.
        for (int i = 0; i < ((ConfigRecord<?, ?>) map).size; ++i) {
            Option<?> key = map.keyAt(i);
            Object value = this.map.valueAt(i);
            // 使用类型擦除的方式处理
            Option option = key;
            Option.Updater updater = option.updater;
            // Caching on the shared Option means the encoding is paid once per option across all
            // Options instances.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key2.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    @Nullable
    public final <T> T get(@NonNull Option<T> option) {
        // containsKey is checked first so an explicitly stored null is returned as null instead of
        // being replaced by the default; the cast is unchecked.
        return this.map.containsKey(option) ? (T) this.map.getOrDefault(option, null) : option.defaultValue;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            Options other = (Options) obj;
            return this.map.equals(other.map);
        } else {
            return false;
        }
    }

    public final void putAll(@NonNull Options options) {
        // Copies the given instance's entries into this map, which changes equals, hashCode and
        // the digest of this instance.
        this.map.putAll(options.map);
    }

    public final int hashCode() {
        return this.map.hashCode();
    }

    public final String toString() {
        return BarcodeHelper.decode("\uEA75\uE4F5\uE546\uE94E\uEB19\uE7CE\uEC82\uE9AE\uE6FA\uEEB8\uE08E\uE81E\uE568\uE98F\uE6D3\uE8FE\uEB4D\uE506\uED60\uE160\uE85E\uDC12") + this.map + "}";
    }
}
