/*
 * Transforms a resource to a target width and height; as a Key2 it also feeds its identity into
 * cache-key digests.
 */
package app.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import resource.Resource;

/**
 * 资源转换接口，用于对资源进行转换操作
 * @param <T> 资源类型
 */
public interface ResourceTransformation<T> extends Key2 {
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> source, int width, int height);
}
