/*
 * Supplies the session as a KeyProto through one getter.
 */
package app.ads;

public interface SessionSource {
    KeyProto getSession();
}
