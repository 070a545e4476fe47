package com.ralrobex.ultimate.core.ad.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import storage.RequestEntity;

/**
 * The coroutine AdManager launches for each ad request: stores it for the request limit.
 */
public final class GlobalAdManager$saveRequestData$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final RequestEntity request;

    public GlobalAdManager$saveRequestData$1(RequestEntity request, Continuation<?> completion) {
        this.request = request;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return GlobalAdManagerSaveRequestDataKt.saveRequestData(AdManager.instance, request, continuation);
    }
}
