/*
 * Adapts a BaseBindingActivity to LifecycleEventObserver: every event from the observed owner is
 * passed to the activity's onLifecycleEvent, and the owner argument itself is ignored.
 */
package com.ralrobex.ultimate.ui.abs;

import app.base.BaseBindingActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.viewbinding.ViewBinding;

public final class AbsActivity$registerLifecycleObserver$1 implements LifecycleEventObserver {
    public final BaseBindingActivity<ViewBinding> activity;

    public AbsActivity$registerLifecycleObserver$1(BaseBindingActivity<ViewBinding> activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        this.activity.onLifecycleEvent(event);
    }
}
