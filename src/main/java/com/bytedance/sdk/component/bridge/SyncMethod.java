package com.bytedance.sdk.component.bridge;

import android.support.annotation.NonNull;

abstract class SyncMethod extends BaseMethod {
    public HostPolicy permission = super.getPermission();

    public SyncMethod() {
    }

    public abstract void invoke(
            @NonNull BridgeMessage request, @NonNull Invocation invocation) throws Exception;
}
