/*
 * Gathers ReflectError causes under one message, and its toString renders them with what the
 * failing class actually declares. For a missing field, the text lists the owner's declared field
 * names. For a missing method, it lists each declared method whose name matches the requested one,
 * with its full generic signature. merge builds a new chain from two others without changing
 * either of them.
 */
package com.anythink.expressad.atsignalcommon.reflect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.atsignalcommon.reflect.Reflect.ReflectErrors.ReflectError;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ErrorChain extends Exception {
    private static final long SERIAL_VERSION = 1L;
    /**
     * Causes keep their insertion order, which toString follows, and duplicates are kept.
     */
    private List<ReflectError> causes = new ArrayList<ReflectError>();

    private ErrorChain(String reason) {
        super(reason);
    }

    private void addCause(ReflectError cause) {
        causes.add(cause);
    }

    private void addCauses(List<ReflectError> causes) {
        this.causes.addAll(causes);
    }

    private List<ReflectError> getCauses() {
        return causes;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        Iterator<ReflectError> iterator = causes.iterator();
        while (iterator.hasNext()) {
            ReflectError error = iterator.next();
            builder.append(error.toString());
            builder.append(StringDecoder.decode("pQ=="));
            try {
                // The branch is chosen by the wrapped cause. Reflect's FieldRef stores the field
                // name as memberName and MethodRef stores the method name as detail, which are the
                // values each branch reads. A cause of any other type adds only its own text.
                if (error.getCause() instanceof NoSuchFieldException) {
                    // getDeclaredFields returns only fields declared on the owner itself, not
                    // inherited ones.
                    Field[] fields = error.getOwner().getDeclaredFields();
                    builder.append(error.getOwner().getName());
                    builder.append(StringDecoder.decode("mA=="));
                    builder.append(error.getMemberName());
                    builder.append(StringDecoder.decode("pQ=="));
                    for (int i = 0; i < fields.length; i++) {
                        builder.append(fields[i].getName());
                        builder.append(StringDecoder.decode("mQ=="));
                    }
                } else if (error.getCause() instanceof NoSuchMethodException) {
                    Method[] methods = error.getOwner().getDeclaredMethods();
                    builder.append(error.getOwner().getName());
                    builder.append(StringDecoder.decode("l6Y="));
                    builder.append(error.getDetail());
                    builder.append(StringDecoder.decode("pQ=="));
                    for (int i = 0; i < methods.length; i++) {
                        // Matching is by name alone, so a method with three overloads adds three
                        // signatures.
                        if (error.getDetail().equals(methods[i].getName())) {
                            builder.append(methods[i].toGenericString());
                            builder.append(StringDecoder.decode("mQ=="));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.append(StringDecoder.decode("qqi2tw=="));
        }
        return builder.toString();
    }

    private static ErrorChain merge(ErrorChain errorChain1, ErrorChain errorChain2) {
        // Either argument may be null, in which case the other one is returned as it is, and it
        // may also be null.
        if (errorChain1 == null) {
            return errorChain2;
        }
        if (errorChain2 == null) {
            return errorChain1;
        }
        String message = errorChain1.getMessage() + StringDecoder.decode("pQ==") + errorChain2.getMessage();
        ErrorChain chain = new ErrorChain(message);
        // Causes of the first chain come before those of the second.
        chain.addCauses(errorChain1.getCauses());
        chain.addCauses(errorChain2.getCauses());
        return chain;
    }
}
