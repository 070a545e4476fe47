/*
 * Finds the movie header box in an MP4-style box tree held in a buffer and converts its duration
 * to microseconds. The first positive result is cached and returned on later calls without
 * parsing. Any runtime or IO failure during parsing yields 0.
 */
package app.ads;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class Mp4DurationReader {

    public long cachedDurationUs;

    public long readDurationUs(ByteBuffer byteBuffer) {
        // Only positive values are cached, so a 0 result makes the next call parse again.
        if (cachedDurationUs > 0) {
            return cachedDurationUs;
        }
        try {
            // duplicate shares the content but has its own position and limit, so flip leaves the
            // caller's buffer untouched. After flip, the bytes up to the original position are
            // parsed.
            ByteBuffer byteBuffer2 = byteBuffer.duplicate();
            ((Buffer) byteBuffer2).flip();
            Iterator it = new BoxParser(new ChunkInput(byteBuffer2), AdapterFactory.DEFAULT).asList().iterator();
            BufferedChunkReader file = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }

                ChunkReadable next = (ChunkReadable) it.next();
                // The first top-level BufferedChunkReader is used, and then the first
                // MovieHeaderBox inside it. If either is absent, the dereference below throws a
                // NullPointerException, which the catch turns into 0.
                if (next instanceof BufferedChunkReader) {
                    file = (BufferedChunkReader) next;
                    break;
                }

            }
            MovieHeaderBox header = null;
            Iterator it2 = file.asList().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }

                ChunkReadable next2 = (ChunkReadable) it2.next();
                if (next2 instanceof MovieHeaderBox) {
                    header = (MovieHeaderBox) next2;
                    break;
                }

            }
            // Multiplying before dividing keeps precision; for example, duration 90000 at
            // timescale 30000 gives 3,000,000 µs. A timescale of 0 throws an ArithmeticException,
            // which also yields 0.
            long durationUs = header.duration * 1_000_000L / header.timescale;
            cachedDurationUs = durationUs;
            return durationUs;
        } catch (RuntimeException | IOException unused) {
            return 0;
        }
    }
}
