/*
 * Callback contract for size, status, state-change, error, load-error and close notifications.
 */
package app.ads;

public interface AdEventListener9 {
    void onSize(int width, int height);

    void onStatusChanged(boolean isWifi, long extendDays);

    void onState(int event);

    void onError(Exception e);

    void onLoadError(String s, Exception e);

    void onClose();
}
