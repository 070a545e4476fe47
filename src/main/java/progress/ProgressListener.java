package progress;

/**
 * A listener interface for receiving progress callbacks.
 */
public interface ProgressListener {
    void onUpdate(long progress);

    void onTick(long delta);

    void onPermissionClick();
}
