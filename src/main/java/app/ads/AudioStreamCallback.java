/*
 * Forwards AudioTrack stream events to a player's data listener, handling both events the same
 * way. Events from any track other than owner.player.W2 are dropped. The listener is notified only
 * when player.W is non-null, player.M is true and the renderer's output has a listener.
 */
package app.ads;

import android.media.AudioTrack;

public final class AudioStreamCallback extends AudioTrack.StreamEventCallback {
    public final StreamOwner owner;

    public AudioStreamCallback(StreamOwner streamOwner) {
        super();
        this.owner = streamOwner;
    }

    @Override
    public final void onTearDown(AudioTrack audioTrack) {
        if (!audioTrack.equals(owner.player.W2))
            return;

        com.google.android.gms.internal.ads.gAgW_2 player = owner.player;
        Renderer renderer = player.W;
        if (renderer != null && player.M) {
            DataListener dataListener = renderer.output.dataListener;
            if (dataListener != null)
                dataListener.notifyData();
        }
    }

    @Override
    public final void onDataRequest(AudioTrack audioTrack, int dataSize) {
        if (!audioTrack.equals(owner.player.W2))
            return;

        com.google.android.gms.internal.ads.gAgW_2 player = owner.player;
        Renderer renderer = player.W;
        // Tear-down and data requests reach the listener through the same notifyData call, so the
        // listener cannot tell them apart.
        if (renderer != null && player.M) {
            DataListener dataListener = renderer.output.dataListener;
            if (dataListener != null)
                dataListener.notifyData();
        }
    }

}
