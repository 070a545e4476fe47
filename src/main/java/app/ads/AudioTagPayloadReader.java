/*
 * Reads audio tag payloads into a track output. parseHeader reads the one-byte audio header on its
 * first call and stores the sound format from it; for formats 2, 7 and 8 it sends a track format
 * right away, and later calls only skip that byte. consumeData writes the remaining bytes as one
 * sample. For format 10, a first packet of type 0 is instead parsed as an AAC config that builds
 * the format. The boolean result says whether a sample was written.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzacf;
import com.google.android.gms.internal.ads.zzbu;

import java.util.Collections;

public final class AudioTagPayloadReader extends TagPayloadReader {
	/**
	 * Indexed by bits 2 and 3 of the header byte; e.g. header 0x2C has format 0x2C>>4 = 2 and
	 * index (0x2C>>2)&3 = 3, giving 44100 Hz.
	 */
	public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};
	public boolean headerParsed;
	public int soundFormat;
	public boolean formatSent;

	public AudioTagPayloadReader(MediaTrackOutput trackOutput) {
		super(trackOutput);
	}

	@Override
	public final boolean consumeData(ParsableBytes data, long timeUs) throws zzbu {
		// Format 2 payloads have no packet-type byte, so all bytes left become one sample at
		// timeUs.
		if (soundFormat == 2) {
			int sampleSize = data.limit - data.position;
			output.appendData(data, sampleSize);
			output.sampleMetadata(timeUs, 1, sampleSize, 0, null);
			return true;
		}
		int audioTagHeader = data.readUnsignedByte();
		// A type 0 packet before any format was sent is a codec config: the rest is copied out,
		// parsed for MIME type, channel count and sample rate, and kept as initialization data. No
		// sample is written, so false is returned.
		if (audioTagHeader == 0 && !formatSent) {
			int sampleSize = data.limit - data.position;
			byte[] sequenceHeader = new byte[sampleSize];
			data.readBytes(sequenceHeader, 0, sampleSize);
			AacConfig aacConfig = AacUtil.parse(sequenceHeader);
			FormatBuilder formatBuilder = new FormatBuilder();
			formatBuilder.language = Strings.StringDecoder.decode("");
			formatBuilder.sampleMimeType = (String) aacConfig.mimeType;
			formatBuilder.channelCount = aacConfig.channelCount;
			formatBuilder.sampleRate = aacConfig.sampleRate;
			formatBuilder.initializationData = Collections.singletonList(sequenceHeader);
			FormatFlags format = new FormatFlags(formatBuilder);
			output.setEncryptionInfo(format);
			formatSent = true;
			return false;
		}
		// Apart from format 10, every payload reaching here is written as one sample; format 10
		// writes only packet type 1.
		if (soundFormat != 10 || audioTagHeader == 1) {
			int sampleSize = data.limit - data.position;
			output.appendData(data, sampleSize);
			output.sampleMetadata(timeUs, 1, sampleSize, 0, null);
			return true;
		}
		// Format 10 packets of any other type, including a repeated type 0 after the format was
		// sent, are dropped.
		return false;
	}

	@Override
	public final boolean parseHeader(ParsableBytes data) throws zzacf {
		if (!headerParsed) {
			int header = data.readUnsignedByte();
			// The upper four bits of the header byte select the sound format.
			int i = header >> 4;
			soundFormat = i;
			if (i == 2) {
				int sampleRateIndex = SAMPLE_RATES[(header >> 2) & 3];
				FormatBuilder formatBuilder = new FormatBuilder();
				formatBuilder.language = Strings.StringDecoder.decode("");
				formatBuilder.channelCount = 1;
				formatBuilder.sampleRate = sampleRateIndex;
				FormatFlags format = new FormatFlags(formatBuilder);
				output.setEncryptionInfo(format);
				formatSent = true;
			} else if (i == 7 || i == 8) {
				FormatBuilder formatBuilder = new FormatBuilder();
				formatBuilder.language = i == 7 ? Strings.StringDecoder.decode("") : Strings.StringDecoder.decode("");
				formatBuilder.channelCount = 1;
				formatBuilder.sampleRate = 8000;
				FormatFlags format = new FormatFlags(formatBuilder);
				output.setEncryptionInfo(format);
				formatSent = true;
			} else if (i != 10) {
				throw new zzacf(AppLogger.StatusMessageFormatter.format("", new StringBuilder(), i));
			}
			// This is set only after a supported format, so an unsupported header throws again on
			// the next call.
			headerParsed = true;
		} else {
			// Once the header is known, each later tag only skips its header byte.
			data.skipBytes(1);
		}
		return true;
	}
}
