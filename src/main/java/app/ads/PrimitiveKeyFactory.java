/*
 * Checks a registry and returns a new AdSignalStub, reporting MarkerInterface3 as both its
 * primitive and key class; one shared INSTANCE is provided.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

public final class PrimitiveKeyFactory implements PrimitiveFactory3 {
    public static final PrimitiveKeyFactory INSTANCE = new PrimitiveKeyFactory();

    @Override
    public final Object create(PrimitiveRegistry3 primitiveRegistry3) throws GeneralSecurityException {
        // A registry without a key parser is refused with GeneralSecurityException.
        if (primitiveRegistry3.keyParser == null) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        Iterator iterator = primitiveRegistry3.getAll().iterator();
        while (iterator.hasNext()) {
            for (TaggedPayload taggedPayload : (List<TaggedPayload>) iterator.next()) {
                // Each primaryTag is cast, so a tag that is not a MarkerInterface3 throws
                // ClassCastException before the stub is returned.
                MarkerInterface3 markerInterface3 = (MarkerInterface3) taggedPayload.primaryTag;
            }
        }
        return new AdSignalStub();
    }

    @Override
    public final Class getPrimitiveClass() {
        return MarkerInterface3.class;
    }

    @Override
    public final Class getKeyClass() {
        return MarkerInterface3.class;
    }
}
