/*
 * Stores objects in a Bundle by runtime type and reads values back with a type check; also serves
 * as a ValueSupplier.
 */
package app.analytics2;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class BundleHelper implements ValueSupplier {
    public static final BundleHelper INSTANCE = new BundleHelper();

    /**
     * Doubles and Longs keep their numeric type; any other object, Integer or Boolean included, is
     * stored as its toString() text.
     */
    public static void putTypedValue(@NonNull Bundle bundle, @NonNull Object obj) {
        if(obj instanceof Double)
            bundle.putDouble(StringDecoder.decode(""), (Double) obj);
        else if(obj instanceof Long)
            bundle.putLong(StringDecoder.decode(""), (Long) obj);
        else
            bundle.putString(StringDecoder.decode(""), obj.toString());
    }

    /**
     * Returns def when the key is absent or maps to null; a value whose class is dest or a
     * subclass passes, and any other type throws IllegalStateException naming the key and both
     * classes.
     */
    public static Object getTypedValue(@NonNull Bundle bundle, String key, Class<?> dest, Object def) {
        Object obj = bundle.get(key);
        if(obj == null)
            return def;
        else if(!dest.isAssignableFrom(obj.getClass()))
            throw new IllegalStateException(
                    String.format(StringDecoder.decode(""), key, dest.getCanonicalName(),
                            obj.getClass().getCanonicalName()));
        return obj;
    }

    @Override
    public Object get() {
        // reading the field loads the flag registry
        ConfigFlag flag = ConfigKeys.firstFlag;
        return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().zzi();
    }
}
