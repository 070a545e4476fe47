/*
 * Parses a Vorbis stream's three header packets and sizes its audio packets. parseHeaders is
 * called once per packet: the first fills identificationHeader, the second comments, and the third
 * is walked bit by bit into setup and turned into a format in holder.B; the null fields tell which
 * header comes next. After that parseHeaders returns false and computeSampleCount derives each
 * packet's sample count from its block size and the previous one, appending it to the packet. seek
 * and reset clear the block state, and a full reset also drops the headers.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;
import com.google.android.gms.internal.ads.zzfqk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class VorbisDecoder extends BaseDecoder {
   @Nullable
   public IdentificationHeader identificationHeader;
   @Nullable
   public TaskRunnable4 comments;
   /**
    * Block size of the last audio packet; with hasPreviousBlock it feeds the count of the next
    * packet.
    */
   public int previousBlockSize;
   public boolean hasPreviousBlock;
   @Nullable
   public SetupHeader setup;

   @Override
   public final void seek(long position) {
      currentPosition = position;
      // At position 0 the first packet has no previous block and yields 0 samples; after a seek
      // elsewhere a previous short block is assumed, using blockSize0, or 0 before headers are
      // read.
      this.hasPreviousBlock = position != 0L;
      IdentificationHeader header = this.identificationHeader;
      this.previousBlockSize = header != null ? header.blockSize0 : 0;
   }

   @Override
   public final long computeSampleCount(ParsableBytes packet) {
      byte[] data = packet.data;
      int sampleCount = 0;
      // An odd first byte marks a header packet, which has no samples and gets -1.
      if ((data[0] & 1) == 1) {
         return -1L;
      }

      byte firstByte = data[0];
      SetupHeader setup = this.setup;
      Assertions.checkNotNull(setup);
      int shift = 8 - setup.modeBits;
      int blockSize;
      // The mode index is the modeBits bits above the packet-type bit; e.g. modeBits 1 gives mask
      // 255 >>> 7 = 1, so first byte 0x02 selects mode 1 and its long or short block size.
      if (!setup.modes[firstByte >> 1 & 255 >>> shift].isLong) {
         blockSize = setup.identification.blockSize0;
      } else {
         blockSize = setup.identification.blockSize1;
      }

      if (this.hasPreviousBlock) {
         // E.g. a 256 block after a 2048 block gives (2048 + 256) / 4 = 576 samples; the first
         // packet after a reset gives 0.
         sampleCount = (this.previousBlockSize + blockSize) / 4;
      }

      byte[] buffer = packet.data;
      int length = buffer.length;
      int limit = packet.limit;
      // Four bytes are added at the end for the count: the array is copied to exactly limit + 4
      // when too short, else only the limit moves.
      if (length < limit + 4) {
         limit += 4;
         byte[] grown = Arrays.copyOf(buffer, limit);
         packet.setData(grown, grown.length);
      } else {
         limit += 4;
         packet.setLimit(limit);
      }

      // Append the sample count as a little-endian int
      long value = sampleCount;
      byte[] target = packet.data;
      int end = packet.limit;
      // Bytes go low first, so 576 is written as 0x40, 0x02, 0x00, 0x00.
      target[end - 4] = (byte) (int) (value & 0xffL);
      target[end - 3] = (byte) (int) (value >>> 8 & 0xffL);
      target[end - 2] = (byte) (int) (value >>> 16 & 0xffL);
      target[end - 1] = (byte) (int) (value >>> 24 & 0xffL);
      this.hasPreviousBlock = true;
      this.previousBlockSize = blockSize;
      return value;
   }

   @Override
   @EnsuresNonNullIf(
      expression = {"#3.format"},
      result = false
   )
   public final boolean parseHeaders(ParsableBytes packet, long position, com.google.android.gms.internal.ads.B_2 holder) throws IOException {
      // Once setup exists the packet is audio; the format must already be in holder.B, and false
      // tells the caller the headers are done.
      if (this.setup != null) {
         Objects.requireNonNull((FormatFlags) holder.B);
         return false;
      }

      IdentificationHeader identification = this.identificationHeader;
      SetupHeader newSetup;
      if (identification == null) {
         VorbisHeaderParser.validateVorbisHeader(1, packet, false);
         packet.readLittleEndianUnsignedInt();
         int channels = packet.readUnsignedByte();
         int sampleRate = packet.readLittleEndianUnsignedInt();
         int rawBitrateMax = packet.readLittleEndianInt();
         // Non-positive bitrates are stored as -1.
         int bitrateMax = rawBitrateMax <= 0 ? -1 : rawBitrateMax;
         int rawBitrateNominal = packet.readLittleEndianInt();
         int bitrateNominal = rawBitrateNominal <= 0 ? -1 : rawBitrateNominal;
         packet.readLittleEndianInt();
         int blockSizes = packet.readUnsignedByte();
         // Each nibble is a power-of-two exponent, low for blockSize0 and high for blockSize1;
         // e.g. 0xB8 gives 2^8 = 256 and 2^11 = 2048.
         int blockSize0 = (int) Math.pow(2.0, blockSizes & 0xf);
         int blockSize1 = (int) Math.pow(2.0, (blockSizes & 0xf0) >> 4);
         packet.readUnsignedByte();
         // The raw packet up to its limit is kept as the first piece of codec initialization data.
         byte[] identificationBytes = Arrays.copyOf(packet.data, packet.limit);
         this.identificationHeader = new IdentificationHeader(channels, sampleRate, bitrateMax, bitrateNominal, blockSize0, blockSize1, identificationBytes);
         newSetup = null;
      } else {
         TaskRunnable4 commentHeader = this.comments;
         if (commentHeader != null) {
            int setupLength = packet.limit;
            // The whole setup packet is copied before validation moves the read position, to serve
            // as the second initialization piece.
            byte[] setupBytes = new byte[setupLength];
            System.arraycopy(packet.data, 0, setupBytes, 0, setupLength);
            int channels = identification.channels;
            VorbisHeaderParser.validateVorbisHeader(5, packet, false);
            int codebookCount = packet.readUnsignedByte() + 1;
            BitReader reader = new BitReader(packet.data);
            // Bit reading starts where validation and the codebook-count byte left the byte
            // position.
            reader.advanceBits(packet.position * 8);

            // Codebooks
            int codebook = 0;
            while (codebook < codebookCount) {
               // 5653314 is the codebook sync pattern
               if (reader.readBits(24) != 5653314) {
                  int bitPosition = reader.bytePosition * 8 + reader.bitOffset;
                  throw zzbu.SXt7(StringDecoder.decode("") + bitPosition, null);
               }

               int dimensions = reader.readBits(16);
               int entries = reader.readBits(24);
               long[] lengths = new long[entries];
               // The flag chooses between lengths read entry by entry and run-length coded
               // lengths.
               boolean ordered = reader.readBit();
               long lookupValues = 0L;
               if (!ordered) {
                  // In sparse mode each entry first has a presence bit; absent entries get length
                  // 0.
                  boolean sparse = reader.readBit();
                  for (int entry = 0; entry < entries; entry++) {
                     if (sparse) {
                        if (reader.readBit()) {
                           lengths[entry] = reader.readBits(5) + 1;
                        } else {
                           lengths[entry] = 0L;
                        }
                     } else {
                        lengths[entry] = reader.readBits(5) + 1;
                     }
                  }
               } else {
                  int length = reader.readBits(5) + 1;
                  int entry = 0;
                  while (entry < entries) {
                     // Each run's count is read in bitLength of the entries still unassigned, and
                     // each run is one longer than the last; e.g. start length 3 and counts 1 and
                     // 3 over four entries give 3, 4, 4, 4. The inner loop stops at entries even
                     // if a count runs past it.
                     int count = reader.readBits(VorbisHeaderParser.bitLength(entries - entry));
                     for (int run = 0; run < count && entry < entries; entry++, run++) {
                        lengths[entry] = length;
                     }
                     length++;
                  }
               }

               int lookupType = reader.readBits(4);
               if (lookupType > 2) {
                  throw zzbu.SXt7(StringDecoder.decode("") + lookupType, null);
               }

               if (lookupType == 1 || lookupType == 2) {
                  reader.advanceBits(32);
                  reader.advanceBits(32);
                  int valueBits = reader.readBits(4) + 1;
                  reader.advanceBits(1);
                  if (lookupType == 1) {
                     if (dimensions != 0) {
                        // Type 1 stores floor(entries^(1/dimensions)) values, e.g. 81 entries in 4
                        // dimensions give 3; type 2 stores one per entry per dimension. With 0
                        // dimensions type 1 skips nothing.
                        lookupValues = (long) Math.floor(Math.pow((long) entries, 1.0 / (long) dimensions));
                     }
                  } else {
                     lookupValues = (long) entries * dimensions;
                  }
                  // The packed values are not kept; only their width times their count is skipped.
                  reader.advanceBits((int) (valueBits * lookupValues));
               }
               codebook++;
            }

            // Time domain transforms
            int timeCount = reader.readBits(6) + 1;
            for (int index = 0; index < timeCount; index++) {
               // Each entry must be 16 zero bits or the header is rejected.
               if (reader.readBits(16) != 0) {
                  throw zzbu.SXt7(StringDecoder.decode(""), null);
               }
            }

            // Floors
            int floorCount = reader.readBits(6) + 1;
            for (int index = 0; index < floorCount; index++) {
               int floorType = reader.readBits(16);
               if (floorType != 0) {
                  if (floorType != 1) {
                     throw zzbu.SXt7(StringDecoder.decode("") + floorType, null);
                  }

                  int partitions = reader.readBits(5);
                  int[] partitionClasses = new int[partitions];
                  // classCount becomes the highest class used plus one; with no partitions it ends
                  // at 0.
                  int classCount = -1;
                  for (int partition = 0; partition < partitions; partition++) {
                     int partitionClass = reader.readBits(4);
                     partitionClasses[partition] = partitionClass;
                     if (partitionClass > classCount) {
                        classCount = partitionClass;
                     }
                  }
                  classCount++;

                  int[] classDimensions = new int[classCount];
                  for (int classIndex = 0; classIndex < classCount; classIndex++) {
                     classDimensions[classIndex] = reader.readBits(3) + 1;
                     int subclassBits = reader.readBits(2);
                     // A nonzero subclass width adds an 8-bit master book, then 2^subclassBits
                     // 8-bit books follow, one even when the width is 0.
                     if (subclassBits > 0) {
                        reader.advanceBits(8);
                     }
                     for (int subclass = 0; subclass < 1 << subclassBits; subclass++) {
                        reader.advanceBits(8);
                     }
                  }

                  reader.advanceBits(2);
                  int rangeBits = reader.readBits(4);
                  int total = 0;
                  int skipped = 0;
                  // Each partition adds its class's dimension count of range values, each
                  // rangeBits wide; e.g. classes of dimensions 3 and 2 give 5 values to skip.
                  for (int partition = 0; partition < partitions; partition++) {
                     total += classDimensions[partitionClasses[partition]];
                     for (; skipped < total; skipped++) {
                        reader.advanceBits(rangeBits);
                     }
                  }
               } else {
                  // Floor type 0 has fixed-width fields skipped as a block, then a 4-bit book
                  // count plus one and an 8-bit book number each.
                  reader.advanceBits(8);
                  reader.advanceBits(16);
                  reader.advanceBits(16);
                  reader.advanceBits(6);
                  reader.advanceBits(8);
                  int bookCount = reader.readBits(4) + 1;
                  for (int book = 0; book < bookCount; book++) {
                     reader.advanceBits(8);
                  }
               }
            }

            // Residues
            int residueCount = reader.readBits(6) + 1;
            for (int index = 0; index < residueCount; index++) {
               // Residue types 0 to 2 share one layout: three 24-bit fields, the classification
               // count and an 8-bit book follow.
               if (reader.readBits(16) > 2) {
                  throw zzbu.SXt7(StringDecoder.decode(""), null);
               }

               reader.advanceBits(24);
               reader.advanceBits(24);
               reader.advanceBits(24);
               int classifications = reader.readBits(6) + 1;
               reader.advanceBits(8);
               int[] cascade = new int[classifications];
               for (int classification = 0; classification < classifications; classification++) {
                  int lowBits = reader.readBits(3);
                  // Three low bits plus, when the flag is set, five high bits times 8; e.g. low 5
                  // and high 2 give 21, binary 10101, so three 8-bit books are skipped below.
                  cascade[classification] = (reader.readBit() ? reader.readBits(5) : 0) * 8 + lowBits;
               }

               for (int classification = 0; classification < classifications; classification++) {
                  for (int bit = 0; bit < 8; bit++) {
                     if ((cascade[classification] & 1 << bit) != 0) {
                        reader.advanceBits(8);
                     }
                  }
               }
            }

            // Mappings
            int mappingCount = reader.readBits(6) + 1;
            for (int index = 0; index < mappingCount; index++) {
               // A nonzero mapping type is only logged; none of its fields are read.
               if (reader.readBits(16) != 0) {
                  StringDecoder.decode("");
                  StringDecoder.decode("");
                  Logger.error();
               } else {
                  int submaps;
                  if (reader.readBit()) {
                     submaps = reader.readBits(4) + 1;
                  } else {
                     submaps = 1;
                  }

                  if (reader.readBit()) {
                     int couplingSteps = reader.readBits(8) + 1;
                     for (int step = 0; step < couplingSteps; step++) {
                        int maxChannel = channels - 1;
                        reader.advanceBits(VorbisHeaderParser.bitLength(maxChannel));
                        reader.advanceBits(VorbisHeaderParser.bitLength(maxChannel));
                     }
                  }

                  // Two reserved bits must be zero or the header is rejected.
                  if (reader.readBits(2) != 0) {
                     throw zzbu.SXt7(StringDecoder.decode(""), null);
                  }

                  // Only with several submaps does each channel carry a 4-bit submap number.
                  if (submaps > 1) {
                     for (int channel = 0; channel < channels; channel++) {
                        reader.advanceBits(4);
                     }
                  }

                  for (int submap = 0; submap < submaps; submap++) {
                     reader.advanceBits(8);
                     reader.advanceBits(8);
                     reader.advanceBits(8);
                  }
               }
            }

            // Modes
            int modeCount = reader.readBits(6) + 1;
            AdRequestOptions[] modes = new AdRequestOptions[modeCount];
            for (int index = 0; index < modeCount; index++) {
               // Only the block flag is kept per mode; computeSampleCount reads it as isLong to
               // pick blockSize1 over blockSize0.
               boolean blockFlag = reader.readBit();
               reader.readBits(16);
               reader.readBits(16);
               reader.readBits(8);
               modes[index] = new AdRequestOptions(blockFlag);
            }

            // A set framing bit must follow the modes.
            if (!reader.readBit()) {
               throw zzbu.SXt7(StringDecoder.decode(""), null);
            }

            // The last argument sets modeBits, the width computeSampleCount masks out of the first
            // byte.
            newSetup = new SetupHeader(identification, commentHeader, setupBytes, modes, VorbisHeaderParser.bitLength(modeCount - 1));
         } else {
            // With identification read but no comments yet, this packet is the comment header.
            this.comments = VorbisHeaderParser.readComment(packet, true, true);
            newSetup = null;
         }
      }

      this.setup = newSetup;
      // Returning true with no setup means another header packet is still expected.
      if (newSetup == null) {
         return true;
      }

      IdentificationHeader header = newSetup.identification;
      ArrayList initializationData = new ArrayList<>();
      // Initialization data holds the identification bytes and then the setup bytes; the comment
      // strings become metadata instead.
      initializationData.add(header.identificationBytes);
      initializationData.add(newSetup.setupBytes);
      Metadata metadata = VorbisHeaderParser.parseComments(zzfqk.xzxsY((String[]) newSetup.comments.target));
      FormatBuilder builder = new FormatBuilder();
      builder.sampleMimeType = StringDecoder.decode("");
      builder.peakBitrate = header.bitrateMax;
      builder.averageBitrate = header.bitrateNominal;
      builder.channelCount = header.channels;
      builder.sampleRate = header.sampleRate;
      builder.initializationData = initializationData;
      builder.metadata = metadata;
      holder.B = new FormatFlags(builder);
      return true;
   }

   /**
    * A full reset drops all headers so the next packets are parsed as headers again; either kind
    * forgets the previous block, so the next audio packet yields 0 samples.
    */
   @Override
   public final void reset(boolean full) {
      super.reset(full);
      if (full) {
         this.setup = null;
         this.identificationHeader = null;
         this.comments = null;
      }

      this.previousBlockSize = 0;
      this.hasPreviousBlock = false;
   }
}
