/*
 * Mutable session record; a new one has count 0, no attributes, an empty label and an expiresAt of
 * -1.
 */
package app.ads;

import java.util.HashMap;

public final class SessionState {
    public int count;
    public HashMap attributes;
    public long expiresAt;
    public String label;

    public SessionState() {
        this.count = 0;
        this.attributes = new HashMap<>();
        this.label = "";
        this.expiresAt = -1;
    }
}
