/*
 * Holds a player's volume and playback position; setting the volume also writes a debug log line
 * with the new value.
 */
package com.bytedance.sdk.openadsdk.component.video;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

public final class PlaybackState {

    private float volume;// 音量
    private long position;// 播放位置

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("") + volume + StringDecoder.decode(""));
        this.volume = volume;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setPosition(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

}
