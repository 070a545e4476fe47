/*
 * Reads header packets of a stream and builds its format from them. parseFrame checks each packet
 * against two 8-byte signatures. The first signature gives the channel count and initialization
 * data for a new FormatFlags with a 48000 Hz sample rate. The second adds comment metadata to that
 * format once, and any other packet returns false. readTimestamp turns the first two bytes of a
 * packet into microseconds, and resetState clears headerSeen only on a full reset.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzbu;
import com.google.android.gms.internal.ads.zzfqk;

import java.util.Arrays;
import java.util.List;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class AudioFrameDecoder extends BaseDecoder {
    public static final byte[] headerMagic;
    public static final byte[] commentMagic;
    /**
     * Becomes true after the first comment packet is handled, so later comment packets leave the
     * format unchanged.
     */
    public boolean headerSeen;

    // Compares the next 8 bytes with the signature without moving the read position.
    public static boolean matchesMagic(ParsableBytes packet, byte[] magic) {
        // Needs at least 8 readable bytes. With position 10 and limit 15 only 5 remain, so the
        // method returns false without reading.
        int limit = packet.limit;
        int position = packet.position;
        if (limit - position < 8) {
            return false;
        } else {
            byte[] header = new byte[8];
            packet.readBytes(header, 0, 8);
            // Restores the original position so that the caller can still parse the packet from
            // its start.
            packet.setPosition(position);
            return Arrays.equals(header, magic);
        }
    }

    @Override
    public final long readTimestamp(ParsableBytes packet) {
        byte[] bytes = packet.data;
        byte first = bytes[0];
        // A one-byte packet uses 0 as its second byte. The packet must hold at least one byte,
        // because bytes[0] is read without a check.
        byte second = 0;
        if (bytes.length > 1) {
            second = bytes[1];
        }

        return this.toMicros(AudioHeaders.combineBytes(first, second));
    }

    @Override
    @EnsuresNonNullIf(
            expression = {"#3.format"},
            result = false
    )
    public final boolean parseFrame(ParsableBytes packet, long position, com.google.android.gms.internal.ads.B_2 setupData) throws zzbu {
        if (matchesMagic(packet, headerMagic)) {
            // Copies only the bytes up to limit, so spare buffer space past the packet is not
            // passed to parseInitData.
            byte[] headerBytes = Arrays.copyOf(packet.data, packet.limit);
            // Masks to the range 0..255, so a byte of -2 counts as 254 channels instead of a
            // negative number.
            int channelCount = headerBytes[9] & 255;
            List initData = AudioHeaders.parseInitData(headerBytes);
            // If setupData.B already holds a format, a repeated first-signature packet keeps that
            // first format.
            if ((FormatFlags) setupData.B != null) {
                return true;
            }
            FormatBuilder builder = new FormatBuilder();
            builder.codec = Strings.StringDecoder.decode("");
            builder.channelCount = channelCount;
            builder.sampleRate = 48000;
            builder.initializationData = initData;
            setupData.B = new FormatFlags(builder);
            return true;
        } else if (matchesMagic(packet, commentMagic)) {
            // A comment packet is valid only after a first-signature packet has set the format.
            Assertions.assertPresent((FormatFlags) setupData.B);
            if (this.headerSeen) {
                return true;
            } else {
                this.headerSeen = true;
                // Skips the 8 signature bytes so that readComment starts at the comment data.
                packet.skipBytes(8);
                Metadata metadata = VorbisHeaderParser.parseComments(zzfqk.xzxsY((String[]) VorbisHeaderParser.readComment(packet, false, false).values));
                if (metadata == null) {
                    return true;
                } else {
                    FormatFlags format = (FormatFlags) setupData.B;
                    FormatBuilder builder = new FormatBuilder(format);
                    // Merges the new comments with the metadata already on the format, then puts a
                    // fresh FormatFlags in place of the old one.
                    builder.metadata = metadata.merge(((FormatFlags) setupData.B).metadata);
                    setupData.B = new FormatFlags(builder);
                    return true;
                }
            }
        } else {
            // Other packets also require an existing format, and the false result marks the packet
            // as neither header.
            Assertions.assertPresent((FormatFlags) setupData.B);
            return false;
        }
    }

    @Override
    public final void resetState(boolean fullReset) {
        super.resetState(fullReset);
        // A partial reset keeps headerSeen, so the comment metadata is not merged a second time.
        if (fullReset) {
            this.headerSeen = false;
        }

    }

    static {
        headerMagic = new byte[0];
        commentMagic = new byte[0];
    }
}
