package app.util4;

import androidx.annotation.NonNull;

/** Consumer for a pair of objects. Useful when its necessary to consume two values. */
public interface PairConsumer<T, U> {
    void accept(@NonNull T t, @NonNull U u);
}
