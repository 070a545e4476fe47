package database;

/** Rows read from a cursor: maps each to an item of two strings. */
public final class BundleWrapper {
    public static final String KEY = "";

    public interface Mapper {
        Object apply(Object obj);
    }

    public static final class Item {
        public final String first;
        public final String second;

        public Item(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
