/*
 * Declares one callback that receives a single result object of any type.
 */
package app.ads;

public interface ResultCallback
{
    void onResult(Object result);
}
