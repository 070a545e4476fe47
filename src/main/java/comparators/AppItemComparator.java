package comparators;

import app.keys.CacheKey;

import java.util.Comparator;

// Installed apps, largest first.
public final class AppItemComparator implements Comparator<CacheKey> {
    public static final AppItemComparator DEFAULT = new AppItemComparator();

    @Override
    public int compare(CacheKey a, CacheKey b) {
        return Long.compare(b.offset, a.offset);
    }
}
