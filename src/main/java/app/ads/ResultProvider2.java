/*
 * Interface exposing an int code and a FutureResult.
 */
package app.ads;

public interface ResultProvider2 {
    int getCode();

    FutureResult getResult();
}
