/*
 * Empty interface that declares no methods, usable only as a type tag.
 */
package app.ads;

public interface AdListenerMarker {
}
