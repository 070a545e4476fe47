/*
 * Holds a fixed list of two decoded strings, which b_2 in this package copies as its starting
 * list.
 */
package com.ironsource.environment.d;

import app.datamatrix.BarcodeHelper;

import java.util.List;

public final class a_2 {
    public final List<String> SXt7 =
            BarcodeHelper.listOf(new String[]{BarcodeHelper.decode("y9vf2w=="), BarcodeHelper.decode("1snq")});
}
