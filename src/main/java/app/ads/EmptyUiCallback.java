/*
 * Implements Marker10 with no members, adding no behaviour of its own.
 */
package app.ads;

public final class EmptyUiCallback implements Marker10 {}
