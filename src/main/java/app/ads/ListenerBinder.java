/*
 * Function that, given an EventTarget, registers the stored handler under the stored event name.
 */
package app.ads;

/**
 * 在目标上以 eventName 为 key 注册 handler 作为 listener
 */

public final class ListenerBinder implements ThrowingFunction3 {

    public final String eventName;
    public final GmsgListener handler;

    public ListenerBinder(String eventName, GmsgListener handler) {
        this.eventName = eventName;
        this.handler = handler;
    }


    @Override
    public final ExecutableFuture apply(Object obj) {
        String eventName = this.eventName;
        GmsgListener handler = this.handler;
        // A non-EventTarget argument throws ClassCastException before anything is registered.
        EventTarget target = (EventTarget) obj;

        target.addListener(eventName, handler);

        // The result is whatever cTy_2.ObtS3B returns for the same target.
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(target);
    }
}
