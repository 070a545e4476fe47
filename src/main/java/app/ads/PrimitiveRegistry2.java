/*
 * Static copy-on-write list of primitive factories; lookup returns the first factory that reports
 * itself enabled, in list order.
 */
package app.ads;

import app.strings.StringTable;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PrimitiveRegistry2 {
    public static final CopyOnWriteArrayList registry = new CopyOnWriteArrayList();

    /**
     * The name is used only in the exception message and does not filter entries; an empty or
     * all-disabled list throws GeneralSecurityException. Iteration works on a snapshot, so
     * concurrent additions don't disturb it.
     */
    public static PrimitiveFactory getFirstAvailable(String name) throws GeneralSecurityException {
        Iterator iterator = registry.iterator();
        while (iterator.hasNext()) {
            PrimitiveFactory entry = (PrimitiveFactory) iterator.next();
            if (((PrimitiveFactory) entry).isEnabled()) return entry;
        }
        throw new GeneralSecurityException(StringTable.BarcodeHelper.lookup("") + name);
    }
}
