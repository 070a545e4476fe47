/*
 * Closes an optional session by setting its request queue's state to 1 and draining that queue.
 */
package app.ads;

public final class SessionCloser {
    public com.google.android.gms.internal.ads.G1F_2 session = null;

    public final void close() {
        com.google.android.gms.internal.ads.G1F_2 builder = this.session;
        // With no session set there is nothing to close.
        if (builder != null) {
            AdRequestQueue requestQueue = (AdRequestQueue) builder.B;
            // Holding the queue's lock makes the state change and drain one step for other code
            // synchronized on the queue.
            synchronized (requestQueue) {
                requestQueue.state = 1;
                requestQueue.drainQueue();
            }
        }
    }
}
