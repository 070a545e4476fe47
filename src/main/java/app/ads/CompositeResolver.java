/*
 * Answers type queries by asking delegate resolvers in order and using the first one that supports
 * the class.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

public final class CompositeResolver implements TypeResolver {
    public final TypeResolver[] delegates;

    public CompositeResolver(TypeResolver... resolvers) {
        this.delegates = resolvers;
    }

    @Override
    public final boolean supports(Class c) {
        TypeResolver[] resolvers = this.delegates;
        // Only the first two delegates are consulted, so the array must hold at least two, and any
        // beyond two are ignored.
        for (int i = 0; i < 2; i++) {
            if (resolvers[i].supports(c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ResolvedType resolve(Class c) {
        TypeResolver[] resolvers = this.delegates;
        for (int i = 0; i < 2; i++) {
            TypeResolver resolver = resolvers[i];
            if (resolver.supports(c)) {
                return resolver.resolve(c);
            }
        }
        // If neither delegate supports the class, resolve throws UnsupportedOperationException
        // with the class name appended to the message.
        String name = c.getName();
        throw new UnsupportedOperationException(StringDecoder.decode("").concat(name));
    }
}
