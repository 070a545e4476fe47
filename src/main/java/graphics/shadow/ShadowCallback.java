/*
 * Declares an empty interface with no methods in the shadow package.
 */
package graphics.shadow;

public interface ShadowCallback {

}
