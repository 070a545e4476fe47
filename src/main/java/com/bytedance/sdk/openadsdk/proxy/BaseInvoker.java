/*
 * Dispatches integer-keyed calls to reflected methods held in a SparseArray, running them on the
 * target or statically. The result is cast to whatever type the caller expects. It is null when
 * the key has no method, there is no target or the call throws, and each such case is logged under
 * the subclass's tag.
 */
package com.bytedance.sdk.openadsdk.proxy;

import app.datamatrix.BarcodeHelper;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger2;

import java.lang.reflect.Method;

public abstract class BaseInvoker implements Invoker {

    private Object target;
    private SparseArray<Method> methods;

    public abstract String getTag();

    @Override
    public <T> T invoke(int key, Object... parameters) {
        // The cast is unchecked, so a wrong expected type fails as a ClassCastException at the
        // caller's assignment, not in this method.
        T result = null;

        Method method = methods.get(key);
        if (method != null && target != null) {
            try {
                // A Class target means the method is static
                if (target instanceof Class) {
                    // Method.invoke ignores the receiver for static methods, so null is passed.
                    result = (T) method.invoke(null, parameters);
                } else {
                    result = (T) method.invoke(target, parameters);
                }
            } catch (Throwable e) {
                Logger2.warn(getTag(), BarcodeHelper.decode("") + key + BarcodeHelper.decode("") + e.getMessage());
            }
        } else {
            Logger2.warn(getTag(), BarcodeHelper.decode("") + key + BarcodeHelper.decode(""));
        }

        return result;
    }
}
