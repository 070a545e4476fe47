/*
 * Click handler for a result item that passes the item's key to an ActionCallback. Both the key
 * and the callback are fixed at construction.
 */
package app.result;

import android.view.View;

import action.ActionCallback;

public final class ItemClickListener implements View.OnClickListener {
    public final ActionCallback listener;
    public final String itemKey;

    public ItemClickListener(ActionCallback listener, String itemKey) {
        this.listener = listener;
        this.itemKey = itemKey;
    }

    @Override
    public final void onClick(View v) {
        ActionCallback callback = this.listener;
        String key = this.itemKey;
        // A null callback turns clicks into no-ops instead of throwing.
        if (callback != null) {
            callback.onAction(key);
        }
    }
}
