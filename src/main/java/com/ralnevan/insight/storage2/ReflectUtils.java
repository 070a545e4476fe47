/*
 * Invokes static methods by reflection, finding the target by name and by argument types taken
 * from the call's own arguments. Each argument is either a plain value, whose runtime class
 * becomes its type, or a TypedArg that supplies type and value separately. findMethod searches
 * declared methods, private ones included, in the class and then up through its superclasses.
 * isParamMatch treats a wrapper class and its primitive as the same type.
 */
package com.ralnevan.insight.storage2;

import logging.ErrorLogger;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {
    /**
     * Lets a caller state a parameter type explicitly, for example to pass a null value, whose
     * type cannot be read from the object.
     */
    public static class TypedArg<T> {
        public Class<? extends T> type;
        public T value;
    }

    /**
     * Map with primitive wrapper type as key and corresponding primitive type
     * as value, for example: Integer.class -> Integer.TYPE. Primitive types map
     * to themselves.
     */
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap<>();

    static {
        wrapperToPrimitive.put(Boolean.class, Boolean.TYPE);
        wrapperToPrimitive.put(Byte.class, Byte.TYPE);
        wrapperToPrimitive.put(Character.class, Character.TYPE);
        wrapperToPrimitive.put(Short.class, Short.TYPE);
        wrapperToPrimitive.put(Integer.class, Integer.TYPE);
        wrapperToPrimitive.put(Float.class, Float.TYPE);
        wrapperToPrimitive.put(Long.class, Long.TYPE);
        wrapperToPrimitive.put(Double.class, Double.TYPE);
        wrapperToPrimitive.put(Boolean.TYPE, Boolean.TYPE);
        wrapperToPrimitive.put(Byte.TYPE, Byte.TYPE);
        wrapperToPrimitive.put(Character.TYPE, Character.TYPE);
        wrapperToPrimitive.put(Short.TYPE, Short.TYPE);
        wrapperToPrimitive.put(Integer.TYPE, Integer.TYPE);
        wrapperToPrimitive.put(Float.TYPE, Float.TYPE);
        wrapperToPrimitive.put(Long.TYPE, Long.TYPE);
        wrapperToPrimitive.put(Double.TYPE, Double.TYPE);
    }

    /**
     * 反射调用静态方法。
     *
     * @param clz  静态方法所在类
     * @param name 静态方法名称
     * @param params 静态方法参数，值或者{@link TypedArg}对象。
     * @param <T> 静态方法返回结果类型。
     * @return 静态方法返回结果。
     */
    @SuppressWarnings("unchecked")
    public static <T> T invokeStaticByName(String clz, String name, Object ... params) {
        try {
            // Class.forName resolves the name with the caller's class loader and initialises the
            // class. Any exception while loading, finding or invoking is caught and yields null.
            Class<?> clazz = Class.forName(clz);
            return invokeStatic(clazz, name, params);
        } catch (Exception e) {
            ErrorLogger.logError("", "", "");
        }
        return null;
    }

    /**
     * 反射调用静态方法。
     *
     * @param clz  静态方法所在类
     * @param name 静态方法名称
     * @param params 静态方法参数，值或者{@link TypedArg}对象。
     * @param <T> 静态方法返回结果类型。
     * @return 静态方法返回结果。
     */
    @SuppressWarnings("unchecked")
    public static <T> T invokeStatic(Class<?> clz, String name, Object ... params)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // Types and values are built from the same params array, so position i in each describes
        // the same argument.
        Method m = findMethod(clz, name, toParamTypes(params));
        // The null receiver requires the matched method to be static.
        return (T) m.invoke(null, toArgValues(params));
    }

    private static Method findMethod(Class<?> clz, String name, Class<?> ... paramTypes)
        throws NoSuchMethodException
    {
        // getDeclaredMethods covers every access level but only this class, so inherited methods
        // are found by recursing into the superclass; interfaces are not searched.
        Method m = matchMethod(clz.getDeclaredMethods(), name, paramTypes);
        if (m == null) {
            if (clz.getSuperclass() != null) {
                return findMethod(clz.getSuperclass(), name, paramTypes);
            } else {
                throw new NoSuchMethodException();
            }
        } else {
            // setAccessible lets private and package-private methods be invoked.
            m.setAccessible(true);
            return m;
        }
    }

    private static Method matchMethod(Method[] methods, String name, Class<?>[] paramTypes) {
        if (name == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        // Returns the first match. The order of getDeclaredMethods is unspecified, so when several
        // overloads are compatible, which one is chosen is not fixed.
        for (Method m : methods) {
            if (m.getName().equals(name) &&
                    isParamMatch(m.getParameterTypes(), paramTypes))
            {
                return m;
            }
        }

        return null;
    }

    /**
     *  判断声明的参数类型 declaredTypes 是否匹配实际参数类型 actualTypes。
     */
    private static boolean isParamMatch(Class<?>[] declaredTypes, Class<?>[] actualTypes) {
        // A null type array and an empty one are treated alike: toParamTypes gives null for no
        // arguments, while getParameterTypes gives an empty array.
        if (declaredTypes == null) {
            return actualTypes == null || actualTypes.length == 0;
        } else if (actualTypes == null) {
            return !(declaredTypes.length != 0);
        }

        if (declaredTypes.length != actualTypes.length) {
            return false;
        }

        for (int i = 0; i < declaredTypes.length; i++) {
            // Direct assignability covers subclasses. Otherwise both sides are mapped to
            // primitives: declared int with argument Integer gives int and int, which match, while
            // declared long with Integer gives long and int, which do not, so no widening occurs.
            if (!declaredTypes[i].isAssignableFrom(actualTypes[i])) {
                // A declared type with no primitive form, such as String, fails here once direct
                // assignment has failed.
                if (!wrapperToPrimitive.containsKey(declaredTypes[i])) {
                    return false;
                } else {
                    if (!wrapperToPrimitive.get(declaredTypes[i]).equals(wrapperToPrimitive.get(actualTypes[i]))){
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static Class<?>[] toParamTypes(Object ... params) {
        Class<?> [] types = null;
        if (params != null && params.length > 0) {
            types = new Class<?>[params.length];
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                if (param != null && param instanceof TypedArg) {
                    types[i] = ((TypedArg)param).type;
                } else {
                    // A null value yields a null type entry.
                    types[i] = param == null ? null : param.getClass();
                }
            }
        }
        return types;
    }

    private static Object[] toArgValues(Object ... params) {
        Object[] values = null;
        if (params != null && params.length > 0) {
            values = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                if (param != null && param instanceof TypedArg) {
                    // A TypedArg passes only its value, not itself, to the invoked method.
                    values[i] = ((TypedArg)param).value;
                } else {
                    values[i] = param;
                }
            }
        }
        return values;
    }
}
