/*
 * Adds no members to CommonUtils2 and only gives that behaviour a concrete type of its own.
 */
package app.ads;

public class DefaultWorker extends CommonUtils2 {}
