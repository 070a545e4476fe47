// Stand-in for a piece of firebase-messaging (not served by any registry): only what the app calls.
package messaging;

public final class TaskHolder {
    public interface TaskCompleteListener {
        void onTaskComplete();
    }
}
