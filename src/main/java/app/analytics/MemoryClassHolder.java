/*
 * Holds the Class object of libcore.io.Memory and a constant.
 */
package app.analytics;

import libcore.io.Memory;

public final class MemoryClassHolder {

     public static final int VALUE;

    public static Class getMemoryClass()
    {
        return Memory.class;
    }

    static {
        // VALUE is always 0.
        VALUE = 0;
        Class<Memory> cls = Memory.class;
    }
}
