/*
 * Handles a failed download. Holding the lock on the owner's pending-callback map, it removes the
 * callbacks waiting under val$a and posts one b_2$4 per callback through n_2.a(), carrying val$b
 * and the listener's path. Removing the entry lets a later request start a new download.
 */
package com.anythink.expressad.foundation.imagecache;

import com.anythink.core.common.constants.n_2;

import java.util.LinkedList;

final class b_2$2$2 extends com.anythink.core.common.m.b.b_2 {
    public final b_2$2 this$1;
    public final String val$a;
    public final String val$b;

    @Override
    public final void a() {
        synchronized (b_2.a(this$1.this$0)) {
            LinkedList<c> callbacks = (LinkedList<c>) b_2.a(this$1.this$0).remove(val$a);
            if (callbacks != null) {
                for (c callback : callbacks) {
                    n_2.a().a(new b_2$4(this$1.this$0, callback, val$b, this$1.val$a));
                }
            }
        }
    }

    public b_2$2$2(b_2$2 owner, String path, String key) {
        super();
        this.this$1 = owner;
        this.val$a = path;
        this.val$b = key;
    }
}
