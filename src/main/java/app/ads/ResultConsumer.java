/*
 * A ValueConsumer whose accept casts its argument to MediaEventListener in either kind and then
 * returns, so an argument of another type throws ClassCastException. The no-argument constructor
 * gives kind 0 and the hub constructor gives kind 1.
 */
package app.ads;

public final class ResultConsumer implements ValueConsumer {
    public final int kind;

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0: {
                MediaEventListener videoPlayer = (MediaEventListener) o;
                return;
            }
            default: {
                MediaEventListener videoPlayer = (MediaEventListener) o;
                return;
            }
        }
    }

    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    public ResultConsumer() {
        this(0);
    }

    public ResultConsumer(MediaEventHub hub, int i) {
        this.kind = 1;
    }
}
