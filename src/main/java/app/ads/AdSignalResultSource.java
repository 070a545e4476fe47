/*
 * Factory interface: create turns an AdRequestParcel into an ExecutableFuture.
 */
package app.ads;

public interface AdSignalResultSource {
    ExecutableFuture create(AdRequestParcel adRequestParcel);
}
