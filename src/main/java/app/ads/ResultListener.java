/*
 * Callback that receives a ResultEvent through onResult.
 */
package app.ads;

public interface ResultListener {
    void onResult(ResultEvent result);
}
