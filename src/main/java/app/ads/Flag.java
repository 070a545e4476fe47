/*
 * Empty marker interface that declares no methods and adds no behavior.
 */
package app.ads;

public interface Flag {}
