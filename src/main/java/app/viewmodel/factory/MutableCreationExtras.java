/*
 * Writable extras that start as a copy of another extras' entries. Values are returned by key
 * through an unchecked cast.
 */
package app.viewmodel.factory;

import app.datamatrix.BarcodeHelper;

import Flags.Checks;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras() {
        // The no-argument form copies from the shared empty instance's map.
        CreationExtras extras = CreationExtras.EmptyCreationExtras.EMPTY;
        Checks.checkParameterNotNull(extras, BarcodeHelper.decode(""));
        map.putAll(extras.map);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        Checks.checkParameterNotNull(initialExtras, BarcodeHelper.decode(""));
        map.putAll(initialExtras.map);
    }

    public final <T> void put(CreationExtras.ExtrasKey<T> key, T t) {
        Checks.checkParameterNotNull(key, BarcodeHelper.decode(""));
        // Putting an existing key replaces its value. A key never put reads back as null, as does
        // a key stored with null.
        map.put(key, t);
    }

    @Override
    public final <T> T get(CreationExtras.ExtrasKey<T> key) {
        Checks.checkParameterNotNull(key, BarcodeHelper.decode(""));
        return (T) map.get(key);
    }
}
