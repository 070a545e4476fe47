/*
 * Handles a finished download. Holding the lock on the owner's pending-callback map, it decodes a
 * bitmap from the file path, stores it in the memory cache, then removes the callbacks waiting
 * under val$b and posts the bitmap to each through b_2.
 */
package com.anythink.expressad.foundation.imagecache;

import android.graphics.Bitmap;

import java.util.LinkedList;

final class b_2$2$1 extends com.anythink.core.common.m.b.b_2 {
    public final b_2$2 this$1;
    public final String val$a;
    public final String val$b;

    @Override
    public final void a() {
        synchronized (b_2.a(this$1.this$0)) {
            Bitmap b = a_2.a(val$a);
            // A null decode result is not cached; each callback then gets b_2$3's fallback branch
            // instead of a bitmap.
            this$1.this$0.a(val$b, b);
            LinkedList<c> callbacks = (LinkedList<c>) b_2.a(this$1.this$0).remove(val$b);
            if (callbacks != null) {
                for (c callback : callbacks) {
                    b_2.a(this$1.this$0, this$1.val$a, b, callback);

                }
            }
        }
    }

    public b_2$2$1(b_2$2 owner, String path, String key) {
        super();
        this.this$1 = owner;
        this.val$a = path;
        this.val$b = key;
    }
}
