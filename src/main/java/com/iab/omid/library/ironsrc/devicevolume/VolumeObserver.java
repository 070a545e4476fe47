/*
 * Tracks the music stream volume and hands it, converted by the supplied VolumeCalculator, to a
 * listener. start reads the level, reports it once and registers for changes under
 * Settings.System.CONTENT_URI; each later onChange re-reads the level and reports only when it
 * differs from the stored value. stop unregisters the observer.
 */
package com.iab.omid.library.ironsrc.devicevolume;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Observes and calculates volume updates
 */
public final class VolumeObserver extends ContentObserver {


    private final AudioManager audioManager;
    private final Context context;
    /**
     * Last reported value; it is 0 until start runs.
     */
    private float currentVolume;
    private final VolumeCalculator volumeCalculator;
    private final VolumeListener listener;

    public VolumeObserver(Handler handler, Context context,
                          VolumeCalculator volumeCalculator, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(StringDecoder.decode(""));
        this.volumeCalculator = volumeCalculator;
        this.listener = listener;
    }

    private float readVolume() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Raw step counts, for example 7 of 15, go to the calculator, which decides the scale of
        // the result.
        return volumeCalculator.calculateVolume(current, max);
    }

    private boolean hasVolumeChanged(float newVolume) {
        return !(newVolume == currentVolume);
    }

    private void notifyListener() {
        listener.onVolumeChanged(currentVolume);
    }

    /**
     * Starts volume observing
     */
    public final void start() {
        currentVolume = readVolume();
        notifyListener();
        // With descendants included, changes to other system settings also trigger onChange; the
        // comparison there drops those that leave the volume unchanged.
        context.getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, this);
    }

    /**
     * Stops volume observing
     */
    public final void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    /**
     * Gets called when volume updated
     */
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = readVolume();
        if (hasVolumeChanged(newVolume)) {
            this.currentVolume = newVolume;
            notifyListener();
        }
    }
}
