/*
 * Single-method callback contract; implementers run their work when zza is called.
 */
package app.ads;

public interface Action {
    void zza();
}
