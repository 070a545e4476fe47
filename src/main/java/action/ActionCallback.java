package action;

import com.ralrobex.ultimate.data.enums.ActionType;

// Clicks on the result page list: a risky app to uninstall, or a tool to open.
public interface ActionCallback {
    void onAction(String packageName);

    void onAction(ActionType type);
}
