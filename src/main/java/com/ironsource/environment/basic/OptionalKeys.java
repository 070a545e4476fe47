/*
 * Holds the key list that BasicEnvironmentInfoProvider copies on construction and requests.
 */
package com.ironsource.environment.basic;

import app.datamatrix.BarcodeHelper;

import java.util.List;

public final class OptionalKeys {
    public final List<String> keys = BarcodeHelper.singletonList(BarcodeHelper.decode("y9vf2w=="));
}
