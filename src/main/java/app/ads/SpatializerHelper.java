/*
 * Wraps Android's Spatializer, taken from the audio service. create returns null when that service
 * is missing. The constructor records whether the device reports any immersive audio level.
 * register attaches one state listener for the given player, with callbacks posted through a
 * Handler on the given looper. unregister detaches the listener and drops pending messages. Each
 * of the two does nothing when it has no work to do. canBeSpatialized asks whether a given format
 * could be spatialized.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public final class SpatializerHelper {
	@Nullable
	public SpatializerListener listener;
	public final boolean hasImmersiveAudio;
	@Nullable
	public Handler handler;
	public final Spatializer spatializer;

	@Nullable
	public static SpatializerHelper create(Context context) {
		AudioManager audioManager = (AudioManager)context.getSystemService(Strings.StringDecoder.decode(""));
		if (audioManager == null) {
			return null;
		}
		return new SpatializerHelper(audioManager.getSpatializer());
	}

	public SpatializerHelper(Spatializer spatializer) {
		this.spatializer = spatializer;
		// Level 0 is SPATIALIZER_IMMERSIVE_LEVEL_NONE, meaning no immersive support.
		this.hasImmersiveAudio = spatializer.getImmersiveAudioLevel() != 0;
	}

	public final boolean isAvailable() {
		return spatializer.isAvailable();
	}

	public final boolean isEnabled() {
		return spatializer.isEnabled();
	}

	public final void register(com.google.android.gms.internal.ads.a3 player, Looper looper) {
		// Repeat calls keep the first listener and looper; unregister must run before another
		// player can register.
		if (listener == null && handler == null) {
			listener = new SpatializerListener(player);
			Handler localHandler = new Handler(looper);
			handler = localHandler;
			// Using handler::post as the executor runs every state callback on the looper's
			// thread.
			spatializer.addOnSpatializerStateChangedListener(localHandler::post, listener);
		}
	}

	public final boolean canBeSpatialized(AudioHolder audioAttributes, FormatFlags format) {
		int channelCount;
		// A 16-channel format of the MIME type compared here is treated as 12 channels when
		// building the channel mask.
		if (Strings.StringDecoder.decode("").equals(format.sampleMimeType) && format.channelCount == 16) {
			channelCount = 12;
		} else {
			channelCount = format.channelCount;
		}
		// Encoding 2 is AudioFormat.ENCODING_PCM_16BIT; the channel mask is derived from the
		// channel count.
		AudioFormat.Builder formatBuilder = new AudioFormat.Builder().setEncoding(2).setChannelMask(ArrayUtil.toChannelMask(channelCount));
		int sampleRate = format.sampleRate;
		// -1 means an unknown rate, so the builder's default rate is kept.
		if (sampleRate != -1) {
			formatBuilder.setSampleRate(sampleRate);
		}
		return spatializer.canBeSpatialized(audioAttributes.getAttributes().audioAttributes, formatBuilder.build());
	}

	public final void unregister() {
		if (listener != null && handler != null) {
			spatializer.removeOnSpatializerStateChangedListener(listener);
			Handler handler1 = handler;
			int sdkInt = ArrayUtil.CONSTANT;
			// A null token removes every pending callback and message on the handler.
			handler1.removeCallbacksAndMessages((Object) null);
			// Clearing both fields lets a later register attach a fresh listener.
			handler = null;
			listener = null;
		}
	}
}
