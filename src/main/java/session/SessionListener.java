package session;

// Told when the server turns the codeless-events session on.
public interface SessionListener {
    void onEnabled();
}
