/*
 * Sends events through the inherited sendEvent, and each method builds a fresh map from a long
 * value, an int code, optional text or boolean flags. Boolean flags are written only when true, so
 * a receiver sees their absence for false. One method picks between two event constants by its
 * first argument. The methods share no state.
 */
package com.ironsource.mediationsdk.adunit.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import java.util.HashMap;

import reporting.ServiceContext;
import text.FragmentTextBuilders;

public final class h_2 extends ServiceContext {
    public h_2(d eventDispatcher) {
        super(eventDispatcher);
    }

    public final void a(long value, boolean flag) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        // The flag is added only when true. For example, a(5, false) sends just the value entry.
        if (flag) {
            hashMap.put(StringDecoder.decode(""), Boolean.valueOf(flag));
        }
        sendEvent(b_2.f, hashMap);
    }

    public final void a(long value, int code, String optionalText) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(code));
        if (!TextUtils.isEmpty(optionalText)) {
            hashMap.put(StringDecoder.decode(""), optionalText);
        }
        sendEvent(b_2.h, hashMap);
    }

    public final void a(boolean flag, long value, boolean withExtra) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        // The key comes from FragmentTextBuilders.prepareKey, which is handed the map itself along
        // with a fixed numeric argument. Only the value is a plain decoded string.
        if (withExtra) {
            hashMap.put(FragmentTextBuilders.prepareKey(1057, hashMap, StringDecoder.decode(""), ""),
                    StringDecoder.decode(""));
        }
        // flag is never stored in the map. It only selects b_2.u when true and b_2.v when false.
        sendEvent(flag ? b_2.u : b_2.v, hashMap);
    }

    public final void a(boolean flag) {
        HashMap hashMap = new HashMap();
        // With flag false, the map stays empty but is still sent, rather than null.
        if (flag) {
            hashMap.put(StringDecoder.decode(""), Boolean.valueOf(flag));
        }
        sendEvent(b_2.e, hashMap);
    }

    public final void a(long value, int code) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(code));
        sendEvent(b_2.g, hashMap);
    }

    /**
     * Sends the same fields as a(long, int), but reports them under b_2.i instead of b_2.g.
     */
    public final void b(long value, int code) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(code));
        sendEvent(b_2.i, hashMap);
    }
}
