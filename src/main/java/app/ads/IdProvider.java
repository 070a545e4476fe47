/*
 * Keeps a FormatFlags reference and reports a fixed integer identifier that does not depend on it.
 */
package app.ads;

public final class IdProvider implements IdProvider2 {

    public final FormatFlags source;

    public IdProvider(FormatFlags flag) {
        this.source = flag;
    }

    @Override
    public final int getId() {
        return 1718776947;
    }
}
