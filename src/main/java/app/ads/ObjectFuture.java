/*
 * Keeps a plain value next to the inherited future state. G1F renders the value as its string
 * form, or an empty string when it is null, and J4fluk drops the value.
 */
package app.ads;

public final class ObjectFuture extends com.google.android.gms.internal.ads.x_2 {
    public Object value;

    public ObjectFuture(Object obj) {
        this.value = obj;
    }

    @Override
    public final String G1F() {
        Object obj = this.value;
        return obj == null ? "" : obj.toString();
    }

    @Override
    public final void J4fluk() {
        // After this, G1F returns an empty string.
        this.value = null;
    }

    @Override
    public final boolean SQ(Object obj) {
        return super.SQ(obj);
    }

    @Override
    public final boolean Sbp8V(Throwable th) {
        return super.Sbp8V(th);
    }
}
