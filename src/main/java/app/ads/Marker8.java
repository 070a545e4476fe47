/*
 * Declares no members, so implementing it adds only the type.
 */
package app.ads;

public interface Marker8 {}
