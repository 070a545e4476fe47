/*
 * Builds one AudioAttributes at construction: unknown content type, no flags and media usage, plus
 * capture by all on SDK 29 and up and automatic spatialization on SDK 32 and up.
 */
package app.ads;

import android.media.AudioAttributes;

public final class AudioConfig {

    public final AudioAttributes attributes;

    public AudioConfig() {
        AudioAttributes.Builder usage = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        if (ArrayUtil.SDK_INT >= 29) {
            Api29.setAllowedCapturePolicy(usage, 1);
        }
        if (ArrayUtil.SDK_INT >= 32) {
            Api32.setSpatializationBehavior(usage, 0);
        }
        this.attributes = usage.build();
    }
}
