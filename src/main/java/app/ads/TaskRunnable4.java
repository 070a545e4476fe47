/*
 * A single callback class whose behaviour depends on kind, with target and payload meaning
 * different things for each kind. Kind 2 loads the payload URL into the successful AdView2 with
 * target as listener. Kind 3 marks the result tested and reports the payload through the target's
 * failureListener. Failures of both kinds are ignored. Every other kind treats target as an
 * AdRequestQueue: failure clears current, and success also puts the payload back at the head of
 * pending, draining when state is 1.
 */
package app.ads;

public final class TaskRunnable4 implements Callback2, Consumer {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onFailure(Throwable th) {
        switch (this.kind) {
            case 2:
                return;
            case 3:
                return;
            default:
                AdRequestQueue queue = (AdRequestQueue) target;
                // current is cleared while holding the queue's lock, the same lock the success
                // path takes.
                synchronized (queue) {
                    ((AdRequestQueue) target).current = null;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 2:
                ((AdView2) obj).loadUrl((String) payload, (GmsgListener) target);
                return;

            case 3:
                ((ResponseJsonBuilder) obj).adTested = true;
                ((AdViewManager) target).failureListener.report((String) payload);
                return;

            default:
                Void result = (Void) obj;
                synchronized ((AdRequestQueue) target) {
                    ((AdRequestQueue) target).current = null;
                    ((AdRequestQueue) target).pending.addFirst((TaskProvider) payload);
                    // Drains only while state is 1; in any other state the task stays in pending.
                    if (((AdRequestQueue) target).state == 1) {
                        ((AdRequestQueue) target).drainQueue();
                    }
                }
                return;
        }
    }

    @Override
    public final void onCompleted(Object obj) {
        MediaEventListener listener = (MediaEventListener) obj;
    }

    public TaskRunnable4(ServiceResponse response, Exception exc) {
        this.kind = 5;
        this.payload = response;
        this.target = exc;
    }

    public TaskRunnable4(String str, GmsgListener gmsgListener) {
        this.kind = 2;
        this.payload = str;
        this.target = gmsgListener;
    }

    public TaskRunnable4(String str, String[] strArr) {
        this.kind = 1;
        this.payload = str;
        this.target = strArr;
    }

    public TaskRunnable4(KeyType tk) {
        this.kind = 0;
        this.payload = null;
        this.target = tk;
    }

    public TaskRunnable4(SymmetricCipher m) {
        this.kind = 0;
        this.payload = m;
        this.target = null;
    }

    /**
     * The caller picks the kind and must pass a target and payload of the types that kind casts
     * to, otherwise a ClassCastException occurs when a callback fires.
     */
    public TaskRunnable4(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
}
