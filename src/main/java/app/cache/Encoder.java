/*
 * Contract for writing one value to a file under the given options; encode returns whether the
 * write succeeded.
 */
package app.cache;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 编码器接口，用于将数据编码为文件
 * @param <T> 待编码的数据类型
 */
public interface Encoder<T> {
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
