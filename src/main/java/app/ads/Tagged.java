/*
 * Declares no members; implementing it only marks a type as Tagged.
 */
package app.ads;

public interface Tagged {
}
