package menu;

import sort.SortOption;

public interface OnSortSelectedListener {
    void onSortSelected(SortOption option);
}
