/*
 * Interface that declares no methods, so implementing it adds no obligations.
 */
package app.ads;

public interface Marker11 {
}
