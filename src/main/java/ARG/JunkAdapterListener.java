package ARG;

public interface JunkAdapterListener {
    void onSelectionChanged();

    void onChildChecked(long j, boolean z);

    void onTotalSizeChanged(long j);
}
