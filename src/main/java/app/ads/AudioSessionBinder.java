/*
 * Copies a session identity's log session id onto an AudioTrack, but skips the platform's
 * LOG_SESSION_ID_NONE value.
 */
package app.ads;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class AudioSessionBinder {
    public static void bindLogSession(AudioTrack audioTrack, SessionIdentity identity) {
        LogSessionHolder holder = identity.logSession;
        // A missing holder throws NullPointerException before the track is touched.
        Objects.requireNonNull(holder);
        LogSessionId logSessionId = holder.logSessionId;
        if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            audioTrack.setLogSessionId(logSessionId);
        }
    }
}
