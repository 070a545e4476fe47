/*
 * MemoryAccessor that uses sun.misc.Unsafe for object-field access and libcore Memory for raw
 * addresses. Floats and doubles are stored through their int and long bit patterns. Boolean and
 * byte access goes to big- or little-endian helpers in MemoryAccessor2, chosen by its bigEndian
 * flag. Raw addresses are narrowed to int before they reach Memory.
 */
package app.ads;

import libcore.io.Memory;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final byte getByte(long address) {
        // The cast keeps only the low 32 bits: address 0x100000010 reads from 0x10.
        return Memory.peekByte((int) address);
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        // Stores true as byte 1 and false as byte 0, using the helper that matches the endian
        // flag.
        if (MemoryAccessor2.bigEndian) {
            MemoryAccessor2.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
        } else {
            MemoryAccessor2.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
        if (MemoryAccessor2.bigEndian) {
            return MemoryAccessor2.getBooleanBigEndian(target, offset);
        } else {
            return MemoryAccessor2.getBooleanLittleEndian(target, offset);
        }
    }

    @Override
    public final float getFloat(Object target, long offset) {
        // Reads the raw 32 bits and reinterprets them; the int 0x3F800000 yields 1.0f.
        return Float.intBitsToFloat(((Unsafe) this.target).getInt(target, offset));
    }

    @Override
    public final double getDouble(Object target, long offset) {
        return Double.longBitsToDouble(((Unsafe) this.target).getLong(target, offset));
    }

    /**
     * floatToIntBits collapses every NaN to one canonical pattern, so a NaN's original bits are
     * not preserved.
     */
    @Override
    public final void putFloat(Object target, long offset, float value) {
        ((Unsafe) this.target).putInt(target, offset, Float.floatToIntBits(value));
    }

    /**
     * doubleToLongBits likewise stores all NaN values with a single canonical bit pattern.
     */
    @Override
    public final void putDouble(Object target, long offset, double value) {
        ((Unsafe) this.target).putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void copyMemory(long srcOffset, byte[] target, long targetIndex, long length) {
        // Copies length bytes from the raw address into target starting at targetIndex. All three
        // longs are narrowed to int first.
        Memory.peekByteArray((int) srcOffset, target, (int) targetIndex, (int) length);
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (MemoryAccessor2.bigEndian) {
            MemoryAccessor2.putByteBigEndian(target, offset, value);
        } else {
            MemoryAccessor2.putByteLittleEndian(target, offset, value);
        }
    }
}
