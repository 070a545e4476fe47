/*
 * Orders ScanFile items by a mode fixed at construction, and the arguments are swapped in each
 * comparison. For example, in mode 1, sizes 5 and 9 sort as 9 then 5.
 */
package app.ui.list;

import com.ralrobex.ultimate.utils.scanfiles.ScanFile;

import java.util.Comparator;

public final class ScanFileComparator implements Comparator {

    public final int sortMode;

    // Descending order: 1 by size, 2 by modified time, otherwise by name.
    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.sortMode;
        ScanFile scanFile = (ScanFile) obj;
        ScanFile scanFile2 = (ScanFile) obj2;
        // Name order uses String.compareTo, so it is case-sensitive by char value.
        return i == 1 ? Long.compare(scanFile2.size, scanFile.size) : i == 2 ? Long.compare(scanFile2.modifiedTime, scanFile.modifiedTime) : scanFile2.name.compareTo(scanFile.name);
    }

    public ScanFileComparator(int i) {
        this.sortMode = i;
    }

}
