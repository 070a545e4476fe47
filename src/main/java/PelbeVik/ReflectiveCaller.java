package PelbeVik;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import java.lang.reflect.Method;

public final class ReflectiveCaller {

    public static final String CLASS_NAME = BarcodeHelper.decode("");
    public static final String METHOD_NAME = BarcodeHelper.decode("");
    public static final String DEFAULT_TAG = BarcodeHelper.decode("");
    public static final String DEFAULT_ARG = BarcodeHelper.decode("");
    public static final String EXTRA_ARG = BarcodeHelper.decode("");
    public static final ReflectiveCaller INSTANCE = new ReflectiveCaller();

    public static Class<?> targetClass;

    // Looks up the target class once and calls its static three-string method; failures are ignored.
    public static final void invoke(String first, String second, String third) {
        try {
            if (targetClass == null) {
                Class<?> loaded = Class.forName(CLASS_NAME);
                BarcodeHelper.decode("");
                targetClass = loaded;
            }

            Class<?> cls = targetClass;
            if (cls == null) {
                Checks.throwUninitialized(BarcodeHelper.decode(""));
                throw null;
            }

            Method method = cls.getMethod(METHOD_NAME, String.class, String.class, String.class);

            Class<?> cls2 = targetClass;
            if (cls2 == null) {
                Checks.throwUninitialized(BarcodeHelper.decode(""));
                throw null;
            }

            method.invoke(cls2, first, second, third);
        } catch (Exception exception) {
            BarcodeHelper.decode("");
        }
    }
}
