/*
 * Callback contract for a boolean toggle and a per-FileEntry success or failure result.
 */
package app.listener;

import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry;

public interface StateListener {

    void onToggle(boolean enabled);

    void onResult(FileEntry item, boolean success);
}
