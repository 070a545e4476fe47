/*
 * On each result callback, ignores both arguments and sends empty message 22 through the
 * HandlerMessenger reached by casting the owner's messenger source.
 */
package app.ads;

import com.google.android.gms.internal.ads.aFEX_2;

public final class AdLoadFailureListener implements ResultCallback4 {
    public final AdOwnerHolder owner;

    @Override
    public final void onResult(
            final AdSource player,
            final TimelineSource timeline) {
        ((HandlerMessenger)((aFEX_2)this.owner.messengerSource).vKavjh).sendEmptyMessage(22);
    }

    public AdLoadFailureListener(AdOwnerHolder owner) {
        this.owner = owner;
    }
}
