/*
 * Counts in fixed steps from a start value and stays unset until the first increment. Each
 * increment also rebuilds a text form made of the prefix followed by the value. Both getters throw
 * IllegalStateException while the counter is unset.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class SequenceCounter {

    public final String prefix;
    public final int start;
    public final int step;

    public int value;
    public String formatted;

    public SequenceCounter(int maxDigits, int start, int step) {
        // A maxDigits of Integer.MIN_VALUE gives an empty prefix; any other value builds the
        // prefix from the encoded maxDigits.
        this.prefix = maxDigits != Integer.MIN_VALUE ? com.anythink.basead.click.StringHelper.appendTo("", Logger2.Base64Encoder.encode(maxDigits)) : "";
        this.start = start;
        this.step = step;
        this.value = Integer.MIN_VALUE;
        this.formatted = "";
    }

    public final void increment() {
        // With start 5 and step 2 the values run 5, 7, 9. If value plus step wraps to
        // Integer.MIN_VALUE, the counter reads as unset and the next increment restarts at start.
        this.value = this.value == Integer.MIN_VALUE ? this.start : this.value + this.step;
        this.formatted = this.prefix + this.value;
    }

    public final int getValue() {
        if (this.value == Integer.MIN_VALUE) {
            throw new IllegalStateException(Strings.StringDecoder.decode(""));
        } else {
            return this.value;
        }
    }

    public final String getFormatted() {
        if (this.value == Integer.MIN_VALUE) {
            throw new IllegalStateException(Strings.StringDecoder.decode(""));
        } else {
            return this.formatted;
        }
    }
}
