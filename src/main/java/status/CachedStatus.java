package status;

import java.util.ArrayList;
import java.util.List;

/** The last security scan: when it ran and the packages it went over. */
public final class CachedStatus {
    public long timestamp;
    public List<String> items = new ArrayList<>();
}
