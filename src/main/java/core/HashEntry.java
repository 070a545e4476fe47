package core;

/** A named hash sent with the scan request. */
public final class HashEntry {
    public final String name;
    public String value;

    public HashEntry(String name) {
        this.name = name;
    }
}
