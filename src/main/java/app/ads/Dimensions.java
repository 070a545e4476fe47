/*
 * Carries three integers and, through IdProvider2, reports the same constant type id for every
 * instance, whatever the values are.
 */
package app.ads;

public final class Dimensions implements IdProvider2 {
    public final int first;
    public final int second;
    public final int third;

    public Dimensions(int i, int i2, int i3) {
        this.first = i;
        this.second = i2;
        this.third = i3;
    }

    @Override
    public final int getTypeId() {
        return 1751742049;
    }
}
