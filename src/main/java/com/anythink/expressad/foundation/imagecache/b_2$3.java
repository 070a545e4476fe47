/*
 * Delivers a result to one waiting callback. A live bitmap goes to the callback's bitmap overload
 * with the path; a null or recycled bitmap makes it call the other overload with a fixed decoded
 * string instead. A null callback does nothing.
 */
package com.anythink.expressad.foundation.imagecache;

import app.datamatrix.BarcodeHelper;

import android.graphics.Bitmap;

final class b_2$3 implements Runnable {
    public final b_2 this$0;
    public final c val$a;
    public final Bitmap val$b;
    public final String val$c;

    @Override
    public final void run() {
        if (val$a != null) {
            Bitmap bitmap = val$b;
            if (bitmap != null && !bitmap.isRecycled()) {
                val$a.a(val$b, val$c);
                return;
            }
            val$a.a(BarcodeHelper.decode(""), val$c);
        }
    }

    public b_2$3(b_2 owner, c callback, Bitmap bitmap, String path) {
        this.this$0 = owner;
        this.val$a = callback;
        this.val$b = bitmap;
        this.val$c = path;
    }
}
