/*
 * Adds a placement id accessor and ready, start and error notifications to the registry's show
 * Callback.
 */
package com.anythink.basead.listener;

/**
 * <code>ExtendedCallback</code> 接口用于扩展现有回调方法的新方法。
 */
public interface ExtendedCallback extends CallbackRegistry.Callback {
    String getPlacementId();

    void onAdReady();

    void onAdStart();

    void onAdError();
}
