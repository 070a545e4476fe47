/*
 * A Callback whose two methods ignore their arguments and do nothing.
 */
package app.ads;

public final class NoOpListener implements Callback {
    @Override
    public final void onLoaded(AdRequestParcel request) {
    }

    @Override
    public final void onMessage(AdRequestContext2 context) {
    }
}
