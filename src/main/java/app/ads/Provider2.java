/*
 * Marker subtype of ValueProvider3 that adds no methods.
 */
package app.ads;

public interface Provider2 extends ValueProvider3 {}
