/*
 * Parses a JSON configuration string through the JsonWrapper base and copies selected entries into
 * public fields. A string that fails to parse leaves an empty object, so every has check fails and
 * the fields keep their defaults.
 */
package com.ironsource.sdk.data;

import app.datamatrix.BarcodeHelper;

    /**
         * this class is responsible for reading the configuration in a json format
         */
public final class ConfigReader extends JsonWrapper {

    // keys
    public static String FIRST_KEY = BarcodeHelper.decode("");

    public static String SECOND_KEY = BarcodeHelper.decode(""
    );

    public static String THIRD_KEY = BarcodeHelper.decode("");

    public static String FOURTH_KEY = BarcodeHelper.decode("");

    public static String FIFTH_KEY = BarcodeHelper.decode("");

    public boolean includeFourth;

    public String firstValue;

    public String fourthValue;


    public ConfigReader(final String config) {

        super(config);

        if (has(FIRST_KEY)) {
            getString(FIRST_KEY);
        }

        if (has(SECOND_KEY)) {
            firstValue = getString(SECOND_KEY);
            // includeFourth becomes true whenever SECOND_KEY is present, whatever value that key
            // holds.
            includeFourth = true;
        }

        if (has(THIRD_KEY)) {
            getString(THIRD_KEY);
        }

        if (has(FOURTH_KEY)) {
            getString(FOURTH_KEY);
        }

        if (has(FIFTH_KEY)) {
            fourthValue = getString(FIFTH_KEY);
        }
    }

}
