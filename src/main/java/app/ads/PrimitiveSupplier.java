/*
 * Single-method supplier that hands out a CryptoProvider from get.
 */
package app.ads;

public interface PrimitiveSupplier {
    public CryptoProvider get();
}
