/*
 * Maps index i to the value i + 1 for three screen modes, and ScreenModeHelper switches on that
 * value.
 */
package com.ironsource.sdk.screen;

import com.ironsource.sdk.data.ProductType;

public final class ScreenModeMap {

    public static final int[] mapping = new int[ProductType.ScreenMode.all().length];

    static {
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
