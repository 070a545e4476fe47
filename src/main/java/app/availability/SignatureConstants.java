/*
 * Registers three encoded strings with ErrorLogger.setPrefix once, when this class is first
 * initialized.
 */
package app.availability;

import logging.ErrorLogger;

public final class SignatureConstants extends PlayServicesUtil {

  public static final int DEFAULT_TYPE = 0;

  static {
    ErrorLogger.setPrefix("sdfl3uSYyNiY7LzN6ufg2c+lr9ro5up34c2j4tA=", "zdfjpd+i59Oj2JfJ5tXp5dOWmM/j6g==",
        "zdfjpdmh3N6m3M2W7tbl2tOg0Q==");
  }
}
