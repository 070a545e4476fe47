/*
 * Exposes a fixed array of decoded strings through a(), together with a nested class a_3 that has
 * no fields or methods and whose single instance sits in field a. b_2 in this package reads the
 * array through a() and hands it to r.a to build its JSON object. The array is built once, when
 * the class is first loaded, and is never rebuilt afterwards.
 */
package com.ironsource.environment.f;

import app.datamatrix.BarcodeHelper;

public final class a_2 {
    /**
     * Built through the byte constructor; b_2 reads this field into a local and does nothing else
     * with it.
     */
    public static final a_3 a = new a_3((byte) 0);
    /**
     * a() returns this same array object rather than a copy, so a write by any caller changes what
     * every later caller and every later b_2 sees.
     */
    public static final String[] SXt7 = {BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode("")};

    /**
     * Every call returns the identical reference, so comparing two results with == always gives
     * true.
     */
    public static final String[] a() {
        return SXt7;
    }

    public static final class a_3 {
        private a_3() {
        }

        /**
         * The byte argument is ignored; the call only forwards to the private no-argument
         * constructor.
         */
        public a_3(byte marker) {
            this();
        }
    }
}
