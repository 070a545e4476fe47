package callback;

// Holds the action a click hands on to.
public class CallbackHolder {
    public OnActionListener listener;

    public interface OnActionListener {
        void onAction();
    }
}
