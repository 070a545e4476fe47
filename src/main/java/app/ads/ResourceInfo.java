/*
 * Name and length pair. The no-argument form holds null and -1, and isValid needs a non-null name
 * and a length of at least zero.
 */
package app.ads;

public final class ResourceInfo {

    public final long length;

    public final String name;

    public ResourceInfo() {
        this.name = null;
        this.length = -1L;
    }

    public ResourceInfo(String str, long j) {
        this.name = str;
        this.length = j;
    }

    public final boolean isValid() {
        return this.name != null && this.length >= 0;
    }
}
