/*
 * Owns a session tracker, event timer and connection holder, each constructed with this instance
 * as owner, and reports that it cannot finish.
 */
package app.analytics2;

import android.os.Looper;

import app.analytics.MainHandler;

public final class AppComponent extends BaseComponent {
    public final SessionTracker dispatcher = new SessionTracker(this);
    public final EventTimer timer = new EventTimer(this);
    public final ConnectionHolder connectionHolder = new ConnectionHolder(this);
    public MainHandler mainHandler;

    public AppComponent(AppComponents service) {
        super(service);
    }

    @Override
    public final boolean canFinish() {
        return false;
    }

    /**
     * Main thread only; the handler is created once and reused on later calls.
     */
    public final void ensureMainHandler() {
        checkMainThread();
        if(mainHandler == null)
            mainHandler = new MainHandler(Looper.getMainLooper());
    }
}
