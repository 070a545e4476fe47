/*
 * Static gateway to sun.misc.Unsafe for reading and writing fields, array elements and memory by
 * raw offset. Loading the class gets Unsafe, probes the memory class by reflection for long and
 * then int accessors to choose a MemoryAccessor, and then probes Unsafe for more methods to set
 * two capability flags. The typed get and put methods all forward to that accessor, so they throw
 * NullPointerException when no accessor was chosen. Callers should check memory or the flags
 * first. Byte and boolean access inside int words is done by hand with masks, one version for each
 * byte order.
 */
package app.analytics;

import app.strings.Decoder;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteOrder;
import java.security.AccessController;
import java.util.logging.Level;
import java.util.logging.Logger;

import sun.misc.Unsafe;

/**
 * Operations on arrays, fields, and memory.
 */
public final class UnsafeAccess {
    /**
     * Null when getUnsafe fails, since every failure there is swallowed.
     */
    public static final Unsafe UNSAFE;
    public static final Class memoryClass;
    /**
     * Null unless Unsafe was obtained and the memory class passed the long or int probe; long
     * access is preferred.
     */
    public static final MemoryAccessor memory;
    /**
     * True only when an accessor exists, its Unsafe has both probed methods, and a Buffer address
     * field was found.
     */
    public static final boolean supportsPutByte;
    /**
     * Gates arrayBaseOffset and arrayIndexScale, which return -1 when this is false.
     */
    public static final boolean supportsArrayAccess;
    /**
     * Fixed at class load; -1 when array access was not confirmed.
     */
    public static final long byteArrayBaseOffset;
    /**
     * Chooses between the big-endian and little-endian byte helpers below.
     */
    public static final boolean bigEndian;

    static {
        UNSAFE = getUnsafe();
        memoryClass = MemoryClassHolder.getMemoryClass();
        // Both probes run; when both pass, the long-capable accessor is chosen.
        boolean hasLongAccess = hasMemoryAccess(Long.TYPE);
        boolean hasIntAccess = hasMemoryAccess(Integer.TYPE);
        MemoryAccessor memoryAccessor = null;
        if (UNSAFE != null) {
            if (hasLongAccess) {
                memoryAccessor = new UnsafeAccessor(UNSAFE);
            } else if (hasIntAccess) {
                memoryAccessor = new IntUnsafeAccessor(UNSAFE);
            }
        }
        memory = memoryAccessor;
        MemoryAccessor memoryAccessor2 = memory;
        boolean z = false;
        if (memoryAccessor2 != null) {
            Unsafe unsafe2 = memoryAccessor2.unsafe;
            // A missing method throws, lands in the catch, is logged and leaves the flag false; a
            // null address field also leaves it false.
            try {
                Class cls = unsafe2.getClass();
                String str = Decoder.decode("");
                Class[] clsArr = new Class[1];
                clsArr[0] = Field.class;
                cls.getMethod(str, clsArr);
                str = Decoder.decode("");
                Class[] clsArr2 = new Class[2];
                clsArr2[0] = Object.class;
                clsArr2[1] = Long.TYPE;
                cls.getMethod(str, clsArr2);
                if (bufferAddressField() != null) {
                    z = true;
                } else {
                    z = false;
                }
            } catch (Throwable th) {
                logError(th);
                z = false;
            }
        }
        supportsPutByte = z;
        memoryAccessor2 = memory;
        boolean z2 = false;
        if (memoryAccessor2 != null) {
            Unsafe unsafe3 = memoryAccessor2.unsafe;
            // Nine method lookups must all succeed for array access to be reported.
            try {
                Class cls2 = unsafe3.getClass();
                String decode = Decoder.decode("");
                Class[] clsArr3 = new Class[1];
                clsArr3[0] = Field.class;
                cls2.getMethod(decode, clsArr3);
                decode = Decoder.decode("");
                Class[] clsArr4 = new Class[1];
                clsArr4[0] = Class.class;
                cls2.getMethod(decode, clsArr4);
                decode = Decoder.decode("");
                clsArr4 = new Class[1];
                clsArr4[0] = Class.class;
                cls2.getMethod(decode, clsArr4);
                decode = Decoder.decode("");
                Class[] clsArr5 = new Class[2];
                clsArr5[0] = Object.class;
                clsArr5[1] = Long.TYPE;
                cls2.getMethod(decode, clsArr5);
                decode = Decoder.decode("");
                clsArr5 = new Class[3];
                clsArr5[0] = Object.class;
                clsArr5[1] = Long.TYPE;
                clsArr5[2] = Integer.TYPE;
                cls2.getMethod(decode, clsArr5);
                clsArr4 = new Class[2];
                clsArr4[0] = Object.class;
                clsArr4[1] = Long.TYPE;
                cls2.getMethod(Decoder.decode(""), clsArr4);
                clsArr4 = new Class[3];
                clsArr4[0] = Object.class;
                clsArr4[1] = Long.TYPE;
                clsArr4[2] = Long.TYPE;
                cls2.getMethod(Decoder.decode(""), clsArr4);
                clsArr4 = new Class[2];
                clsArr4[0] = Object.class;
                clsArr4[1] = Long.TYPE;
                cls2.getMethod(Decoder.decode(""), clsArr4);
                clsArr5 = new Class[3];
                clsArr5[0] = Object.class;
                clsArr5[1] = Long.TYPE;
                clsArr5[2] = Object.class;
                cls2.getMethod(Decoder.decode(""), clsArr5);
                // Reached only after every lookup above has succeeded.
                z2 = true;
            } catch (Throwable th2) {
                logError(th2);
                z2 = false;
            }
        }
        supportsArrayAccess = z2;
        // Must run after supportsArrayAccess is set, or it always reads -1.
        byteArrayBaseOffset = (long) arrayBaseOffset(byte[].class);
        arrayBaseOffset(boolean[].class);
        arrayIndexScale(boolean[].class);
        arrayBaseOffset(int[].class);
        arrayIndexScale(int[].class);
        arrayBaseOffset(long[].class);
        arrayIndexScale(long[].class);
        arrayBaseOffset(float[].class);
        arrayIndexScale(float[].class);
        arrayBaseOffset(double[].class);
        arrayIndexScale(double[].class);
        arrayBaseOffset(Object[].class);
        arrayIndexScale(Object[].class);
        Field bufferAddressField = bufferAddressField();
        // The Buffer address field, when found and an accessor exists, is passed to the accessor's
        // makeAccessible.
        if (bufferAddressField != null && memory != null) {
            memory.makeAccessible(bufferAddressField);
        }
        bigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    /**
     * Creates an instance without running any constructor; InstantiationException is rethrown
     * unchecked. It uses UNSAFE directly, so it needs Unsafe to have been obtained.
     */
    public static Object allocateInstance(Class<?> cls) {
        try {
            return UNSAFE.allocateInstance(cls);
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Replaces one byte inside the aligned int word, counting bytes from the most significant end.
    public static void putByteBigEndian(Object obj, long j, byte b) {
        // Masking with -4 rounds the offset down to its int word: offset 13 gives word 12, and
        // ((~13) & 3) << 3 = 16, so the byte replaces bits 16 to 23.
        long j2 = -4 & j;
        int i = memory.getInt(obj, j2);
        int i2 = ((~((int) j)) & 3) << 3;
        // Clears the target eight bits and ORs in the byte, masked to 0 to 255 so that sign
        // extension leaves the neighbouring bytes alone.
        memory.putInt(obj, j2, ((b & 255) << i2) | (i & (~(255 << i2))));
    }

    // Replaces one byte inside the aligned int word, counting bytes from the least significant end.
    public static void putByteLittleEndian(Object obj, long j, byte b) {
        long j2 = -4 & j;
        int i = memory.getInt(obj, j2);
        // Little-endian shift for offset 13 is (13 & 3) << 3 = 8, so bits 8 to 15 are replaced.
        int i2 = (((int) j) & 3) << 3;
        memory.putInt(obj, j2, ((b & 255) << i2) | (i & (~(255 << i2))));
    }

    /**
     * The typed accessors from here on forward straight to memory with the caller's object and
     * offset.
     */
    public static int getInt(Object obj, long j) {
        return memory.getInt(obj, j);
    }

    public static void putInt(Object obj, long j, int i) {
        memory.putInt(obj, j, i);
    }

    public static long getLong(Object obj, long j) {
        return memory.getLong(obj, j);
    }

    public static void putLong(Object obj, long j, long j2) {
        memory.putLong(obj, j, j2);
    }

    public static boolean getBoolean(Object obj, long j) {
        return memory.getBoolean(obj, j);
    }

    public static void putBoolean(Object obj, long j, boolean z) {
        memory.putBoolean(obj, j, z);
    }

    public static float getFloat(Object obj, long j) {
        return memory.getFloat(obj, j);
    }

    public static void putFloat(Object obj, long j, float f) {
        memory.putFloat(obj, j, f);
    }

    public static double getDouble(Object obj, long j) {
        return memory.getDouble(obj, j);
    }

    public static void putDouble(Object obj, long j, double d) {
        memory.putDouble(obj, j, d);
    }

    public static Object getObject(Object obj, long j) {
        return memory.getObject(obj, j);
    }

    public static void putObject(Object obj, long j, Object obj2) {
        memory.putObject(obj, j, obj2);
    }

    /**
     * Returns -1 instead of throwing when array access was not confirmed; callers must treat -1 as
     * unsupported.
     */
    public static int arrayBaseOffset(Class<?> cls) {
        if (supportsArrayAccess) {
            return memory.arrayBaseOffset(cls);
        }
        return -1;
    }

    public static int arrayIndexScale(Class<?> cls) {
        if (supportsArrayAccess) {
            return memory.arrayIndexScale(cls);
        }
        return -1;
    }

    /**
     * Gets Unsafe through a privileged UnsafeAction; any Throwable yields null.
     */
    public static Unsafe getUnsafe() {
        Unsafe unsafe = null;
        try {
            unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeAction());
        } catch (Throwable th) {
        }
        return unsafe;
    }

    /**
     * Logs at WARNING with decoded source names and a decoded prefix joined to the throwable's
     * text.
     */
    public static void logError(Throwable th) {
        Logger.getLogger(UnsafeAccess.class.getName())
                .logp(Level.WARNING, Decoder.decode(""),
                        Decoder.decode(""),
                        Decoder.decode("").concat(th.toString()));
    }

    /**
     * Looks up eight methods on memoryClass whose first parameter is the given type, and returns
     * true only if all are found. Any failure, including a null memoryClass, returns false.
     */
    public static boolean hasMemoryAccess(Class<?> cls) {
        int marker = MemoryClassHolder.VALUE;
        try {
            Class cls2 = memoryClass;
            String decode = Decoder.decode("");
            Class[] clsArr = new Class[2];
            clsArr[0] = cls;
            clsArr[1] = Boolean.TYPE;
            cls2.getMethod(decode, clsArr);
            decode = Decoder.decode("");
            clsArr = new Class[3];
            clsArr[0] = cls;
            clsArr[1] = Long.TYPE;
            clsArr[2] = Boolean.TYPE;
            cls2.getMethod(decode, clsArr);
            decode = Decoder.decode("");
            clsArr = new Class[3];
            clsArr[0] = cls;
            clsArr[1] = Integer.TYPE;
            clsArr[2] = Boolean.TYPE;
            cls2.getMethod(decode, clsArr);
            decode = Decoder.decode("");
            clsArr = new Class[2];
            clsArr[0] = cls;
            clsArr[1] = Boolean.TYPE;
            cls2.getMethod(decode, clsArr);
            decode = Decoder.decode("");
            Class[] clsArr2 = new Class[2];
            clsArr2[0] = cls;
            clsArr2[1] = Byte.TYPE;
            cls2.getMethod(decode, clsArr2);
            Class[] clsArr3 = new Class[1];
            clsArr3[0] = cls;
            cls2.getMethod(Decoder.decode(""), clsArr3);
            decode = Decoder.decode("");
            clsArr2 = new Class[4];
            clsArr2[0] = cls;
            clsArr2[1] = byte[].class;
            clsArr2[2] = Integer.TYPE;
            clsArr2[3] = Integer.TYPE;
            cls2.getMethod(decode, clsArr2);
            decode = Decoder.decode("");
            clsArr = new Class[4];
            clsArr[0] = cls;
            clsArr[1] = byte[].class;
            clsArr[2] = Integer.TYPE;
            clsArr[3] = Integer.TYPE;
            cls2.getMethod(decode, clsArr);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean getBooleanBigEndian(Object obj, long j) {
        // Reads the aligned int word and shifts the addressed byte down: offset 6 gives word 4 and
        // shift ((~6) & 3) << 3 = 8. Any nonzero byte reads as true.
        return (byte) (memory.getInt(obj, -4 & j) >>> ((int) (((~j) & 3) << 3)) & 0xff) != (byte) 0;
    }

    public static boolean getBooleanLittleEndian(Object obj, long j) {
        // For offset 6 the shift is (6 & 3) << 3 = 16.
        return (byte) (memory.getInt(obj, -4 & j) >>> ((int) ((j & 3) << 3)) & 0xff) != (byte) 0;
    }

    /**
     * Tries a first decoded field name on Buffer and returns it without a type check. Only the
     * fallback name must also be a long field, and null comes back when neither lookup fits.
     */
    public static Field bufferAddressField() {
        int marker = MemoryClassHolder.VALUE;
        String name = Decoder.decode("");
        Field field = null;
        try {
            field = Buffer.class.getDeclaredField(name);
        } catch (Throwable th) {
        }
        if (field == null) {
            String name2 = Decoder.decode("");
            Field field2 = null;
            try {
                field2 = Buffer.class.getDeclaredField(name2);
            } catch (Throwable th2) {
            }
            if (field2 != null && field2.getType() == Long.TYPE) {
                return field2;
            }
            return null;
        }
        return field;
    }
}
