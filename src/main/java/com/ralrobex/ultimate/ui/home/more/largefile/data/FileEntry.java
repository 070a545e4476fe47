package com.ralrobex.ultimate.ui.home.more.largefile.data;

// A large file found on the device; selected when chosen for deletion.
public final class FileEntry {
    public final String name;
    public final String path;
    public final long size;
    public final long lastModified;
    public final LargeFilesType type;
    public boolean selected;

    public FileEntry(String name, String path, long size, long lastModified, LargeFilesType type) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        this.type = type;
    }
}
