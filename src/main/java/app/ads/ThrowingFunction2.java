/*
 * A function from one object to another whose apply may throw any exception.
 */
package app.ads;

public interface ThrowingFunction2 {
    Object apply(Object obj) throws Exception;
}
