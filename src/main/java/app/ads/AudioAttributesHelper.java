/*
 * Forwards a spatialization behavior value straight to an AudioAttributes builder, changing it in
 * place.
 */
package app.ads;

import android.media.AudioAttributes;

public final class AudioAttributesHelper {
    public static void setSpatialization(AudioAttributes.Builder builder, int i) {
        builder.setSpatializationBehavior(i);
    }
}
