/*
 * Forwards two callback events to the inherited dispatch over the set given to the base class.
 * Each method wraps its argument in a call object tagged 7.
 */
package app.ads;

import java.util.Set;

public final class ListenerBroadcaster extends ListenerSet implements Callback {
    public ListenerBroadcaster(Set set) {
        super(set);
    }

    @Override
    public final void onMessage(AdRequestContext2 adRequestContext2) {
        dispatch(new CallbackAdapter(adRequestContext2, 7));
    }

    @Override
    public final void onLoaded(AdRequestParcel adRequestParcel) {
        dispatch(new ListenerCall(adRequestParcel, 7));
    }
}
