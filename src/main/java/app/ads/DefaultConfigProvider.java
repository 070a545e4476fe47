package app.ads;

/**
 * Supplies the shared CryptoProvider held by SignatureVerifier.
 */
public final class DefaultConfigProvider implements PrimitiveSupplier {
    @Override
    public CryptoProvider get() {
        return SignatureVerifier.NULL_HOLDER;
    }
}
