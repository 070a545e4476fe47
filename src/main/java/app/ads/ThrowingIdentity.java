package app.ads;

/**
 * Equality and hashing are not supported for this type.
 */
public final class ThrowingIdentity {

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
