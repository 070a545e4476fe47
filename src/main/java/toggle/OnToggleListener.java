package toggle;

/** Told when a switch for a key is turned on or off. */
public interface OnToggleListener {
    void onToggle(String key, boolean checked);
}
