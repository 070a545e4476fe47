package model;

// Section title of the settings list.
public final class HeaderItem {
    public final int title;

    public HeaderItem(int title) {
        this.title = title;
    }
}
