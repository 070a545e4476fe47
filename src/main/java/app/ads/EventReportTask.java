/*
 * Runnable that builds a string map describing one event and hands it to the owner behind a weak
 * listener. It always puts the event name, the action, and a category derived from the action. The
 * data and extra values are added only when non-empty. The action is classified in two steps: a
 * switch on its hash code picks a candidate index from 0 to 11, and a second switch groups those
 * indices into one of five category values.
 */
package app.ads;

import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;
import formatter.Resolver;

import java.util.HashMap;

public final class EventReportTask implements Runnable {
    public final WeakAdapterBase listener;
    public final String eventName;
    public final String eventData;
    public final String eventAction;
    public final String eventExtra;

    public EventReportTask(WeakAdapterBase weakAdapterBase, String eventName, String eventData, String eventAction, String eventExtra) {
        this.listener = weakAdapterBase;
        this.eventName = eventName;
        this.eventData = eventData;
        this.eventAction = eventAction;
        this.eventExtra = eventExtra;
    }

    @Override
    public final void run() {
        // Each run builds a fresh map, so repeated runs do not share entries.
        HashMap map = new HashMap();
        // The key for the event name comes from Resolver.resolve, which also receives this same
        // map.
        map.put(Resolver.resolve("", map, BarcodeHelper.decode(""), ""), this.eventName);
        if (!TextUtils.isEmpty(this.eventData)) {
            map.put(BarcodeHelper.decode(""), this.eventData);
        }
        String action = this.eventAction;
        int index;
        // The hashCode switch narrows the action to one candidate. The equals check in each case
        // guards against a different string with the same hash, which falls back to -1.
        switch (action.hashCode()) {
            case -1947652542:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -1396664534:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case -1347010958:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -918817863:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case -659376217:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -642208130:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -354048396:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case -32082395:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case 3387234:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 96784904:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 580119100:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 725497484:
                if (action.equals(BarcodeHelper.decode(""))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            // Actions matching no case get -1 and therefore the default category.
            default:
                index = -1;
                break;
        }
        // Maps the action to the category reported with it
        String category;
        // Indices 0-5, 6-7, 8-9 and 10-11 each share one category. For example, an action matched
        // at case 580119100 gets index 6 and the second category value.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                category = BarcodeHelper.decode("");
                break;
            case 6:
            case 7:
                category = BarcodeHelper.decode("");
                break;
            case 8:
            case 9:
                category = BarcodeHelper.decode("");
                break;
            case 10:
            case 11:
                category = BarcodeHelper.decode("");
                break;
            default:
                category = BarcodeHelper.decode("");
                break;
        }
        map.put(BarcodeHelper.decode(""), category);
        // The raw action is stored alongside the category derived from it.
        map.put(BarcodeHelper.decode(""), this.eventAction);
        if (!TextUtils.isEmpty(this.eventExtra)) {
            map.put(BarcodeHelper.decode(""), this.eventExtra);
        }
        BarcodeHelper.decode("");
        // The map reaches the owner only through the static forwardToOwner call, after every entry
        // has been put.
        WeakAdapterBase.forwardToOwner(this.listener, map);
    }
}
