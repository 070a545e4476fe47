/*
 * Single-method interface that tests an arbitrary object and answers true or false.
 */
package app.ads;

public interface Predicate {

    boolean test(Object obj);
}
