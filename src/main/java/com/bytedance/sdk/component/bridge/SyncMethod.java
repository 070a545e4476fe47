/*
 * Method whose invoke receives the raw message and an Invocation; the invoker sends no reply for
 * it.
 */
package com.bytedance.sdk.component.bridge;

import androidx.annotation.NonNull;

abstract class SyncMethod extends BaseMethod {
    public HostPolicy permission = super.getPermission();

    public SyncMethod() {
    }

    public abstract void invoke(
            @NonNull BridgeMessage request, @NonNull Invocation invocation) throws Exception;
}
