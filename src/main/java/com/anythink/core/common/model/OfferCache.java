/*
 * Groups BidOffers into lists by string key and hands out the highest-priced offer for a key,
 * removing it so the same list entry is returned once. Both methods lock on the cache instance.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OfferCache {


    public HashMap<String, List<BidOffer>> offerMap = new HashMap<>(2);


    /**
     * Creates the list the first time a key is used; a null key is accepted as HashMap allows it,
     * and the same offer can be added twice.
     */
    public final synchronized void addOffer(String str, BidOffer bidOffer) {
        List<BidOffer> list = this.offerMap.get(str);
        if (list == null) {
            list = new ArrayList<>();
            this.offerMap.put(str, list);
        }
        list.add(bidOffer);
    }

    public final synchronized BidOffer takeBestOffer(String str) {
        BidOffer result;
        List<BidOffer> list;
        if (this.offerMap == null || (list = this.offerMap.get(str)) == null || list.size() == 0) {
            result = null;
        } else {
            BidOffer bidOffer = null;
            for (BidOffer bidOffer2 : list) {
                StringDecoder.decode("");
                double price = bidOffer2.price;
                StringDecoder.decode("");
                // Strict greater-than keeps the earliest of equal prices, so prices 2.0, 3.0, 3.0
                // pick the first 3.0.
                if (bidOffer == null || bidOffer2.price > bidOffer.price) {
                    bidOffer = bidOffer2;
                }
            }
            if (bidOffer != null) {
                // remove(Object) drops the first element equal to the chosen offer, so the next
                // call returns the next best. A list emptied this way stays in the map.
                list.remove(bidOffer);
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            result = bidOffer;
        }
        return result;
    }


}
