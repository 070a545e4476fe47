/*
 * Contract for a named reader that fills a destination ByteBuffer from a stream and can be
 * released.
 */
package app.ads;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface BufferReader {

  String getName();

  void readInto(
      ByteBufferStream stream, ByteBuffer dstBuffer, long persistenceId, Marker listener)
      throws IOException;

  void release();
}
