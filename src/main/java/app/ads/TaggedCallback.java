/*
 * Callback whose behaviour depends on a kind number set by its constructor. Kind 3 installs a gmsg
 * listener on an AdWebView. Other kinds given to applyOther mark a ResponseJsonBuilder and report
 * through an AdViewManager. Kind 5 passed to applyTo delivers a load-completed event. onFailure
 * ignores failures.
 */
package app.ads;

public final class TaggedCallback implements Callback2, Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedCallback(AdViewManager manager, String str) {
        this.kind = 4;
        this.second = str;
        this.first = manager;
    }

    /**
     * The arguments are stored crosswise: obj becomes second and obj2 becomes first.
     */
    public TaggedCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    public TaggedCallback(String str, GmsgListener listener) {
        this.kind = 3;
        this.second = str;
        this.first = listener;
    }

    @Override
    public final void applyOther(Object obj) {
        switch (this.kind) {
            case 3:
                ((AdWebView) obj).applyGmsgListener((String) this.second, (GmsgListener) this.first);
                return;
            default:
                ((ResponseJsonBuilder) obj).hasAdFlag = true;
                ((AdViewManager) this.first).failureListener.report((String) this.second);
                return;
        }
    }

    @Override
    public final void applyTo(Object obj) {
        switch (this.kind) {
            // Only kind 5 delivers an event, with second as the ServiceResponse and first as the
            // LoadInfo.
            case 5:
                ((MediaEventListener) obj).onLoadCompleted((ServiceResponse) this.second, (LoadInfo) this.first);
                return;
            default:
                // Other kinds only cast the argument, so a value that isn't a MediaEventListener
                // throws ClassCastException and nothing else happens.
                MediaEventListener listener = (MediaEventListener) obj;
                return;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
