package com.ralrobex.ultimate.ui.home.more.largefile.data;

// Group header of one file type: title, size of the chosen files, size of all files, expanded state.
public final class FileSizeInfo {
    public final int title;
    public final LargeFilesType type;
    public long size;
    public long totalSize;
    public boolean selected;

    public FileSizeInfo(int title, LargeFilesType type) {
        this.title = title;
        this.type = type;
    }
}
