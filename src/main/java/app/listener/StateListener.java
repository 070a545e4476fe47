package app.listener;

import model.FileEntry;

public interface StateListener {

    void onToggle(boolean enabled);

    void onResult(FileEntry item, boolean success);
}
