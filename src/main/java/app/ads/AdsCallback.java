/*
 * Declares no members, so it serves only as a type marker.
 */
package app.ads;

public interface AdsCallback {}
