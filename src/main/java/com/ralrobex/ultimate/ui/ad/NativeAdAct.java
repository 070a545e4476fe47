/*
 * Shows a native ad view in its own activity. NativeAdLauncher starts the activity and stores the
 * view in the shared NativeAdHolder as a weak reference. setupContent then moves that view into
 * the root layout and registers a callback so that NativeAdHolder.invokeCallback finishes the
 * activity. Back presses and close requests are ignored.
 */
package com.ralrobex.ultimate.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.ultimate.databinding.ActivityNativeIntBinding;

import app.base.BaseBindingActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

public final class NativeAdAct extends BaseBindingActivity<ActivityNativeIntBinding> {
    @Override
    public void setupContent() {
        NativeAdHolder.NativeAdStateLock stateLock = NativeAdHolder.stateLock;
        NativeAdHolder holder = NativeAdHolder.instance;
        // Replaces any earlier callback, so invokeCallback finishes the most recently set-up
        // screen.
        holder.callback = new INativeIntCallback() {
            @Override
            public void onFinish() {
                NativeAdAct.this.finish();
            }
        };
        NativeAdHolder holderInstance = NativeAdHolder.instance;
        Reference viewRef = holderInstance.viewRef;
        View view = null;
        if (viewRef != null) {
            // The reference may already be cleared, in which case the layout is left unchanged.
            view = (View) viewRef.get();
        }
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // A view can have only one parent and addView throws otherwise, so it is detached
                // first.
                parent.removeView(view);
            }
            getBinding().layoutRoot.removeAllViews();
            getBinding().layoutRoot.addView(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same value is given as flags and mask, so only those bits are set and other window
        // flags stay as they are.
        getWindow().setFlags(1024, 1024);
    }

    @Override
    public void onCloseRequested() {
    }

    @Override
    public void onBackPressed() {
    }

    public static final class NativeAdLauncher {
        /**
         * Returns true only for a non-null activity when starting it and storing the view threw
         * nothing; any Throwable yields false.
         */
        public final boolean launchWithView(Activity activity, View viewRef) {
            try {
                if (activity != null) {
                    Intent intent = new Intent(activity, NativeAdAct.class);
                    intent.setFlags(intent.getFlags() + Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    NativeAdHolder.NativeAdStateLock stateLock = NativeAdHolder.stateLock;
                    NativeAdHolder holder = NativeAdHolder.instance;
                    Objects.requireNonNull(holder);
                    holder.viewRef = new WeakReference<>(viewRef);
                    return true;
                }
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

    public static final NativeAdLauncher launcher = new NativeAdLauncher();
}
