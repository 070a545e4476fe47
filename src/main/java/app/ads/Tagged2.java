package app.ads;

/**
 * Marker interface.
 */
public interface Tagged2 {}
