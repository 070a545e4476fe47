/*
 * Parses packets in two stages. parseHeader checks the low four bits of the first byte and records
 * the frame type. parsePayload either reads the decoder configuration once and publishes the
 * format, or rewrites length-prefixed units as start-code-prefixed ones and writes them out as a
 * single sample. The NAL length size taken from the configuration packet is used for every later
 * frame.
 */
package app.ads;

import app.strings.StringTable;
import app.text.MessageBuilder;

import com.google.android.gms.internal.ads.zzacf;
import com.google.android.gms.internal.ads.zzbu;

public final class TrackSampleReader extends TrackReaderBase {
    public final ParsableBytes nalLengthBuffer;
    public int nalLengthSize;
    public final ParsableBytes sampleHeaderBuffer = new ParsableBytes(NalConstants.START_CODE);
    public boolean sampleWritten;

    public TrackSampleReader(MediaTrackOutput mediaTrackOutput) {
        super(mediaTrackOutput);
        ParsableBytes buffer = new ParsableBytes(4);
        this.nalLengthBuffer = buffer;
    }

    public int frameType;
    public boolean headerParsed;

    @Override
    public final boolean parseHeader(ParsableBytes data) throws zzacf {
        // The high four bits are the frame type and the low four bits must equal 7, otherwise
        // zzacf is thrown.
        int readUnsignedByte = data.readUnsignedByte();
        int i2 = readUnsignedByte >> 4;
        int i3 = readUnsignedByte & 15;
        if (i3 != 7) {
            throw new zzacf(MessageBuilder.build("", new StringBuilder(), i3));
        }
        this.frameType = i2;
        // Returns false when the frame type is 5, true otherwise.
        return i2 != 5;
    }

    @Override
    public final boolean parsePayload(ParsableBytes data, long j) throws zzbu {
        int readUnsignedByte = data.readUnsignedByte();
        byte[] bArr = data.data;
        int i = data.position;
        int i2 = i + 1;
        data.position = i2;
        // Placing the first byte at bits 16 to 23 with a left then arithmetic right shift
        // sign-extends it, so bytes FF FF FE give an offset of -2.
        int i3 = (bArr[i] & 0xFF) << 24 >> 8;
        int i4 = i2 + 1;
        data.position = i4;
        int i5 = i4 + 1;
        data.position = i5;
        // 24-bit signed composition time offset
        long j3 = (long) (((bArr[i2] & 0xFF) << 8) | i3 | (bArr[i4] & 0xFF));
        boolean z2 = false;
        // Packet type 0 carries the configuration; it is parsed only once, and later ones fall
        // through and return false.
        if (readUnsignedByte == 0) {
            if (!this.headerParsed) {
                int i6 = data.limit;
                int i7 = data.position;
                // Copies the rest of the packet so DecoderConfig.parse gets its own buffer.
                byte[] bArr2 = new byte[(i6 - i7)];
                data.readBytes(bArr2, 0, i6 - i7);
                DecoderConfig parse = DecoderConfig.parse(new ParsableBytes(bArr2));
                // Kept for frame packets, which need it to read each unit's length.
                this.nalLengthSize = parse.nalLengthSize;
                FormatBuilder formatBuilder = new FormatBuilder();
                formatBuilder.sampleMimeType = StringTable.BarcodeHelper.decode("");
                formatBuilder.width = parse.width;
                formatBuilder.height = parse.height;
                formatBuilder.pixelAspectRatio = parse.pixelAspectRatio;
                formatBuilder.codecProfile = parse.codecProfile;
                formatBuilder.codecLevel = parse.codecLevel;
                this.output.setEncryptionInfo(new BaseComponent(formatBuilder));
                // Frame packets arriving before this flag is set are dropped.
                this.headerParsed = true;
                return false;
            }
        } else if (readUnsignedByte == 1 && this.headerParsed) {
            // Frame type 1 sets the flag passed to sampleMetadata; until one sample has been
            // written, frames of other types are skipped.
            if (this.frameType == 1) {
                z2 = true;
            }
            if (this.sampleWritten || z2) {
                // The top bytes are zeroed so each length of nalLengthSize bytes, read into the
                // low end, forms a 4-byte big-endian int; with size 2, i8 is 2 and bytes 2 and 3
                // are filled.
                byte[] bArr3 = this.nalLengthBuffer.data;
                bArr3[0] = 0;
                bArr3[1] = 0;
                bArr3[2] = 0;
                int i8 = 4 - this.nalLengthSize;
                int i9 = 0;
                while (data.limit - data.position > 0) {
                    data.readBytes(this.nalLengthBuffer.data, i8, this.nalLengthSize);
                    this.nalLengthBuffer.setPosition(0);
                    int readNonNegativeIntBe = this.nalLengthBuffer.readNonNegativeIntBe();
                    this.sampleHeaderBuffer.setPosition(0);
                    // Each unit is written as the 4-byte start code followed by its body, so i9
                    // grows by 4 plus the length for every unit.
                    this.output.appendData(this.sampleHeaderBuffer, 4);
                    i9 += 4;
                    this.output.appendData(data, readNonNegativeIntBe);
                    i9 += readNonNegativeIntBe;
                }
                MediaTrackOutput MediaTrackOutput = this.output;
                // The sample time is the packet time j plus the offset times 1000; j of 2,000,000
                // and offset 40 give 2,040,000.
                long j4 = (j3 * 1000) + j;
                if (z2) {
                    i = 1;
                } else {
                    i = 0;
                }
                // i is reused as the flags value: 1 for frame type 1, otherwise 0.
                MediaTrackOutput.sampleMetadata(j4, i, i9, 0, null);
                this.sampleWritten = true;
                return true;
            }
        }
        return false;
    }
}
