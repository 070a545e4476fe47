// Stand-in for a piece of firebase-messaging (not served by any registry): only what the app calls.
package messaging;

public final class MessagingHelper {
    public static final int INIT_MARKER = 0;
}
