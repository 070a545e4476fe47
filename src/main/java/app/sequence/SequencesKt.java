/*
 * Turns a single iterator into a Sequence that allows one traversal and fails fast on a second
 * attempt.
 */
package app.sequence;

import app.datamatrix.BarcodeHelper;

import Flags.Checks;

import com.facebook.appevents.W_2;

import java.util.Iterator;

public class SequencesKt extends W_2 {

    public static final Sequence asSequence(Iterator iterator) {
        Checks.requireNonNull((Object) iterator, BarcodeHelper.lookup("ptze4Otx"));
        final Sequence sequence = (Sequence) new IteratorSequence(iterator);
        BarcodeHelper.lookup("ptze4Otx");
        Sequence once = null;
        // A fresh IteratorSequence is never a OnceSequence, so this check always passes and the
        // wrapped result is returned.
        final boolean b = sequence instanceof OnceSequence;
        if (!b) {
            once = new OnceSequence(sequence);
        }
        final Sequence sequence2 = once;
        if (sequence2 == null) {
            return sequence;
        }
        return sequence2;
    }
}
