/*
 * Mutable holder pairing a running long total with an untyped list of items.
 */
package app.ads;

import java.util.ArrayList;

public final class Accumulator {
    public long total;
    public final ArrayList items = new ArrayList();
}
