/*
 * Provides two schema singletons, each set once when the class loads; the lite one is always a
 * UXdsD_2 instance.
 */
package com.google.protobuf;

public final class YuTxfm_2 {
    private static final DP_2 FULL_SCHEMA = loadSchemaForFullRuntime();
    private static final DP_2 LITE_SCHEMA = new UXdsD_2();

    public static DP_2 full() {
        return FULL_SCHEMA;
    }

    public static DP_2 lite() {
        return LITE_SCHEMA;
    }

    private static DP_2 loadSchemaForFullRuntime() {
        try {
            Class<?> newInstanceSchema = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            return (DP_2) newInstanceSchema.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            // Any failure to find or construct the class leaves the full schema null, so full()
            // then returns null.
            return null;
        }
    }
}
