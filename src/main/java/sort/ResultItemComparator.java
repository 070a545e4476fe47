package sort;

import model.ResultItem;

import java.util.Comparator;

// Suggested tools in the order the tools are declared.
public final class ResultItemComparator implements Comparator<ResultItem> {
    public static final ResultItemComparator INSTANCE = new ResultItemComparator();

    @Override
    public int compare(ResultItem a, ResultItem b) {
        return Integer.compare(a.actionType.ordinal(), b.actionType.ordinal());
    }
}
