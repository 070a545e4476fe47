/*
 * Abstract BaseSession subtype with no members, returned by AdapterFactory2.createTransport.
 */
package app.ads;

public abstract class AdSession2 extends BaseSession {
}
