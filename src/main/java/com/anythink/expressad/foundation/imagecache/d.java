/*
 * Downloads one file for the image cache, or reuses it when it is already on disk, and reports the
 * outcome to the listener in i: a(f, g) on success, b(f, message) on failure. a() picks the route,
 * n() runs the download and d() checks the written file, so a success always means a non-empty
 * file at g. The listener and force flag must be set before a() runs.
 */
package com.anythink.expressad.foundation.imagecache;

import app.datamatrix.BarcodeHelper;

import android.support.v4.media.SXt7_2;
import android.text.TextUtils;

import com.anythink.expressad.foundation.g.f.f_2;
import com.anythink.expressad.foundation.g.f.k_2;
import text.FragmentTextBuilders;

import java.io.File;

public final class d extends com.anythink.expressad.foundation.g.g.a_2 {
    private String e;
    private String f;
    private String g;
    /**
     * When true, a() downloads again even over an existing non-empty file.
     */
    private boolean h = false;
    private static final String a = BarcodeHelper.decode("");
    private a_2 i;


    public d(String e, String f, String g) {
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public static String a(d task) {
        return task.g;
    }

    public static String b(d task) {
        return task.f;
    }


    @Override
    public final void b() {

    }

    @Override
    public final void c() {

    }

    private void n() {
        try {
            File file = new File(g);
            // creates the missing parent folders, then removes the leaf that was made as a folder
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }

            // Success hands over to d(), which checks the file; download errors report a message
            // built from error.a and the url.
            com.anythink.expressad.foundation.g.f.h.a_2.a(file, f, new f_2<Void>() {
                @Override
                public final void a(k_2 response) {
                    d.a(d.this);
                    d.this.d();
                }

                @Override
                public final void a(com.anythink.expressad.foundation.g.f.a.a_2 error) {
                    d task = d.this;
                    String url = d.b(task);
                    StringBuilder message = new StringBuilder(BarcodeHelper.decode(""));
                    SXt7_2.G1F(message, error.a, "");
                    d.a(task, url, message.append(d.b(d.this)).toString());
                }

                @Override
                public final void a(long downloaded, long total) {

                }

                @Override
                public final void a() {

                }
            });

        } catch (Exception e) {
            // Setup and synchronous failures, OutOfMemoryError included, go to the listener's
            // failure path too; the stack trace is printed only when com.anythink.expressad.a_2.a
            // is set.
            b(f, e.getMessage());
            if (com.anythink.expressad.a_2.a) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            b(f, e.getMessage());

        }
    }

    public final void d() {
        File file = new File(g);
        // File.length() is 0 for a missing file as well as an empty one, so both count as
        // failures.
        if (file.length() > 0) {
            a(f, g);
        } else {
            String msg = FragmentTextBuilders.concat(new StringBuilder(BarcodeHelper.decode("")), g, "");
            b(f, msg);
        }
    }

    public static void a(d task, String url, String msg) {
        task.b(url, msg);
    }

    /**
     * With no listener set, results are dropped silently.
     */
    private void a(String key, String url) {
        if (i != null) {
            i.a(key, url);
        }
    }

    private void b(String filePath, String url) {
        if (i != null) {
            i.b(filePath, url);
        }
    }

    /**
     * Example: with the flag off and a 2048-byte file already at g, d() reports success without
     * any download; with the flag on, n() runs even though the file exists. An empty g fails at
     * once only when the flag is off.
     */
    @Override
    public final void a() {
        if (!h) {
            if (TextUtils.isEmpty(g)) {
                b(f, BarcodeHelper.decode(""));
                return;
            }
            File file = new File(g);
            if (file.exists() && file.length() > 0) {
                d();
            } else {
                n();
            }
        } else {
            n();
        }


    }

    private String h() {
        return e;
    }

    private String i() {
        return f;
    }

    private String j() {
        return g;
    }

    private boolean k() {
        return h;
    }

    public final void a(boolean forceDownload) {
        this.h = forceDownload;
    }

    private a_2 l() {
        return i;
    }

    public final void a(a_2 listener) {
        this.i = listener;
    }

    public interface a_2 {
        void a(String key, String filePath);

        void b(String key, String msg);
    }

    private static void m() {
    }

}
