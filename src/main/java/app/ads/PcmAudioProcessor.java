/*
 * Converts several PCM input layouts into two bytes per output sample. configure accepts five
 * input encodings and reports output encoding 2 with the input's sample rate and channel count. It
 * returns NOT_SET for input already in encoding 2 and throws zzdd for anything else. queueInput
 * then reads the pending input format, sizes an output buffer from the input byte count and
 * rewrites each sample.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdd;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmAudioProcessor
        extends BaseAudioProcessor {

    @Override
    public final AudioFormatInfo configure(AudioFormatInfo inputInfo) throws zzdd {
        int encoding = inputInfo.encoding;
        switch (encoding) {
            case 3:
            case 268435456:
            case 536870912:
            case 805306368:
            case 4:
                return new AudioFormatInfo(inputInfo.sampleRate, inputInfo.channelCount, 2);

            case 2:
                // Encoding 2 needs no conversion; queueInput rejects any encoding outside the five
                // converted ones with an IllegalStateException.
                return AudioFormatInfo.NOT_SET;

            default:
                throw new zzdd(inputInfo);
        }
    }

    /**
     * After rewriting, the whole input is marked consumed by moving its position to its limit, and
     * the output is flipped so it reads from its start to the bytes just written.
     */
    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;

        // Output size follows input bytes per sample against two bytes per output sample.
        // Four-byte groups halve, three-byte groups keep two of every three bytes, single bytes
        // double, and swapped two-byte pairs keep their length. Example: 6 input bytes in encoding
        // 536870912 give (6 / 3) * 2 = 4 output bytes.
        switch (pendingInputFormat.encoding) {
            case 4:
                size = size / 2;
                break;
            case 536870912:
                size = (size / 3) * 2;
                break;
            case 805306368:
                size = size / 2;
                break;
            case 3:
                size = size * 2;
                break;
            case 268435456:
                break;
            default:
                throw new IllegalStateException();
        }

        ByteBuffer output = ensureBuffer(size);

        switch (pendingInputFormat.encoding) {
            case 4:
                while (position < limit) {
                    // Float samples pass through Util.clamp with bounds -1 and 1, are scaled by
                    // 32767 and truncated, then written low byte first. Example: 0.5f gives 16383,
                    // written as 0xFF then 0x3F.
                    int value = (int) (Util.clamp(inputBuffer.getFloat(position), -1, 1) * Short.MAX_VALUE);
                    output.put((byte) (value & 0xFF));
                    output.put((byte) ((value >> 8) & 0xFF));
                    position += 4;
                }
                break;
            case 536870912:
                // Drops the first byte of each three-byte group and keeps the next two in order.
                for (int i = position; i < limit; i += 3) {
                    output.put(inputBuffer.get(i + 1));
                    output.put(inputBuffer.get(i + 2));
                }
                break;
            case 805306368:
                // Keeps only the last two bytes of each four-byte group.
                while (position < limit) {
                    output.put(inputBuffer.get(position + 2));
                    output.put(inputBuffer.get(position + 3));
                    position += 4;
                }
                break;
            case 3:
                // Each byte becomes a zero byte followed by the byte minus 128. For example, input
                // 0x80 gives 00 00, and input 0x00 gives 00 80.
                for (int i = position; i < limit; ++i) {
                    output.put((byte) 0);
                    output.put((byte) ((inputBuffer.get(i) & 0xFF) - 128));
                }
                break;
            case 268435456:
                // Writes the two bytes of each pair in reverse order.
                for (int i = position; i < limit; i += 2) {
                    output.put(inputBuffer.get(i + 1));
                    output.put(inputBuffer.get(i));
                }
                break;
            default:
                throw new IllegalStateException();
        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) output).flip();
    }
}
