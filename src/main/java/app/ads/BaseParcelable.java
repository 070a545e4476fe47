/*
 * Base callback holding a label. onResult does nothing, describeContents reports 0, and toString
 * returns the label.
 */
package app.ads;

public abstract class BaseParcelable implements ParcelableCallback {
    public final String label;

    public BaseParcelable(String str) {
        this.label = str;
    }

    @Override
    public void onResult(ResultHandler handler) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
