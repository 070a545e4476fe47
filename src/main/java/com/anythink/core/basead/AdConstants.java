/*
 * Holds sixteen shared string constants in the nested StringKeys class. Each one is produced by
 * BarcodeHelper.decode when the class is first initialized, so other code can read the same values
 * without decoding them again.
 */
package com.anythink.core.basead;

import app.datamatrix.BarcodeHelper;

public final class AdConstants {

    /**
     * Every field is static final, so each decode call runs exactly once during class
     * initialization and the results are never reassigned.
     */
    public static final class StringKeys {
        public static final String keyA = BarcodeHelper.decode("");
        public static final String keyB = BarcodeHelper.decode("");
        public static final String keyC = BarcodeHelper.decode("");
        public static final String keyD = BarcodeHelper.decode("");
        public static final String keyE = BarcodeHelper.decode("");
        public static final String keyF = BarcodeHelper.decode("");
        public static final String keyG = BarcodeHelper.decode("");
        public static final String keyH = BarcodeHelper.decode("");
        public static final String keyI = BarcodeHelper.decode("");
        public static final String keyJ = BarcodeHelper.decode("");
        public static final String keyK = BarcodeHelper.decode("");
        public static final String keyL = BarcodeHelper.decode("");
        public static final String keyM = BarcodeHelper.decode("");
        public static final String keyN = BarcodeHelper.decode("");
        public static final String keyO = BarcodeHelper.decode("");
        public static final String keyP = BarcodeHelper.decode("");
    }

}
