/*
 * Lets an intent extra written under one particular class name be unparcelled as MessengerParcel.
 * Every other name goes through the normal ClassLoader lookup.
 */
package app.messenger.ipc;

import android.os.Build;
import android.util.Log;

import app.strings.StringTable;
/**
 * Class loader for intent extras that returns {@link MessengerParcel} for one class name.
 */
public final class ParcelableClassLoader extends ClassLoader {

    @Override
    public final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (StringTable.decode("").equals(name)) {
            // The second check only matters on API 23, where it tests another log tag; either way,
            // this branch still returns MessengerParcel.
            if (Log.isLoggable(StringTable.decode(""), 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable(StringTable.decode(""), 3))) {
                StringTable.decode("");
                StringTable.decode("");
            }
            return MessengerParcel.class;
        }
        return super.loadClass(name, resolve);
    }
}
