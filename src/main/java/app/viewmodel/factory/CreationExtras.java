/*
 * Holds extra inputs for view model creation, keyed by ExtrasKey objects and kept in insertion
 * order.
 */
package app.viewmodel.factory;

import app.datamatrix.BarcodeHelper;

import Flags.Checks;

import java.util.LinkedHashMap;

public abstract class CreationExtras {

    public final LinkedHashMap map = new LinkedHashMap<>();

    public abstract <T> T get(ExtrasKey<T> key);

    public static final class EmptyCreationExtras extends CreationExtras {

        public static final CreationExtras.EmptyCreationExtras EMPTY = new CreationExtras.EmptyCreationExtras();

        /**
         * The shared empty instance ignores the map and returns null for every key.
         */
        @Override
        public final <T> T get(ExtrasKey<T> key) {
            Checks.checkParameterNotNull(key, BarcodeHelper.decode("1c3v"));
            return null;
        }
    }

    public interface ExtrasKey<T> {}
}
