/*
 * Tracks an audio focus state and a volume multiplier derived from it, and pushes multiplier
 * changes to the player behind the listener. requestAudioFocus first abandons any held focus, then
 * returns 1 or -1 based only on its argument. abandonFocus releases focus through the platform
 * only below API 26, then resets the state to 0. setFocusState recomputes the multiplier and
 * notifies the player only when the multiplier actually changes.
 */
package app.ads;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AudioFocusManager {
    public final AudioManager audioManager;
    @Nullable
    public PlayerListener listener;
    public final FocusHandler focusListener;
    public int focusState;
    /**
     * Stays at 1.0 except while the focus state is 3, when it drops to 0.2.
     */
    public float volumeMultiplier = 1.0F;

    public AudioFocusManager(Context context, Handler eventHandler, PlayerListener listener) {
        // Fetched from the application context's system service. requireNonNull makes construction
        // fail at once if no service is returned.
        AudioManager audioManager = (AudioManager)context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        Objects.requireNonNull(audioManager);
        this.audioManager = audioManager;
        this.listener = listener;
        
        this.focusListener = new FocusHandler(this, eventHandler);
        this.focusState = 0;
    }

    public final int requestAudioFocus(boolean played) {
        this.abandonFocus();
        return played ? 1 : -1;
    }

    public final void abandonFocus() {
        // State 0 means no focus is held, so there is nothing to release.
        if (this.focusState == 0) {
            return;
        }
        if (ArrayUtil.sdkVersion < 26) {
            this.audioManager.abandonAudioFocus(this.focusListener);
        }
        this.setFocusState(0);
    }

    public final void setFocusState(int newFocusState) {
        if (this.focusState == newFocusState) {
            return;
        }
        this.focusState = newFocusState;
        
        // Example: going from 0 to 3 sets 0.2 and notifies. Going from 3 to 1 restores 1.0 and
        // notifies. Going from 1 to 2 keeps 1.0 and returns without notifying.
        float newVolumeMultiplier = newFocusState == 3 ? 0.2F : 1.0F;
        if (this.volumeMultiplier == newVolumeMultiplier) {
            return;
        }
        this.volumeMultiplier = newVolumeMultiplier;
        if (this.listener != null) {
            com.google.android.gms.internal.ads.vQjtO_2 player = ((EventTargetImpl)this.listener).player;
            // Passes hscMB the player's eNkv multiplied by the volumeMultiplier reached through
            // its V3, with 1 and 2 as the first two arguments.
            player.hscMB(1, 2, player.eNkv * player.V3.volumeMultiplier);
        }
    }

    public final void updatePlayerState(int playWhenReady) {
        if (this.listener != null) {
            EventTargetImpl target = (EventTargetImpl)this.listener;
            // The static SQ derives an action from this J4fluk result and the given value. All
            // three values are then passed to h.
            boolean playing = target.player.J4fluk();
            int action = com.google.android.gms.internal.ads.vQjtO_2.SQ(playing, playWhenReady);
            target.player.h(playing, playWhenReady, action);
        }
    }
}
