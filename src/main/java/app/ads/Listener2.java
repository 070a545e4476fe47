/*
 * Single callback that receives an AdLoaderBase from whoever holds it.
 */
package app.ads;

public interface Listener2 {
    void onResult(AdLoaderBase adLoaderBase);
}
