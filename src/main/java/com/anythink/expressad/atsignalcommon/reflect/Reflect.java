/*
 * Wraps Java reflection lookups in small handle objects, and every failure goes through one
 * reporting point. Classes are resolved by name or through a class loader into a ClassRef, whose
 * factories build MethodRef, FieldRef and ConstructorRef. Each of these looks up a member declared
 * directly on that class and makes it accessible. A failed lookup becomes a ReflectError passed to
 * report, which throws it unless the shared static Guard allows going on. When it does, the handle
 * holds a null class or member, and handles built on a null class skip their lookups.
 */
package com.anythink.expressad.atsignalcommon.reflect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.atsignalcommon.reflect.Reflect.ReflectErrors.ReflectError;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class Reflect {
    /**
     * This guard is shared by every lookup; while it is null, every reported error is thrown.
     */
    private static Guard errorGuard;

    public static void report(ReflectError error) throws ReflectError {
        throwUnlessRecovered(error);
    }

    private static void throwUnlessRecovered(ReflectError error) throws ReflectError {
        // An error is swallowed only when a guard is set and isAllowed returns true.
        if (errorGuard == null || !errorGuard.isAllowed()) {
            throw error;
        }
    }

    private static void setGuard(Guard guard) {
        errorGuard = guard;
    }

    private static <T> ClassRef<T> forClass(Class<T> clazz) {
        return new ClassRef<>(clazz);
    }

    private static <T> ClassRef<T> forName(String className) throws ReflectError {
        try {
            // The cast is unchecked, so the loaded class is never compared with T.
            return new ClassRef<T>((Class<T>) Class.forName(className));
        } catch (ClassNotFoundException ex) {
            ReflectError error = new ReflectError(ex);
            throwUnlessRecovered(error);
            // This line is reached only when the guard allows going on, and the returned ref has a
            // null type.
            return new ClassRef<T>(null);
        }
    }

    public static <T> ClassRef<T> forLoader(ClassLoader classLoader, String className) throws ReflectError {
        try {
            return new ClassRef<T>((Class<T>) classLoader.loadClass(className));
        } catch (Exception ex1) {
            ReflectError error = new ReflectError(ex1);
            throwUnlessRecovered(error);
            return new ClassRef<T>(null);
        }
    }

    private Reflect() {
    }

    public abstract static class ReflectErrors {
        /**
         * Extends Throwable rather than Exception, so it is a checked type that each lookup must
         * declare, and a catch block written for Exception does not catch it.
         */
        public static final class ReflectError extends Throwable {
            private static final long SERIAL_VERSION = 1L;
            private Class<?> owner;
            private String detail;
            private String memberName;

            public ReflectError(String str) {
                super(str);
            }

            public final Class<?> getOwner() {
                return owner;
            }

            public final String getDetail() {
                return detail;
            }

            public ReflectError(Exception e) {
                super(e);
            }

            public final void setOwner(Class<?> owner) {
                this.owner = owner;
            }

            public final void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public final void setDetail(String detail) {
                this.detail = detail;
            }

            public final String getMemberName() {
                return memberName;
            }

            @Override
            public final String toString() {
                Throwable cause = getCause();
                // With a cause, the text is this class's name, a decoded constant and the cause;
                // without one, it is the usual Throwable form.
                return cause != null ? ReflectError.class.getName() + StringDecoder.decode("") + cause : super.toString();
            }
        }
    }

    public static final class ClassRef<C> {
        public Class<C> type;

        /**
         * Modifier.STATIC makes the lookup require a static member, and staticField does the same
         * for fields. method and declaredField pass 0, which skips the modifier check.
         */
        private MethodRef staticMethod(String methodName, Class<?>... params) throws ReflectError {
            return new MethodRef(type, methodName, params, Modifier.STATIC);
        }

        public final MethodRef method(String methodName, Class<?>... params) throws ReflectError {
            return new MethodRef(type, methodName, params, 0);
        }

        private FieldRef<C, Object> staticField(String fieldName) throws ReflectError {
            return new FieldRef<C, Object>(type, fieldName, Modifier.STATIC);
        }

        private FieldRef<C, Object> declaredField(String fieldName) throws ReflectError {
            return new FieldRef<C, Object>(type, fieldName, 0);
        }

        private ConstructorRef constructor(Class<?>... params) throws ReflectError {
            return new ConstructorRef(type, params);
        }

        private Class<C> getType() {
            return type;
        }

        public ClassRef(Class<C> clazz) {
            type = clazz;
        }
    }

    public static final class ConstructorRef {
        public Constructor<?> constructor;

        public ConstructorRef(Class<?> clazz, Class<?>[] params) throws ReflectError {
            if (clazz != null) {
                try {
                    // getDeclaredConstructor matches the exact parameter types and finds
                    // constructors of any access level.
                    constructor = clazz.getDeclaredConstructor(params);
                } catch (NoSuchMethodException ex) {
                    ReflectError error = new ReflectError(ex);
                    error.setOwner(clazz);
                    // If the guard allows going on, constructor stays null.
                    report(error);
                }
            }
        }

        private Object newInstance(Object... params) {
            // This needs a found constructor, because a null one throws NullPointerException here,
            // before the try. Any failure inside the try, including one thrown by the constructor
            // itself, is printed and gives null.
            constructor.setAccessible(true);
            Object result = null;
            try {
                result = constructor.newInstance(params);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            return result;
        }
    }

    public static final class MethodRef {
        public final Method method;

        public MethodRef(Class<?> clazz, String methodName, Class<?>[] paramTypes, int modifiers) throws ReflectError {
            if (clazz == null) {
                method = null;
                return;
            }
            Method resultMethod = null;
            try {
                // Only methods declared on clazz itself are found; an inherited one raises
                // NoSuchMethodException.
                resultMethod = clazz.getDeclaredMethod(methodName, paramTypes);
                // Every bit of the required mask must be set; for example, with Modifier.STATIC
                // required, a public instance method fails.
                if (modifiers > 0 && (resultMethod.getModifiers() & modifiers) != modifiers) {
                    ReflectError error = new ReflectError(resultMethod + StringDecoder.decode("") + modifiers);
                    // If the guard allows going on, the mismatched method is still made accessible
                    // and kept.
                    report(error);
                }
                resultMethod.setAccessible(true);
            } catch (NoSuchMethodException nsme) {
                ReflectError error = new ReflectError(nsme);
                error.setOwner(clazz);
                error.setDetail(methodName);
                report(error);
            } finally {
                // The final field is set here on every path past the null check, even when report
                // throws. In that case it holds whatever was found, and it is null if the method
                // was missing.
                method = resultMethod;
            }
        }

        public final Object invoke(Object instance, Object... args) throws InvocationTargetException {
            Object result = null;
            try {
                // Method.invoke ignores the instance for a static method, so null is accepted
                // there, and a void method gives null. An exception thrown by the target comes out
                // as InvocationTargetException, while an access failure is printed and also gives
                // null.
                result = method.invoke(instance, args);
            } catch (IllegalAccessException ex2) {
                ex2.printStackTrace();
            }
            return result;
        }

        public final Method getMethod() {
            return method;
        }
    }

    public static final class FieldRef<C, T> {
        private final Field field;
        /**
         * This is the object whose field is read and written. It stays null, which is what a
         * static field needs, until bindTo sets it.
         */
        private Object target;

        public FieldRef(Class<C> clazz, String fieldName, int requiredModifiers) throws ReflectError {
            if (clazz == null) {
                field = null;
                return;
            }
            Field resultField = null;
            try {
                target = null;
                resultField = clazz.getDeclaredField(fieldName);
                // The same all-bits rule as in MethodRef applies to the field's modifiers.
                if (requiredModifiers > 0 && (resultField.getModifiers() & requiredModifiers) != requiredModifiers) {
                    ReflectError error = new ReflectError(resultField + StringDecoder.decode("") + requiredModifiers);
                    report(error);
                }
                resultField.setAccessible(true);
            } catch (NoSuchFieldException nsfe) {
                ReflectError error = new ReflectError(nsfe);
                error.setOwner(clazz);
                error.setMemberName(fieldName);
                report(error);
            } finally {
                field = resultField;
            }
        }

        private <T2> FieldRef<C, T2> checkType(Class<?> expectedType) throws ReflectError {
            // The check passes when the field's declared type is the expected type or a subtype of
            // it. A field declared as ArrayList passes a check for List, but one declared as List
            // fails a check for ArrayList. A null field passes every check.
            if (field != null && !expectedType.isAssignableFrom(field.getType())) {
                ReflectError error = new ReflectError(new ClassCastException(field + StringDecoder.decode("") + expectedType));
                report(error);
            }
            // Returns this same object under a new type parameter, without copying anything.
            return (FieldRef<C, T2>) this;
        }

        private <T2> FieldRef<C, T2> checkTypeOf(Class<T2> expectedType) throws ReflectError {
            if (field != null && !expectedType.isAssignableFrom(field.getType())) {
                ReflectError error = new ReflectError(new ClassCastException(field + StringDecoder.decode("") + expectedType));
                report(error);
            }
            return (FieldRef<C, T2>) this;
        }

        private FieldRef<C, T> checkTypeByName(String typeName) throws ReflectError {
            try {
                // If the named class is not found, the error is reported and the field is left
                // unchecked.
                Class<?> expectedType = Class.forName(typeName);
                if (field != null && !expectedType.isAssignableFrom(field.getType())) {
                    ReflectError error = new ReflectError(new ClassCastException(field + StringDecoder.decode("") + expectedType));
                    report(error);
                }
            } catch (ClassNotFoundException ex2) {
                ReflectError error = new ReflectError(ex2);
                report(error);
            }
            return this;
        }

        /**
         * For an instance field, bindTo must be called before get, set or setProxy.
         */
        private FieldRef<C, T> bindTo(C instance) {
            target = instance;
            return this;
        }

        private Field getField() {
            return field;
        }

        private T get() {
            T result = null;
            try {
                // The cast is unchecked, so a type mismatch shows up only where the caller uses
                // the value as T.
                result = (T) field.get(target);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        private void set(Object value) {
            try {
                // A value of the wrong type raises IllegalArgumentException, which is not caught
                // here.
                field.set(target, value);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }

        private void setProxy(ProxyFactory.ProxyHandler<?> handler) {
            // Reads the current value and wraps it with ProxyFactory.newProxy. The proxy is
            // written back into the same field on the same target. getInterfaces returns only the
            // interfaces the runtime class declares directly, so interfaces gained through a
            // superclass are not passed on.
            T current = get();
            if (current == null) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            Class<?> type = current.getClass();
            Object proxy = ProxyFactory.newProxy(current, handler, type.getInterfaces());
            try {
                field.set(target, proxy);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

    public interface Guard {
        /**
         * Returning true lets lookups continue after a reported error instead of having it thrown.
         */
        boolean isAllowed();
    }
}
