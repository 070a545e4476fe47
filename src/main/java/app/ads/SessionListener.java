/*
 * Callback interface for session changes, pauses, endings with an int code, and resets.
 */
package app.ads;

public interface SessionListener {
    void onSessionChanged(TaskHandle task, DataSpec dataSpec, boolean flag);

    void onSessionPaused(DataSpec dataSpec, boolean flag);

    void onSessionEnded(DataSpec dataSpec, boolean flag, int code);

    void onSessionReset();
}
