/*
 * Static helpers over sun.misc.Unsafe for raw reads and writes of object fields, array elements
 * and native memory. Class initialization obtains Unsafe and picks a MemoryAccessor by probing
 * libcore.io.Memory through reflection. It then records capability flags (bulk array access, a
 * Buffer address field) and the offsets that later calls rely on. Most methods delegate to
 * accessor or cast accessor.target back to Unsafe, so they need a non-null accessor, and callers
 * should check the matching capability flag first.
 */
package app.ads;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.AccessController;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.strings.StringTable;
import libcore.io.Memory;

import sun.misc.Unsafe;

public final class MemoryAccessor2 {

    /**
     * Null when the privileged lookup fails, which also leaves accessor null.
     */
    public static final Unsafe UNSAFE = getUnsafe();
    /**
     * Null when Unsafe is unavailable or Memory lacks both probed method sets; every method that
     * dereferences it then throws NullPointerException.
     */
    public static final MemoryAccessor accessor;
    /**
     * True on big-endian hardware; callers can use it to choose between the BigEndian and
     * LittleEndian byte helpers.
     */
    public static final boolean bigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    /**
     * True only when accessor exists, both probed Unsafe methods resolve and a Buffer address
     * field was found; it guards getBufferAddress.
     */
    public static final boolean hasAddressField;
    /**
     * True only when all nine probed Unsafe methods resolve; when false, the array offset helpers
     * return -1.
     */
    public static final boolean hasBulkOps;
    /**
     * Base offset of byte[] data, or -1 without bulk operations.
     */
    public static final long byteArrayBaseOffset;
    public static final long addressFieldOffset;
    /**
     * Declared before the static block, so it is already set when supportsPrimitiveType reads it
     * during initialization.
     */
    public static final Class memoryClass = Memory.class;

    public static void putByteBigEndian(final Object target, final long byteOffset, final byte value) {
        final MemoryAccessor mem = accessor;
        // Rounds the offset down to its 4-byte word, so the byte can be replaced through one int
        // read and one int write.
        final long longOffset = byteOffset & ~(long) 3;
        final int current = ((Unsafe) mem.target).getInt(target, longOffset);
        // Big-endian lane shift: byte 0 of the word sits in the top bits. Example: byteOffset 13
        // gives word offset 12, ~13 & 3 = 2, shift 16 and mask 0x00FF0000.
        final int ival = (~(int) byteOffset & 3) << 3;
        final int mask = 0xFF << ival;
        // Masking with 0xFF stops sign extension, so byte -1 becomes 0xFF rather than 0xFFFFFFFF,
        // and only the masked lane changes. The read and the write are separate calls, so other
        // writers to the same word must be kept out meanwhile.
        final int bits = (value & 0xFF) << ival;

        ((Unsafe) mem.target).putInt(target, longOffset, bits | (current & ~mask));
    }

    public static boolean getBoolean(Object source, long byteOffset) {
        return accessor.getBoolean(source, byteOffset);
    }

    public static float getFloat(final Object target, final long byteOffset) {
        return accessor.getFloat(target, byteOffset);
    }

    public static double getDouble(final Object target, final long byteOffset) {
        return accessor.getDouble(target, byteOffset);
    }

    public static byte getByte(long address) {
        return accessor.getByte(address);
    }

    /**
     * Returns -1 instead of calling Unsafe when bulk operations were not confirmed.
     */
    public static int arrayBaseOffset2(final Class type) {
        return hasBulkOps ? ((Unsafe) accessor.target).arrayBaseOffset(type) : -1;
    }

    public static int arrayIndexScale2(final Class type) {
        return hasBulkOps ? ((Unsafe) accessor.target).arrayIndexScale(type) : -1;
    }

    public static void putBoolean(final Object target, final long byteOffset, final boolean value) {
        accessor.putBoolean(target, byteOffset, value);
    }

    public static void putFloat(final Object target, final long byteOffset, final float value) {
        accessor.putFloat(target, byteOffset, value);
    }

    public static void putDouble(final Object target, final long byteOffset, final double value) {
        accessor.putDouble(target, byteOffset, value);
    }

    /**
     * Raw Unsafe access: the offset must be one Unsafe reports for that object, or an absolute
     * address when target is null.
     */
    public static int getInt2(final Object target, final long longOffset) {
        return ((Unsafe) accessor.target).getInt(target, longOffset);
    }

    public static void putInt2(final Object target, final long longOffset, final int bits) {
        ((Unsafe) accessor.target).putInt(target, longOffset, bits);
    }

    public static long getLong2(final Object target, final long longOffset) {
        return ((Unsafe) accessor.target).getLong(target, longOffset);
    }

    public static void putLong2(final Object target, final long longOffset, final long bits) {
        ((Unsafe) accessor.target).putLong(target, longOffset, bits);
    }

    public static Object getObject2(final Object target, final long offset) {
        return ((Unsafe) accessor.target).getObject(target, offset);
    }

    public static void putObject2(final Object target, final long offset, final Object value) {
        ((Unsafe) accessor.target).putObject(target, offset, value);
    }

    /**
     * Allocate an instance of the given class, bypassing constructor invocation.
     *
     * @param clazz Class to allocate
     * @return newly created instance
     */
    public static Object allocateInstance(final Class clazz) {
        // Needs only UNSAFE, not accessor; InstantiationException is rethrown as an unchecked
        // IllegalStateException.
        try {
            return UNSAFE.allocateInstance(clazz);
        } catch (final InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the aligned word and shifts the addressed byte down, for example offset 5 shifts by
     * (~5 & 3) * 8 = 16; any non-zero byte reads as true.
     */
    public static boolean getBooleanBigEndian(final Object target, final long byteOffset) {
        return (byte) (((Unsafe) accessor.target).getInt(target, byteOffset & ~(long) 3) >>> (int) ((~byteOffset & 3) << 3) & 0xFF) != 0;
    }

    public static boolean getBooleanLittleEndian(final Object target, long byteOffset) {
        return (byte) (((Unsafe) accessor.target).getInt(target, byteOffset & ~(long) 3) >>> (int) ((byteOffset & 3) << 3) & 0xFF) != 0;
    }

    public static void putByteLittleEndian(
            final Object target,
            final long byteOffset,
            final byte value) {
        final MemoryAccessor mem = accessor;
        final long longOffset = byteOffset & ~(long) 3;
        final int current = ((Unsafe) mem.target).getInt(target, longOffset);
        // Little-endian lane shift: offset 13 gives (13 & 3) * 8 = 8 and mask 0xFF00.
        final int ival = ((int) byteOffset & 3) << 3;
        final int mask = 0xFF << ival;
        final int bits = (value & 0xFF) << ival;

        ((Unsafe) mem.target).putInt(target, longOffset, bits | (current & ~mask));
    }


    /**
     * Requires hasBulkOps, since otherwise byteArrayBaseOffset is -1.
     */
    public static void putByteArrayElement(byte[] array, final long index, final byte value) {
        accessor.putByte(array, byteArrayBaseOffset + index, value);
    }

    public static void copyMemory(final long address, final byte[] target, final long offset, final long length) {
        accessor.copyMemory(address, target, offset, length);
    }

    /**
     * Returns true only when all eight Memory methods named in the string table resolve with the
     * given type as their first parameter; any Throwable, such as NoSuchMethodException, yields
     * false.
     */
    public static boolean supportsPrimitiveType(final Class type) {
        final Class byteArray = byte[].class;
        final int flags = MemoryAccess.DEFAULT_FLAGS;
        try {
            memoryClass.getMethod(StringTable.get(""), type, boolean.class);
            memoryClass.getMethod(StringTable.get(""), type, long.class, boolean.class);
            memoryClass.getMethod(StringTable.get(""), type, int.class, boolean.class);
            memoryClass.getMethod(StringTable.get(""), type, boolean.class);
            memoryClass.getMethod(StringTable.get(""), type, byte.class);
            memoryClass.getMethod(StringTable.get(""), type);
            memoryClass.getMethod(StringTable.get(""), type, byteArray, int.class, int.class);
            memoryClass.getMethod(StringTable.get(""), type, byteArray, int.class, int.class);
            return true;
        } catch (final Throwable th) {
            return false;
        }
    }

    /**
     * Tries the first field name on Buffer and returns that field without checking its type; the
     * fallback name is accepted only when its type is long, and lookup failures give null.
     */
    public static Field findBufferAddressField() {
        final int flags = MemoryAccess.DEFAULT_FLAGS;
        final String name = StringTable.get("");
        Field field = null;
        try {
            field = Buffer.class.getDeclaredField(name);
        } catch (final Throwable th) {
            // leave field set to null
        }
        if (field != null) return field;
        final String fallbackName = StringTable.get("");
        Field field3 = null;
        try {
            field3 = Buffer.class.getDeclaredField(fallbackName);
        } catch (final Throwable th) {
            // leave field set to null
        }
        if (field3 != null && (field3.getType() == long.class)) return field3;
        return null;
    }

    /**
     * Reads a long at addressFieldOffset, which is -1 when no address field was found, so check
     * hasAddressField first.
     */
    public static long getBufferAddress(final ByteBuffer buffer) {
        return ((Unsafe) accessor.target).getLong(buffer, addressFieldOffset);
    }

    public static Unsafe getUnsafe() {
        try {
            return (Unsafe) AccessController.doPrivileged(new UnsafeLookup());
        } catch (final Throwable cause) {
            // Any failure, including a SecurityException, becomes null instead of aborting class
            // initialization.
            return null;
        }
    }

    /**
     * Warns through java.util.logging and does not rethrow, so probe failures only lower the
     * capability flags.
     */
    public static void logError(final Throwable cause) {
        Logger.getLogger(MemoryAccessor2.class.getName()).logp(Level.WARNING, StringTable.get(""), StringTable.get(""), StringTable.get("") + cause);
    }

    static {
        //shared arrays
        final Class booleanArray = boolean[].class, intArray = int[].class, longArray = long[].class, floatArray = float[].class, doubleArray = double[].class;
        final int buffer = MemoryAccess.DEFAULT_FLAGS;

        //initialize accessor
        final boolean mLong = supportsPrimitiveType(long.class);
        final boolean mInt = supportsPrimitiveType(int.class);
        // The long variant is preferred and int is the fallback. Example: Unsafe present, long
        // probe fails, int probe passes gives UnsafeMemoryAccessor; if both probes fail, accessor
        // stays null even with Unsafe present.
        if (UNSAFE != null) {
            if (mLong) {
                accessor = new UnsafeLongMemoryAccessor(UNSAFE);
            } else if (mInt) {
                accessor = new UnsafeMemoryAccessor(UNSAFE);
            } else {
                accessor = null;
            }
        } else {
            accessor = null;
        }

        //capabilities and size identification
        hasAddressField = accessor != null && check((Unsafe) accessor.target);
        // Assigned before byteArrayBaseOffset because arrayBaseOffset2 reads hasBulkOps; in the
        // reverse order the unset flag would read false and the offset would be -1.
        hasBulkOps = accessor != null && test((Unsafe) accessor.target);
        byteArrayBaseOffset = arrayBaseOffset2(byte[].class);
        arrayBaseOffset2(booleanArray);
        arrayIndexScale2(booleanArray);
        arrayBaseOffset2(intArray);
        arrayIndexScale2(intArray);
        arrayBaseOffset2(longArray);
        arrayIndexScale2(longArray);
        arrayBaseOffset2(floatArray);
        arrayIndexScale2(floatArray);
        arrayBaseOffset2(doubleArray);
        arrayIndexScale2(doubleArray);
        arrayBaseOffset2(Object[].class);
        arrayIndexScale2(Object[].class);

        //address field
        final Field addrField = findBufferAddressField();
        // -1 marks that no address field is usable; a real offset needs both the field and an
        // accessor.
        addressFieldOffset = (addrField == null || accessor == null) ? -1 : ((Unsafe) accessor.target).objectFieldOffset(addrField);
    }

    /**
     * Probes nine Unsafe methods by string-table name and signature; the first missing one is
     * logged and yields false.
     */
    private static boolean test(final Unsafe unsafeCls) {
        try {
            final Class unsafe = unsafeCls.getClass();
            unsafe.getMethod(StringTable.get(""), Field.class);
            unsafe.getMethod(StringTable.get(""), Class.class);
            unsafe.getMethod(StringTable.get(""), Class.class);
            unsafe.getMethod(StringTable.get(""), Object.class, long.class);
            unsafe.getMethod(StringTable.get(""), Object.class, long.class, int.class);
            unsafe.getMethod(StringTable.get(""), Object.class, long.class);
            unsafe.getMethod(StringTable.get(""), Object.class, long.class, long.class);
            unsafe.getMethod(StringTable.get(""), Object.class, long.class);
            unsafe.getMethod(StringTable.get(""), Object.class, long.class, Object.class);
            return true;
        } catch (final Throwable cause) {
            logError(cause);
        }
        return false;
    }

    /**
     * Checks two Unsafe methods, then also requires findBufferAddressField to find a field.
     */
    private static boolean check(final Unsafe unsafeCls) {
        try {
            final Class unsafe = unsafeCls.getClass();
            unsafe.getMethod(StringTable.get(""), Field.class);
            unsafe.getMethod(StringTable.get(""), Object.class, long.class);
            return findBufferAddressField() != null;
        } catch (final Throwable cause) {
            logError(cause);
        }
        return false;
    }
}
