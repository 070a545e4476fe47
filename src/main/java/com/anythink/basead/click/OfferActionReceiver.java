/*
 * Turns local broadcasts into OfferActionManager calls. Two string extras are read: the first is
 * the offer key used in addOffer and the second becomes the TextMacro value. The action picks a
 * notify method for action 18, 19 or 20, or removeOffer for action 21.
 */
package com.anythink.basead.click;

import app.datamatrix.BarcodeHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class OfferActionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action is ignored before any extras are read.
        if (action == null) return;


        String clickUrl = intent.getStringExtra(BarcodeHelper.decode(""));
        String sd = intent.getStringExtra(BarcodeHelper.decode(""));
        // The action is matched by its hash first, then by the full string
        int index = -1;
        switch (action.hashCode()) {
            case -1301069232:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 1;
                }
                break;
            case -478940009:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 0;
                }
                break;
            case 468136042:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 2;
                }
                break;
            case 1256250514:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // index stays -1 for an unknown action or a hash collision with a different string, so no
        // manager call is made.
        switch (index) {
            case 0:
                OfferActionManager.getInstance(context.getApplicationContext()).notifyOfferEvent18(clickUrl, sd);
                break;
            case 1:
                OfferActionManager.getInstance(context.getApplicationContext()).notifyOfferEvent19(clickUrl, sd);
                break;
            case 2:
                OfferActionManager.getInstance(context.getApplicationContext()).removeOffer(clickUrl, sd);
                break;
            case 3:
                OfferActionManager.getInstance(context.getApplicationContext()).notifyOfferEvent20(clickUrl, sd);
                break;
        }
    }
}
