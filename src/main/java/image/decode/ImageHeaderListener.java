/*
 * Configures an ImageDecoder once the image header is known, using settings read from Options when
 * the listener is built. onHeaderDecoded picks a hardware or software allocator and may request
 * the low-RAM memory policy. It installs a listener that rejects partial images, computes a target
 * size from the requested dimensions and the downsample strategy, and picks a target color space.
 */
package image.decode;

import app.cache.Option;
import app.cache.Options;

import app.datamatrix.BarcodeHelper;

import hardware.HardwareConfig;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public static final String LOG_TAG = BarcodeHelper.decode("");
    public final int requestedWidth;
    public final int requestedHeight;
    public final DecodeFormat decodeFormat;
    public final DownsampleStrategy downsampleStrategy;
    public final HardwareConfig hardwareConfig;
    public final boolean allowHardwareConfig;
    public final PreferredColorSpace preferredColorSpace;

    public ImageHeaderListener(int requestedWidth, int requestedHeight, @NonNull Options options) {
        hardwareConfig = HardwareConfig.getInstance();
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        decodeFormat = options.get(com.bumptech.glide.load.resource.bitmap.SXt7_2.SQ);
        downsampleStrategy = options.get(DownsampleStrategy.J4fluk);
        Option<Boolean> isHardwareConfigAllowed = com.bumptech.glide.load.resource.bitmap.SXt7_2.LwcRF;
        // Unboxing the option directly would throw when it is unset, so a missing value counts as
        // false.
        allowHardwareConfig = options.get(isHardwareConfigAllowed) != null && options.get(isHardwareConfigAllowed);
        preferredColorSpace = options.get(com.bumptech.glide.load.resource.bitmap.SXt7_2.Sbp8V);
    }

    @Override
    public void onHeaderDecoded(@NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info, @NonNull ImageDecoder.Source source) {
        if (hardwareConfig.isHardwareConfigAllowed(requestedWidth, requestedHeight, allowHardwareConfig, false)) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }

        if (decodeFormat == DecodeFormat.B) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        // A fresh NoOpPartialImageListener on each decode makes incomplete input fail instead of
        // producing a partial image.
        decoder.setOnPartialImageListener(new NoOpPartialImageListener());

        Size size = info.getSize();
        // When a requested dimension is Integer.MIN_VALUE, the source dimension from the header is
        // used in its place.
        int targetWidth = requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
        int targetHeight = requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;
        float downsampleScale = downsampleStrategy.A(size.getWidth(), size.getHeight(), targetWidth, targetHeight);

        // The single factor from downsampleStrategy scales both source dimensions, which keeps the
        // aspect ratio. A 4000x3000 source with a factor of 0.25 gives 1000x750 after rounding.
        int resizedWidth = Math.round(downsampleScale * size.getWidth());
        int resizedHeight = Math.round(downsampleScale * size.getHeight());

        if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
            BarcodeHelper.decode("");
            size.getWidth();
            BarcodeHelper.decode("");
            size.getHeight();
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }

        decoder.setTargetSize(resizedWidth, resizedHeight);

        if (preferredColorSpace != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Display P3 is chosen only when the preference is PreferredColorSpace.A and the
                // header reports a wide-gamut source color space. Any other case, including a
                // source with no reported color space, falls back to sRGB.
                boolean isP3Eligible = preferredColorSpace == PreferredColorSpace.A && info.getColorSpace() != null && info.getColorSpace().isWideGamut();
                decoder.setTargetColorSpace(ColorSpace.get(isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }
    }
}
