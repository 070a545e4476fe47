/*
 * Reads one box header from a byte stream and turns it into a box object. The header is a 4-byte
 * size and a 4-byte type, sometimes followed by a 64-bit size or 16 more bytes. Subclasses choose
 * the box class in createBox, and the box then reads its own payload through readInto. One header
 * buffer held by the instance is reused on every call.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import buffers.HeaderBuffer;
import crypto.Encryptor;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AtomReader implements Marker {
    public static final Logger LOGGER = Logger.getLogger(AtomReader.class.getName());
    public final HeaderBuffer bufferHolder = new HeaderBuffer();

    public abstract BufferReader createBox(String type);

    public final BufferReader readBox(ByteBufferStream baseDataSource, AdCallback callback)
            throws IOException {
        String type;
        // Kept so the stream can be moved back here if it ends before a full header has been read.
        long startPos = baseDataSource.position2();

        bufferHolder.get().rewind().limit(8);
        // Keeps reading until all 8 header bytes have arrived; a negative read means end of data,
        // so the position is restored and EOFException is thrown.
        while (true) {
            int bytesRead = baseDataSource.read(bufferHolder.get());
            if (bytesRead == 8) {
                break;
            }
            if (bytesRead < 0) {
                baseDataSource.seek(startPos);
                throw new EOFException();
            }
        }

        bufferHolder.get().rewind();
        long boxSize = CommonUtils2.readUnsignedInt(bufferHolder.get());
        // Sizes 2 to 7 cannot even hold the 8-byte header, so they are logged and null is
        // returned; 0 and 1 have special meanings and are handled below.
        if (boxSize < 8L && (boxSize > 1L)) {
            LOGGER.logp(
                    Level.SEVERE,
                    Strings.StringDecoder.decode(""),
                    Strings.StringDecoder.decode(""),
                    Encryptor.build(
                            "", new StringBuilder(80), boxSize, ""));

            return null;
        }

        byte[] typeBytes = new byte[4];
        bufferHolder.get().get(typeBytes);
        try {
            type = new String(typeBytes, Strings.StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        long maxSizeLong;
        // Size 1 means an 8-byte size follows at bytes 8 to 15 and counts all 16 header bytes, so
        // a stored size of 100 gives 84 payload bytes.
        if (boxSize == 1) {
            // 64-bit size follows the type
            bufferHolder.get().limit(16);
            baseDataSource.read(bufferHolder.get());
            bufferHolder.get().position(8);
            maxSizeLong = CommonUtils2.readUnsignedLong64(bufferHolder.get()) + -16L;
        } else if (boxSize == 0) {
            // box extends to the end of the data
            maxSizeLong = baseDataSource.buffer.limit() - baseDataSource.position2();
        } else {
            // An ordinary size includes the 8-byte header: a size of 24 leaves 16 payload bytes.
            maxSizeLong = boxSize + -8L;
        }

        // For this one box type, 16 more bytes are read after the header and taken off the payload
        // size.
        if (Strings.StringDecoder.decode("").equals(type)) {
            bufferHolder.get().limit(bufferHolder.get().limit() + 16);
            baseDataSource.read(bufferHolder.get());
            byte[] bArr = new byte[16];
            for (int i = bufferHolder.get().position() - 16; i < bufferHolder.get().position(); i++) {
                bArr[i - (bufferHolder.get().position() - 16)] = bufferHolder.get().get(i);
            }
            maxSizeLong += -16L;
        }

        if (callback instanceof BufferReader) {
            ((BufferReader) callback).getTag();
        }

        BufferReader abstractContainerBox = createBox(type);

        // The new box is reset before reading so no earlier state carries over.
        abstractContainerBox.reset();

        // The header buffer is rewound and handed to the box together with the payload size, so
        // the box receives the header it was created from.
        bufferHolder.get().rewind();
        abstractContainerBox.readInto(baseDataSource, bufferHolder.get(), maxSizeLong, this);
        return abstractContainerBox;
    }
}
