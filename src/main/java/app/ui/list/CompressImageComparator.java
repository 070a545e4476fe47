/*
 * Orders CompressImage items by a mode fixed at construction, and the arguments are swapped in
 * each comparison. For example, in mode 2, sizes 10 and 30 sort as 30 then 10.
 */
package app.ui.list;

import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

import java.util.Comparator;

public final class CompressImageComparator implements Comparator {

    public final int sortMode;

    public CompressImageComparator(int i) {
        this.sortMode = i;
    }

    // Descending order: 1 by date added, 2 by size, otherwise by path.
    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.sortMode;
        CompressImage compressImage = (CompressImage) obj;
        CompressImage compressImage2 = (CompressImage) obj2;
        // Path order uses String.compareTo, which compares char values and is therefore
        // case-sensitive.
        return i == 1 ? Long.compare(compressImage2.dateAdded, compressImage.dateAdded) : i == 2 ? Long.compare(compressImage2.size, compressImage.size) : compressImage2.path.compareTo(compressImage.path);
    }

}
