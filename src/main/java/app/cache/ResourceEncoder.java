/*
 * An Encoder for Resource values that also reports, from the load options, which EncodeStrategy to
 * use.
 */
package app.cache;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import resource.Resource;

/**
 * 资源编码器接口，用于将资源编码为原始数据
 * @param <T> 资源类型
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
        @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options loadOptions);
}
