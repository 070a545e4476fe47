/*
 * Function that turns a value of type F into a value of type T.
 */
package app.ads;

public interface Transformer2<F, T> {
    T apply(F f);
}
