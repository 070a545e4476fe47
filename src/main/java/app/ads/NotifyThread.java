/*
 * Runs a Source built with a null argument on its own thread and passes the stored message to
 * handle.
 */
package app.ads;

public final class NotifyThread extends Thread {
    public final String message;

    public NotifyThread(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        new Source(null).handle(this.message);
    }
}
