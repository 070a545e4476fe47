/*
 * Reports the STREAM_MUSIC volume to a listener as a value produced by the normalizer.
 * startObserving stores and sends the current value, then registers for Settings.System changes.
 * Each onChange reads the volume again and notifies only when the new value differs from the
 * stored currentVolume. stopObserving unregisters the observer.
 */
package com.iab.omid.library.mmadbridge.devicevolume;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Volume change observer.
 */
public final class VolumeObserver extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final a_2 normalizer;
    private final c listener;

    /**
     * Last value sent to the listener; onChange compares against it.
     */
    private float currentVolume;

    public VolumeObserver(final Handler handler, final Context context, final a_2 normalizer, final c listener) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService( StringDecoder.decode(""));
        this.normalizer = normalizer;
        this.listener = listener;
    }

    private float readNormalizedVolume() {
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Passes both the raw stream level and the stream maximum to the normalizer.
        return normalizer.a(currentVolume, maxVolume);
    }

    private boolean hasVolumeChanged(final float volume) {
        // Exact float comparison, so any change in the normalized result triggers a notification.
        return volume != currentVolume;
    }

    private void notifyListener() {
        listener.a(currentVolume);
    }

    public void startObserving() {
        // Storing and sending the value before registering means the listener gets a starting
        // value even if no change ever arrives.
        currentVolume = readNormalizedVolume();
        notifyListener();
        // Passing true also delivers changes to any setting under this URI, not only volume.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stopObserving() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(final boolean selfChange) {
        super.onChange(selfChange);

        // Unrelated setting changes also land here; the comparison filters them out.
        final float volume = readNormalizedVolume();
        if (hasVolumeChanged(volume)) {
            currentVolume = volume;
            notifyListener();
        }
    }
}
