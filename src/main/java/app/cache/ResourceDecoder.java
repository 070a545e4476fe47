/*
 * Decodes raw source data into a Resource: handles reports whether the source is accepted under
 * the options, and decode builds one sized to width and height, or null.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import resource.Resource;

/**
 * 资源解码器接口，用于将原始数据解码为资源
 * @param <T> 原始数据类型
 * @param <Z> 解码后的资源类型
 */
public interface ResourceDecoder<T, Z> {
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options) throws IOException;
}
