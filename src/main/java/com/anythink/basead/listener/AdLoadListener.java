/*
 * Callbacks for one ad load: data loaded, resources cached, or failure carrying a StringPair
 * error.
 */
package com.anythink.basead.listener;

import com.anythink.basead.c.StringPair;

public interface AdLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded();

    void onAdLoadFailed(StringPair core);
}
