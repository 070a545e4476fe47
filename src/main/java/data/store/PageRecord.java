/*
 * Immutable page name and page number with value equality over both.
 */
package data.store;

import androidx.annotation.NonNull;

public final class PageRecord {
    public PageRecord(@NonNull String name, int pageNumber) {
        this.name = name;
        this.pageNumber = pageNumber;
    }

    @NonNull
    public final String name;
    public final int pageNumber;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageRecord)) {
            return false;
        }
        PageRecord pageRecord = (PageRecord) o;
        // Equal when page numbers match and names are equal; name must be non-null for the final
        // comparison.
        if (pageNumber != pageRecord.pageNumber) {
            return false;
        }
        return name.equals(pageRecord.name);
    }

    @Override
    public final int hashCode() {
        // A name hash of 10 and page 3 give 10*31+3 = 313.
        return name.hashCode() * 31 + pageNumber;
    }
}
