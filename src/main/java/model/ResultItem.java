package model;

import com.ralrobex.ultimate.data.enums.ActionType;

// A tool suggested on the result page; items are equal when they lead to the same tool.
public final class ResultItem {
    public final int iconRes;
    public final int title;
    public final CharSequence subtitle;
    public final int buttonText;
    public final ActionType actionType;

    public ResultItem(int iconRes, int title, CharSequence subtitle, int buttonText, ActionType actionType) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.actionType = actionType;
    }

    public ResultItem(ActionType actionType) {
        this(0, 0, null, 0, actionType);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResultItem && ((ResultItem) other).actionType == actionType;
    }

    @Override
    public int hashCode() {
        return actionType == null ? 0 : actionType.hashCode();
    }
}
