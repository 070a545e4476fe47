/*
 * Callbacks JunkAdapter raises for permission taps, child checks and total size.
 */
package ARG;

public interface JunkAdapterListener {
    void onPermissionClick();

    void onChildChecked(long j, boolean z);

    void onTotalSizeChanged(long j);
}
