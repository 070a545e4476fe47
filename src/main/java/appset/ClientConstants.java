/*
 * Holds the int constant DEFAULT_VALUE, which is set to 0 when the class initializes.
 */
package appset;

public final class ClientConstants {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    ClientConstants.class.getClassLoader();
  }
}
