/*
 * Interface with one no-argument method, flush, whose meaning implementers define.
 */
package app.ads;

public interface Releasable {
    void flush();
}
