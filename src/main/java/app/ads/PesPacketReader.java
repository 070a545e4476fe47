/*
 * Reassembles MPEG PES packets from chunks of data and passes their timestamps and payload to a
 * PacketConsumer. onAdRequest must run first to set the timestamp corrector. Each later chunk goes
 * to onRequestFailed, whose state machine gathers the fixed and optional headers across calls with
 * fillBuffer and then streams the payload. Bit 0 of the flags marks a chunk that starts a new
 * packet, which ends the packet in progress. setState and onDestroy clear the shared byte count so
 * each header starts fresh.
 */
package app.ads;

import app.strings.StringTable;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;

public final class PesPacketReader implements AdLoadListener {
    public final PacketConsumer output;
    public final BitReader2 bitReader;

    /**
     * Current state, 0 to 3, as listed in the loop; bytesRead counts the header bytes gathered so
     * far in that state.
     */
    public int state;
    public int bytesRead;

    public boolean ptsFlag;
    public boolean dtsFlag;
    public boolean dataAlignmentIndicator;

    public int headerDataLength;
    /**
     * Payload bytes still expected for the current packet, or -1 when the length is unknown; in
     * that case the packet ends only when the next chunk with flag bit 0 arrives.
     */
    public int payloadRemaining;

    public TimestampCorrector timestampAdjuster;
    /**
     * Set after the first DTS is passed to the corrector, so later DTS values are skipped until
     * onDestroy clears it.
     */
    public boolean dtsAdjusted;

    public PesPacketReader(PacketConsumer packetConsumer) {
        output = packetConsumer;
        // Ten bytes hold both the nine-byte fixed header and the optional header, of which at most
        // ten bytes are parsed.
        bitReader = new BitReader2(new byte[10], 10);
        state = 0;
    }

    @Override
    public final void onAdRequest(TimestampCorrector timestampAdjuster, Callback4 callback4, SequenceCounter idGenerator) {
        this.timestampAdjuster = timestampAdjuster;
        output.format(callback4, idGenerator);
    }

    @Override
    public final void onRequestFailed(ParsableBytes pack, int flags) throws zzbu {
        StateChecks.checkNotNull(timestampAdjuster);
        // A new packet is starting. A packet still in its payload state is closed with endPacket,
        // one cut off inside its optional header is only logged, and the state returns to reading
        // the fixed header.
        if ((flags & 1) != 0) {
            switch (state) {
                case 0:
                case 1:
                    break;
                case 2:
                    JsEncoder.AppLogging.log("", "");
                    break;
                default:
                    if (payloadRemaining != -1) {

                        StringTable.StringDecoder.decode("");
                        StringTable.StringDecoder.decode("");
                        StringTable.StringDecoder.decode("");
                        Trace2.stop();
                    }
                    output.endPacket();
                    break;
            }
            setState(1);
        }
        // States: 0 skips data, 1 reads the fixed header, 2 reads the optional header, 3 reads the payload.
        while (pack.limit - pack.position > 0) {
            int readLength;
            int remaining;
            switch (state) {
                case 0:
                    pack.skipBytes(pack.limit - pack.position);
                    break;
                case 1:
                    // The nine bytes are a 24-bit start prefix that must equal 1, a stream byte, a
                    // 16-bit length, two flag bytes and the header data length.
                    if (fillBuffer(pack, bitReader.data, 9)) {
                        bitReader.setPosition(0);
                        if (bitReader.readBits(24) != 1) {
                            JsEncoder.AppLogging.log("", "");
                            // A bad start prefix sets readLength to 0, so setState moves to state
                            // 0 and skips data until the next packet start.
                            payloadRemaining = -1;
                            readLength = 0;
                        } else {
                            bitReader.skipBits(8);
                            readLength = bitReader.readBits(16);
                            bitReader.skipBits(5);
                            dataAlignmentIndicator = bitReader.readBit();
                            bitReader.skipBits(2);
                            ptsFlag = bitReader.readBit();
                            dtsFlag = bitReader.readBit();
                            bitReader.skipBits(6);
                            headerDataLength = bitReader.readBits(8);
                            if (readLength == 0) {
                                payloadRemaining = -1;
                            } else {
                                // The packet length also counts the two flag bytes and the header
                                // length byte, hence minus 3; for example, a length of 100 with 10
                                // header bytes leaves 100 - 3 - 10 = 87 payload bytes.
                                remaining = readLength - 3;
                                payloadRemaining = remaining - headerDataLength;
                                if (payloadRemaining < 0) {
                                    JsEncoder.AppLogging.log("", "");
                                    payloadRemaining = -1;
                                }
                            }
                            // readLength is reused as the next state, here 2 for the optional
                            // header.
                            readLength = 2;
                        }
                        setState(readLength);
                        break;
                    }
                    break;
                case 2:
                    // Up to ten header bytes are copied into the buffer and the rest are skipped;
                    // because bytesRead keeps counting, 13 header bytes mean the first call reads
                    // 10 and the second skips 3.
                    remaining = Math.min(10, headerDataLength);
                    if (fillBuffer(pack, bitReader.data, remaining) && fillBuffer(pack, null, headerDataLength)) {
                        bitReader.setPosition(0);
                        // pts keeps this value when the packet carries no PTS.
                        long pts = -9223372036854775807L;
                        if (ptsFlag) {
                            // The 33-bit timestamp is split into 3, 15 and 15 bit parts separated by marker bits.
                            bitReader.skipBits(4);
                            long long1 = bitReader.readBits(3);
                            bitReader.skipBits(1);
                            int readLength1 = bitReader.readBits(15) << 15;
                            bitReader.skipBits(1);
                            long long2 = bitReader.readBits(15);
                            bitReader.skipBits(1);
                            if (!dtsAdjusted && dtsFlag) {
                                bitReader.skipBits(4);
                                int bits2 = bitReader.readBits(3);
                                bitReader.skipBits(1);
                                int bits3 = bitReader.readBits(15) << 15;
                                bitReader.skipBits(1);
                                long long3 = bitReader.readBits(15);
                                bitReader.skipBits(1);
                                timestampAdjuster.adjustTimestamp((((long) bits2) << 30) | bits3 | long3);
                                dtsAdjusted = true;
                            }
                            long j = (long1 << 30) | readLength1 | long2;
                            pts = timestampAdjuster.adjustTimestamp(j);
                        }
                        // A set data alignment indicator adds 4 to the flags handed to
                        // startPacket.
                        flags |= true == dataAlignmentIndicator ? 4 : 0;
                        output.startPacket(pts, flags);
                        setState(3);
                        break;
                    }
                    break;
                default:
                    // If the chunk holds more than the expected payload, the limit is lowered so
                    // only the expected bytes are appended. With 120 bytes left and 87 expected,
                    // 33 are cut off, 87 are appended, payloadRemaining reaches 0 and the packet
                    // ends.
                    int available = pack.limit - pack.position;
                    readLength = payloadRemaining;
                    if (readLength == -1) {
                        readLength = 0;
                    } else {
                        readLength = available - readLength;
                    }
                    if (readLength > 0) {
                        available -= readLength;
                        pack.setLimit(pack.position + available);
                    }
                    output.appendData(pack);
                    readLength = payloadRemaining;
                    if (readLength != -1) {
                        readLength = payloadRemaining - available;
                        payloadRemaining = readLength;
                        if (readLength == 0) {
                            output.endPacket();
                            setState(1);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Copies up to i - bytesRead bytes, or skips them when bArr is null, and adds the count to
     * bytesRead. It returns true once i bytes have been gathered, so a header split over several
     * chunks builds up across calls.
     */
    public final boolean fillBuffer(ParsableBytes pack, @Nullable byte[] bArr, int i) {
        int limit = Math.min(pack.limit - pack.position, i - bytesRead);
        if (limit <= 0) {
            return true;
        }
        if (bArr == null) {
            pack.skipBytes(limit);
        } else {
            pack.readBytes(bArr, bytesRead, limit);
        }
        bytesRead += limit;
        return bytesRead == i;
    }

    /**
     * Changing state always resets bytesRead, because each state gathers its own header from zero.
     */
    public final void setState(int i) {
        state = i;
        bytesRead = 0;
    }

    @Override
    public final void onDestroy() {
        state = 0;
        bytesRead = 0;
        dtsAdjusted = false;
        output.reset();
    }
}
