/*
 * Declares no members, so implementing it adds no behaviour to a type.
 */
package app.analytics2;

public interface ListenerBinding {}
