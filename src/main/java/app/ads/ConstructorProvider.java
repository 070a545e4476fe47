package app.ads;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Supplies a constructor found by reflection.
 */
public interface ConstructorProvider {

    /**
     * @return the {@link Constructor} or {@code null}.
     */
    @Nullable
    Constructor getConstructor2() throws InvocationTargetException, IllegalAccessException, NoSuchMethodException, ClassNotFoundException;
}
