/*
 * Orders InstanceItems oldest first by timestamp.
 */
package com.ironsource.mediationsdk.events;

import java.util.Comparator;

public final class TimestampComparator implements Comparator<InstanceItem> {
    public TimestampComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(InstanceItem instanceItem, InstanceItem instanceItem2) {
        // Equal timestamps return 1 whichever item comes first, so the result is never 0.
        return instanceItem.getTimestamp() >= instanceItem2.getTimestamp() ? 1 : -1;
    }
}
