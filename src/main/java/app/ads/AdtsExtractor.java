/*
 * Detects and reads an ADTS audio stream: sniff skips any leading tag blocks, then looks for a run
 * of consecutive frame headers, while read pulls input in 2048-byte chunks and hands each chunk to
 * pesReader. setListener must come before read, since read asserts the output is set; it wires
 * pesReader to the output and closes track registration. A seek resets pesReader and stores the
 * time, which reaches pesReader on the next read.
 */
package app.ads;

import java.io.IOException;

public final class AdtsExtractor implements MediaExtractor {
   public final PesReader pesReader = new PesReader(true, null);
   public final ParsableBytes dataBuffer = new ParsableBytes(2048);
   /**
    * Stays -1 until sniff records the offset just past any leading tags; later sniffs keep the
    * first value.
    */
   public long firstSyncPosition;
   public final ParsableBytes headerBuffer;
   public final BitReader2 bitReader;
   public boolean firstFrameSeen;
   public long seekPosition;
   public boolean outputFormatSent;
   public Callback4 output;

   public AdtsExtractor() {
      this.firstSyncPosition = -1L;
      this.headerBuffer = new ParsableBytes(10);
      byte[] headerData = this.headerBuffer.data;
      // The bit reader wraps the same array as headerBuffer, so bit reads in sniff see the bytes
      // just peeked into it.
      this.bitReader = new BitReader2(headerData, headerData.length);
   }

   @Override
   public final void setListener(Callback4 listener) {
      this.output = listener;
      this.pesReader.init(listener, new SequenceCounter(Integer.MIN_VALUE, 0, 1));
      listener.endTracks();
   }

   @Override
   public final boolean sniff(ExtractorInput2 input) throws IOException {
      int startPosition = 0;

      while (true) {
         byte[] headerData = this.headerBuffer.data;
         BufferedStreamReader reader = (BufferedStreamReader) input;
         reader.peekFullyOrEnd(headerData, 0, 10, false);
         this.headerBuffer.setPosition(0);
         // 4801587 is the ID3 tag header
         if (this.headerBuffer.readBigEndianUnsignedInt24() != 4801587) {
            reader.peekPosition = 0;
            reader.skipFully(startPosition, false);
            if (this.firstSyncPosition == -1L) {
               this.firstSyncPosition = startPosition;
            }

            int position = startPosition;
            int validFrames = 0;
            int totalFrameSize = 0;
            do {
               reader.peekFullyOrEnd(this.headerBuffer.data, 0, 2, false);
               this.headerBuffer.setPosition(0);
               // The two peeked bytes masked with 65526 must equal 65520 to count as a frame
               // header; otherwise the scan restarts one byte further on and the run counters are
               // cleared below.
               if ((this.headerBuffer.readBigEndianShort() & 65526) != 65520) {
                  ++position;
                  reader.peekPosition = 0;
                  reader.skipFully(position, false);
               } else {
                  // Success needs a fourth consecutive header and more than 188 bytes in the
                  // frames before it; e.g. three 100-byte frames give 300 and pass, while 50-byte
                  // frames need a fifth header, at 200 bytes.
                  if (++validFrames >= 4 && totalFrameSize > 188) {
                     return true;
                  }

                  reader.peekFullyOrEnd(this.headerBuffer.data, 0, 4, false);
                  this.bitReader.setPosition(14);
                  // The 13-bit frame length starts at bit 14 of the four bytes just peeked;
                  // lengths of 6 or less count as no frame.
                  int frameSize = this.bitReader.readBits(13);
                  if (frameSize > 6) {
                     // The 2 + 4 bytes peeked for this header are deducted from the skip over the
                     // rest of the frame.
                     reader.skipFully(frameSize - 6, false);
                     totalFrameSize += frameSize;
                     continue;
                  }

                  ++position;
                  reader.peekPosition = 0;
                  reader.skipFully(position, false);
               }

               validFrames = 0;
               totalFrameSize = 0;
            } while (position - startPosition < 8192);

            // Reached once the scan has moved 8192 bytes past the tags without a qualifying run.
            return false;
         }

         this.headerBuffer.skipBytes(3);
         // The size follows the three marker bytes and three more skipped here; the next pass
         // looks for another tag 10 header bytes plus this size further on.
         int tagSize = this.headerBuffer.readSynchsafeInt();
         startPosition += tagSize + 10;
         reader.skipFully(tagSize, false);
      }
   }

   @Override
   public final int read(ExtractorInput2 input, TimestampHolder2 holder) throws IOException {
      Assertions.checkNotNull(this.output);
      int bytesRead = input.read(this.dataBuffer.data, 0, 2048);
      if (!this.outputFormatSent) {
         // The seek map is sent once, on the first read, even when that read hits end of input.
         this.output.seekMap(new ConstantSeekMap(-9223372036854775807L, 0L));
         this.outputFormatSent = true;
      }

      if (bytesRead == -1) {
         return -1;
      }

      this.dataBuffer.setPosition(0);
      this.dataBuffer.setLimit(bytesRead);
      if (!this.firstFrameSeen) {
         // The time stored by seek is handed over once, before the first chunk after a seek or at
         // start.
         this.pesReader.seek(this.seekPosition, 4);
         this.firstFrameSeen = true;
      }

      this.pesReader.consume(this.dataBuffer);
      // 0 asks the caller to call read again; -1 above signals end of input.
      return 0;
   }

   @Override
   public final void seek(long position, long timeUs) {
      this.firstFrameSeen = false;
      this.pesReader.reset();
      this.seekPosition = timeUs;
   }
}
