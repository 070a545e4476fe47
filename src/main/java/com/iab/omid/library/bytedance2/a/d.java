/*
 * Watches system settings and reports the media stream volume to a listener only when that volume
 * changes. a() takes a first reading and sends it to the listener. It then registers with the
 * content resolver. Later, onChange recomputes the volume and forwards it only if it differs from
 * the stored value. b() unregisters. Field e holds the last reported value and is shared by the
 * first report and all later callbacks.
 */
package com.iab.omid.library.bytedance2.a;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class d extends ContentObserver {
    private final AudioManager b;

    private final c d;
    private final a_2 c;
    /**
     * Last value sent to the listener. a(float) compares against it with exact float inequality,
     * so any change in the result counts.
     */
    private float e;
    private final Context a;

    public d(Handler handler, Context context, a_2 volumeCalculator, c listener) {
        super(handler);

        this.a = context;
        this.b = (AudioManager) this.a.getSystemService(BarcodeHelper.decode(""));
        this.c = volumeCalculator;
        this.d = listener;
    }

    private boolean a(float volume) {
        return volume != this.e;
    }

    // 3 == AudioManager.STREAM_MUSIC
    private float c() {
        int currentVolume = this.b.getStreamVolume(3);
        int maxVolume = this.b.getStreamMaxVolume(3);
        // Example: a current level of 5 and a maximum of 15 reach the calculator as (5, 15), and
        // whatever float it returns is the reported volume.
        return this.c.a(currentVolume, maxVolume);
    }

    private void d() {
        this.d.a(this.e);
    }

    public void a() {
        this.e = this.c();
        this.d();
        // Passing true also delivers changes for descendant URIs, so any change under
        // Settings.System triggers onChange and a fresh volume reading.
        this.a.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void b() {
        this.a.getContentResolver().unregisterContentObserver(this);
    }


    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float currentVolume = this.c();
        if (this.a(currentVolume)) {
            this.e = currentVolume;
            this.d();
        }

    }
}
