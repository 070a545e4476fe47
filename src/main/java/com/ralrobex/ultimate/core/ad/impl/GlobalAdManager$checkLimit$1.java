package com.ralrobex.ultimate.core.ad.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine AdManager launches once the request limit is reached: drops the stored requests
 * of the time window.
 */
public final class GlobalAdManager$checkLimit$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final long currentTime;
    public final long timeWindowMinutes;

    public GlobalAdManager$checkLimit$1(long currentTime, long timeWindowMinutes, Continuation<?> completion) {
        this.currentTime = currentTime;
        this.timeWindowMinutes = timeWindowMinutes;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return GlobalAdManagerCheckLimitKt.checkLimit(AdManager.instance, currentTime, timeWindowMinutes, continuation);
    }
}
