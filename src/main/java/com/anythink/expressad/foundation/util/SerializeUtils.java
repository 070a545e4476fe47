/*
 * Converts an object to a String with Java serialization, and a String back to an object, using
 * one named charset in both directions. Failures are swallowed and give an empty string or null.
 * The round trip restores the object only if that charset maps the serialized bytes to characters
 * and back without change.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializeUtils {

    private static final String KEY = StringDecoder.decode("");

    private static String serializeObject(Object paramObject) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(
                    localByteArrayOutputStream);
            localObjectOutputStream.writeObject(paramObject);
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            localObjectOutputStream.flush();
            localObjectOutputStream.close();
            return new String(arrayOfByte, StringDecoder.decode(""));
        } catch (IOException localIOException) {
        }
        return "";
    }

    /**
     * Returns null on any failure, including null input, a stream that cannot be read, or a class
     * that cannot be found.
     */
    private static Object deserializeObject(String paramString) {
        try {
            byte[] arrayOfByte = paramString.getBytes(StringDecoder.decode(""));
            ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
                    arrayOfByte);
            ObjectInputStream localObjectInputStream = new ObjectInputStream(
                    localByteArrayInputStream);
            Object localObject = localObjectInputStream.readObject();
            localObjectInputStream.close();
            localByteArrayInputStream.close();
            return localObject;
        } catch (Exception localException) {
        }
        return null;
    }
}
