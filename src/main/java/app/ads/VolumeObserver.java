/*
 * Watches for content changes and expresses the music stream volume as a fraction from 0 to 1.
 * onChange recomputes that fraction and, only when it differs from the last stored value,
 * dispatchVolume stores it in the shared state and pushes it to every web view entry in the
 * registry. The registry is taken from WebViewRegistry.instance the first time the state has none
 * and is cached there afterwards.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collection;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final ConfigHolder3 volumeState;
    public final AudioManager audioManager;
    public float volume;

    public VolumeObserver(Handler handler, Context mContext, ConfigHolder3 volumeState) {
        super(handler);
        this.context = mContext;
        this.audioManager = (AudioManager) context.getSystemService(Strings.StringDecoder.decode(""));
        this.volumeState = volumeState;
    }

    public float getVolume() {
        // A level of 7 out of a maximum of 15 gives about 0.467; a zero maximum or a zero level
        // gives 0, and any ratio above 1 is capped at 1.
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume > 0.0f && currentVolume > 0.0f) {
            float volume = currentVolume / maxVolume;
            if (volume > 1.0f) {
                currentVolume = 1.0f;
            } else {
                currentVolume = volume;
            }
        } else {
            currentVolume = 0.0f;
        }
        return currentVolume;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = getVolume();
        // volume starts at 0, so a change that still reads 0 dispatches nothing.
        if (newVolume != volume) {
            volume = newVolume;
            dispatchVolume();
        }
    }

    public void dispatchVolume() {
        ConfigHolder3 state = volumeState;
        float current = state.volume = volume;
        if (state.registry == null) {
            state.registry = WebViewRegistry.instance;
        }
        for (WebViewEntry entry : (Collection<WebViewEntry>) state.registry.getEntries()) {
            // Every entry receives the new level, not only the active ones that WebViewJsTask
            // selects.
            entry.bridge.setVolume(current);
        }
    }
}
