package defaults;

// Tag names of the bundled remote-config defaults XML: <entry><key>..</key><value>..</value></entry>.
public final class DefaultsXml {
    public static final String ENTRY_TAG = "entry";
    public static final String KEY_TAG = "key";
    public static final String VALUE_TAG = "value";
}
