/*
 * Captures a generic Type, either from a subclass's type argument or given directly, normalizes it
 * with $Gson$Types.SXt7, and caches its raw class and hash for equality checks.
 */
package app.typetoken;

import app.strings.StringTable;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {

    public final Class<? super T> rawType;
    public final Type type;
    public final int typeHash;

    @Override
    public final boolean equals(Object obj) {
        // Equality rests on the normalized type alone, so tokens made by either constructor for
        // the same type compare equal.
        if ((obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type)) {
            return true;
        }
        return false;
    }



    @Override
    public final int hashCode() {
        return this.typeHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

    /**
     * Must be called through a parameterized subclass, such as an anonymous new
     * TypeToken<List<String>>(){}; its first type argument becomes the type.
     */
    public TypeToken() {
        Type type = getClass().getGenericSuperclass();

        // A plain Class superclass means the subclass gave no type argument, so there is nothing
        // to capture.
        if (type instanceof Class) {
            throw new RuntimeException(StringTable.decode(""));
        }


        this.type = $Gson$Types.SXt7(((ParameterizedType) type).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();

    }

    public TypeToken(Type type2) {
        Objects.requireNonNull(type2);
        this.type = $Gson$Types.SXt7(type2);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();


    }
}
