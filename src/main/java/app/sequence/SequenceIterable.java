/*
 * Exposes a Sequence as a Java Iterable so it can be used in a for-each loop; each iterator() call
 * delegates to the sequence.
 */
package app.sequence;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class SequenceIterable implements Iterable<Object>, KMappedMarker {
    public final Sequence sequence;
    public SequenceIterable(Sequence sequence) {
        super();
        this.sequence = sequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        return (Iterator<Object>) sequence.iterator();
    }
}
