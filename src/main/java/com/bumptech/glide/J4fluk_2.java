/*
 * Produces a value by calling SQ_2.SXt7 on the owner and the item list inside an Android trace
 * section. The SXt7 flag guards against re-entry, so a nested get() while one is running throws
 * IllegalStateException. The finally block clears the flag and ends the trace section even when
 * the call throws, so a later get() can run again.
 */
package com.bumptech.glide;

import android.os.Trace;

import config.ModuleConfig;
import app.datamatrix.BarcodeHelper;
import trace.TraceReflection;
import util.ConfigRecord;

import java.lang.reflect.Method;
import java.util.List;

public final class J4fluk_2 implements ConfigRecord {
    public boolean SXt7;

    @Override
    public final Object get() {
        if (this.SXt7) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
        String traceName = BarcodeHelper.decode("");
        Method method = TraceReflection.traceMethod;
        Trace.beginSection(traceName);
        this.SXt7 = true;
        try {
            return SQ_2.SXt7(this.A, this.VRf);
        } finally {
            this.SXt7 = false;
            Trace.endSection();
        }
    }

    public final List VRf;
    public final ModuleConfig B;
    public final A_2 A;
    public J4fluk_2(A_2 owner, List items, ModuleConfig config) {
        this.A = owner;
        this.VRf = items;
        this.B = config;
    }
}
