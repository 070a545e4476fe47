package comparators;

import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry;

import java.util.Comparator;

// Largest files first.
public final class FileEntryComparator implements Comparator<FileEntry> {
    public static final FileEntryComparator INSTANCE = new FileEntryComparator();

    @Override
    public int compare(FileEntry a, FileEntry b) {
        return Long.compare(b.size, a.size);
    }
}
