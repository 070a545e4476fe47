/*
 * A Runnable that, when run, calls retry on the given ClientConnection with the status code
 * captured at construction.
 */
package app.apimanager;

public final class RetryRunnable implements Runnable {
    public final ClientConnection manager;
    public final int statusCode;

    public RetryRunnable(ClientConnection manager, int statusCode) {
        this.manager = manager;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        this.manager.retry(this.statusCode);
    }
}
