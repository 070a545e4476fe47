/*
 * Small I/O helpers: two closeQuietly overloads that close a resource and swallow its failure, and
 * reportEvent, which forwards a named value to a static method located by reflection.
 */
package com.ralnevan.insight.util;

import com.ralnevan.insight.storage2.ReflectUtils;

import app.datamatrix.BarcodeHelper;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Catches Throwable, not just IOException, so runtime errors from close are
                // dropped as well.
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void reportEvent(String name, int value) {
        String className = BarcodeHelper.decode("");
        String methodName = BarcodeHelper.decode("");
        Object[] args = new Object[4];
        args[0] = name;
        args[1] = value;
        // Slots 2 and 3 both get -1, so the reflective target receives name, value, -1, -1 in that
        // order.
        args[3] = args[2] = -1;
        ReflectUtils.invokeStaticByName(className, methodName, args);
    }

    public static void closeQuietly(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (IOException e) {
        }
    }
}
