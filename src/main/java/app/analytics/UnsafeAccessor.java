/*
 * Fills in typed reads and writes on MemoryAccessor, picking UnsafeAccess's big-endian or default
 * byte routines by the bigEndian switch, and storing floats and doubles as their raw int and long
 * bits.
 */
package app.analytics;

import sun.misc.Unsafe;

public final class UnsafeAccessor extends MemoryAccessor {
    public UnsafeAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
        return UnsafeAccess.bigEndian ? UnsafeAccess.getBooleanBigEndian(target, offset) : UnsafeAccess.getBoolean(target, offset);
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        // A boolean is stored as a single byte, 1 for true and 0 for false.
        if (UnsafeAccess.bigEndian) UnsafeAccess.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
        else UnsafeAccess.putByte(target, offset, value ? (byte) 1 : (byte) 0);
    }

    @Override
    public final float getFloat(Object target, long offset) {

        return Float.intBitsToFloat(getInt(target, offset));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {

        // Bit-exact round trip, for example 1.0f becomes 0x3F800000; floatToIntBits folds every
        // NaN to one canonical pattern.
        putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public final double getDouble(Object target, long offset) {

        return Double.longBitsToDouble(getLong(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {

        // Same scheme in 64 bits through getLong and putLong.
        putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (UnsafeAccess.bigEndian) UnsafeAccess.putByteBigEndian(target, offset, value);
        else UnsafeAccess.putByte(target, offset, value);
    }
}
