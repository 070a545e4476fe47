/*
 * Holds one AdBuilder, set once at construction.
 */
package app.ads;

public final class UnitHolder {
    public final AdBuilder unit;

    public UnitHolder(AdBuilder unit) {
        this.unit = unit;
    }
}
