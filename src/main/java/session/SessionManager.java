package session;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

// State of the codeless-events session that TaskRunnable checks with the Graph API.
public final class SessionManager {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
    public static volatile Object currentSession;
    public static volatile SessionListener listener;
    public static volatile boolean checking;
    private static String sessionId;

    public static synchronized String sessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }
}
