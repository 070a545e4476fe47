package sort;

import com.ralrobex.ultimate.R;

// The photo list's sort orders; value is the mode ScanFileComparator takes.
public enum SortOption {
    SIZE(1, R.string.sort_by_size),
    TIME(2, R.string.sort_by_time),
    NAME(3, R.string.sort_by_name);

    public final int value;
    public final int title;

    SortOption(int value, int title) {
        this.value = value;
        this.title = title;
    }
}
