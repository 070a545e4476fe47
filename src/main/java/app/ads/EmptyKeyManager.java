/*
 * Declares a key manager that adds nothing to KeyManagerSupport.
 */
package app.ads;

public final class EmptyKeyManager extends KeyManagerSupport {
}
