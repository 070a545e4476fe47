/*
 * Rejects partial images: returning false tells ImageDecoder to fail with the exception rather
 * than return an incomplete image.
 */
package image.decode;

import android.graphics.ImageDecoder;

import androidx.annotation.NonNull;

public final class NoOpPartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public boolean onPartialImage(@NonNull ImageDecoder.DecodeException decodeException) {
        return false;
    }
}
