package com.iab.omid.library.bytedance2.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.bytedance2.walking.TreeWalker;

import java.util.Iterator;

/**
 * Keeps the latest media volume and sends it to every ad session, and turns tree walking on or off
 * from a boolean callback. a(Context) must run before b() or c(): it builds the volume observer
 * through the factory, and both methods use that observer. b() registers this object with the
 * shared b_2 instance, starts that instance and the walker, then starts the observer. c() stops
 * them in the same order. The instance from a() is created on first request.
 */
public class f_2 implements com.iab.omid.library.bytedance2.a.c, b_2.a_2 {
    private final com.iab.omid.library.bytedance2.a.e_2 c;
    private static f_2 a;
    private final com.iab.omid.library.bytedance2.a.b_2 d;
    private a_2 f;
    private com.iab.omid.library.bytedance2.a.d e;


    /**
     * Latest volume from the observer. It stays 0 until the first callback, and d() returns it.
     */
    private float b = 0;

    public f_2(com.iab.omid.library.bytedance2.a.e_2 factory, com.iab.omid.library.bytedance2.a.b_2 settings) {
        this.c = factory;
        this.d = settings;
    }

    public static f_2 a() {
        if (a == null) {
            com.iab.omid.library.bytedance2.a.b_2 settings = new com.iab.omid.library.bytedance2.a.b_2();
            com.iab.omid.library.bytedance2.a.e_2 factory = new com.iab.omid.library.bytedance2.a.e_2();
            a = new f_2(factory, settings);
        }

        return a;
    }


    private a_2 e() {
            if (this.f == null) {
                this.f = a_2.a();
            }
            return this.f;

    }
    @Override
    public void a(float volume) {
            this.b = volume;
            // Each session's state publisher receives the new value as soon as it is stored here.
            Iterator<com.iab.omid.library.bytedance2.adsession.a_2> session = this.e().c().iterator();
            while (session.hasNext()) {
                session.next().getAdSessionStatePublisher().a(volume);
            }


    }

    public void a(Context context) {
        com.iab.omid.library.bytedance2.a.a_2 calculators = this.d.a();
        e = this.c.a(new Handler(), context, calculators, this);
    }

    @Override
    public void a(boolean value) {
        if (value) {
            TreeWalker.getInstance().a();
        } else {
            TreeWalker.getInstance().c();
        }
    }

    public void b() {
        // Registers itself with the b_2 instance before calling that instance's b(), so this
        // object is already the callback when b() runs.
        b_2.a().a(this);
        b_2.a().b();
        TreeWalker.getInstance().a();
        e.a();
    }

    public void c() {
        TreeWalker.getInstance().b();
        b_2.a().c();
        e.b();


    }

    public float d() {
        return this.b;
    }
}
