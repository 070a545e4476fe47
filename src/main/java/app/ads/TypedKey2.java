/*
 * Pairs a class with a RequestHandler4 to form a value key whose equality and hash depend on both
 * fields.
 */
package app.ads;

import java.util.Arrays;

public final class TypedKey2 {
    public final Class type;
    public final RequestHandler4 params;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TypedKey2)) {
            return false;
        }
        TypedKey2 typedKey2 = (TypedKey2) obj;
        // Both the class and params must be equal; because the class is final, instanceof gives a
        // symmetric check.
        return typedKey2.type.equals(this.type) && typedKey2.params.equals(this.params);
    }

    @Override
    public final String toString() {
        String simpleName = this.type.getSimpleName();
        String valueOf = String.valueOf(this.params);
        return textformat.Concat.of("", textbuild.Builders.startWith(simpleName), valueOf);
    }

    public TypedKey2(Class cls, RequestHandler4 requestHandler) {
        this.type = cls;
        this.params = requestHandler;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys hash alike.
        return Arrays.hashCode(new Object[]{this.type, this.params});
    }
}
