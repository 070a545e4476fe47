/*
 * Looks up four static methods of a class named by a string and calls them reflectively, turning
 * every failure into a default result. Each wrapper checks its Method for null first, so a missing
 * class or method gives an empty string, false, no effect or an empty JSONArray. The singleton
 * resolves the methods once in its constructor, so a class that becomes available later is not
 * picked up.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.anythink.core.common.model.WriterPayload;

import java.lang.reflect.Method;

import org.json.JSONArray;

public class ReflectionBridge {

    private static volatile ReflectionBridge instance = null;
    public static final int minVersion = 35;
    public Method writeMethod;
    public Method readMethod;
    public Method lookupMethod;
    public Method checkMethod;
    public static final String bridgeKey = StringDecoder.decode("");

    public static ReflectionBridge getInstance() {
        if (instance == null) {
            synchronized (ReflectionBridge.class) {
                if (instance == null) {
                    instance = new ReflectionBridge();
                }
            }
        }
        return instance;
    }

    // Resolves the static methods reflectively; any that cannot be found stay null.
    private ReflectionBridge() {
        // Methods are assigned in order, so if one lookup throws, it and the lookups after it stay
        // null while the earlier ones remain set.
        try {
            Class cls = Class.forName(StringDecoder.decode(""));
            writeMethod = cls.getDeclaredMethod(StringDecoder.decode(""), Context.class, WriterPayload.class);
            readMethod = cls.getDeclaredMethod(StringDecoder.decode(""), Context.class);
            lookupMethod = cls.getDeclaredMethod(StringDecoder.decode(""), Context.class, String.class);
            checkMethod = cls.getDeclaredMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String invokeForString(Context context, String word) {
        try {
            if (lookupMethod != null) {
                // A null return from the invoked method throws on toString; that exception is
                // caught and an empty string is returned.
                return lookupMethod.invoke(null, context, word).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final boolean invokeForBoolean(Context context, String word) {
        try {
            if (checkMethod != null) {
                // A null or non-Boolean result fails the cast or unboxing; that exception is
                // caught and false is returned.
                return ((Boolean) checkMethod.invoke(null, context, word)).booleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void invokeWriter(Context context, String str) {
        try {
            if (writeMethod != null) {
                // Wraps the string in a WriterPayload because the resolved method takes that type
                // as its second parameter.
                WriterPayload writerPayload = new WriterPayload();
                writerPayload.value = str;
                writeMethod.invoke(null, context, writerPayload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final JSONArray readList(Context context) {
        try {
            if (readMethod != null) {
                Object result = readMethod.invoke(null, context);
                // The result's string form must be a JSON array; otherwise the JSONException is
                // caught and an empty array is returned.
                return new JSONArray(result.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

}
