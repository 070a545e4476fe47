/*
 * Callback that receives an AdSource and a TimelineSource; AdLoadFailureListener implements it.
 */
package app.ads;

public interface ResultCallback4 {

    void onResult(
        final AdSource source,
        final TimelineSource timeline);

}
