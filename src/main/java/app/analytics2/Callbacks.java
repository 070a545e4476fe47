/*
 * Declares no methods, so implementing it adds no behavior or contract.
 */
package app.analytics2;

public interface Callbacks {
}
