/*
 * Parses an H.265 decoder configuration record into initialization bytes, the NAL length-prefix
 * size, a pixel aspect ratio and a codecs string. parse makes two passes over the parameter-set
 * arrays. The first pass only sums their sizes. The second copies each set behind a four-byte
 * start code into one buffer and bit-parses the first NAL unit of any array whose type is 33. The
 * profile fields read there go to CodecStrings.format, and every result is handed to the
 * constructor. Any read past the end of either buffer becomes a zzbu.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Helper class for handling codec initialization data.
 */
public final class CodecConfig {

  /**
   * As built by parse, either empty or holding a single byte array of start-code-prefixed NAL
   * units.
   */
  public final List nalUnits;
  /**
   * parse stores the two low bits of the length byte plus one, so the value is 1 to 4.
   */
  public final int nalLengthSize;
  public final float pixelAspectRatio;
  /**
   * A codec string for this configuration, or null if no SPS was parsed.
   */
  @Nullable
  public final String codecs;

  /**
   * Parses decoder configuration for H.265.
   *
   * @param hevcc The HEVCDecoderConfigurationRecord.
   * @return A CodecConfig instance containing the parsed codec configuration.
   * @throws zzbu If the input is not valid H.265 DecoderConfigurationRecord data.
   */
  public static CodecConfig parse(ParsableBytes hevcc) throws zzbu {
    try {
      // Skips the first 21 bytes so that the next read is the byte whose two low bits give the
      // length size minus one.
      hevcc.skipBytes(21);
      // For example, 0xFF & 3 = 3, which is later stored as a length size of 4.
      int nalUnitLengthFieldLength = hevcc.readUnsignedByte() & 3;
      int numSequenceParameterSets = hevcc.readUnsignedByte();
      int totalSpsBytes = 0;
      // The first pass only measures, so the buffer can be sized exactly. The position is restored
      // after the loop.
      int initialPosition = hevcc.position;
      for (int i = 0; i < numSequenceParameterSets; i++) {
        hevcc.skipBytes(1);
        int spsSize = hevcc.readBigEndianShort();
        for (int j = 0; j < spsSize; j++) {
          int psSize = hevcc.readBigEndianShort();
          // Each set needs four start-code bytes plus its payload. Sets of 20 and 30 bytes
          // therefore need 58 bytes.
          totalSpsBytes += 4 + psSize;
          hevcc.skipBytes(psSize);
        }
      }
      // Rewinds so that the second pass rereads the same arrays from their start.
      hevcc.reset(initialPosition);
      byte[] buffer = new byte[totalSpsBytes];
      int bufferPosition = 0;
      String codecs = null;
      // Stays 1, meaning square pixels, unless the aspect-ratio information below sets it.
      float pixelWidthHeightRatio = 1;
      for (int i = 0; i < numSequenceParameterSets; i++) {
        // The low six bits of the array header byte give the NAL unit type checked below.
        int NALUNumber = hevcc.readUnsignedByte() & 0x3F;
        int spsSize = hevcc.readBigEndianShort();
        for (int j = 0; j < spsSize; j++) {
          int psSize = hevcc.readBigEndianShort();
          System.arraycopy(NalConstants.START_CODE, 0, buffer, bufferPosition, 4);
          bufferPosition += 4;
          // This copy does not advance hevcc. The skipBytes at the end of the inner loop moves it
          // past the payload.
          System.arraycopy(hevcc.data, hevcc.position, buffer, bufferPosition, psSize);
          // Only the first set of a type-33 array is bit-parsed, reading from the copy in buffer.
          // If no such array exists, codecs stays null.
          if (NALUNumber == 33 && j == 0) {

            // Skip the two-byte NAL unit header.
            BufferAllocator data = new BufferAllocator(buffer, bufferPosition + 2, bufferPosition + psSize);

            data.skipBits(4); // sps_video_parameter_set_id
            // Together with the four bits skipped above, seven bits are read here. byteAlign then
            // moves to the next byte before the profile fields.
            int maxSubLayersMinus1 = data.readBits(3); //max_sub_layers_minus1
            data.byteAlign();

            int profileSpace = data.readBits(2);
            boolean tierFlag = data.readBit();
            int profileIdc = data.readBits(5);
            int profileCompatibilityFlags = 0;
            // The first bit read lands in bit 0. For example, a stream starting 1, 0, 0 sets only
            // the lowest bit.
            for (int k = 0; k < 32; k++) {
              if (data.readBit()) {
                profileCompatibilityFlags |= 1 << k;
              }
            }
            int[] generalConstraintsIndicatorFlags = new int[6];
            for (int k = 0; k < 6; k++) {
              generalConstraintsIndicatorFlags[k] = data.readBits(8);
            }
            int levelIdc = data.readBits(8);
            int length = 0;
            // Each sub-layer has two presence flags, and each set flag adds to the bits skipped
            // after the loop. For example, both flags set for two sub-layers give 2 × (89 + 8) =
            // 194 bits.
            for (int k = 0; k < maxSubLayersMinus1; k++) {
              if (data.readBit()) {
                length += 89;
              }
              if (data.readBit()) {
                length += 8;
              }
            }
            data.skipBits(length);
            // For example, maxSubLayersMinus1 = 1 gives 7 unused entries and skips 14 bits. A
            // value of 0 skips nothing.
            if (maxSubLayersMinus1 > 0) {
              int unusedSubLayers = 8 - maxSubLayersMinus1;
              data.skipBits(unusedSubLayers + unusedSubLayers);
            }
            data.readUnsignedExpGolomb();
            int chroma_format_idc = data.readUnsignedExpGolomb();
            if (chroma_format_idc == 3) {
              data.byteAlign();
            }
            data.readUnsignedExpGolomb();
            data.readUnsignedExpGolomb();
            if (data.readBit()) {
              data.readUnsignedExpGolomb();
              data.readUnsignedExpGolomb();
              data.readUnsignedExpGolomb();
              data.readUnsignedExpGolomb();
            }
            data.readUnsignedExpGolomb();
            data.readUnsignedExpGolomb();
            // Kept for the long-term reference loop, where each entry skips this value plus 5
            // bits.
            int log2_max_pic_order_cnt_lsb_minus4 = data.readUnsignedExpGolomb();
            // If the flag is set, the loop starts at 0 and covers every sub-layer. If it is clear,
            // the loop starts at maxSubLayersMinus1 and runs once. For example, maxSubLayersMinus1
            // = 2 gives 3 or 1 iterations.
            int sps_sub_layer_ordering_info_present_flag = data.readBit() ? 0 : maxSubLayersMinus1;
            for (int k = sps_sub_layer_ordering_info_present_flag; k <= maxSubLayersMinus1; k++) {
              data.readUnsignedExpGolomb();
              data.readUnsignedExpGolomb();
              data.readUnsignedExpGolomb();
            }
            data.readUnsignedExpGolomb();
            data.readUnsignedExpGolomb();
            data.readUnsignedExpGolomb();
            data.readUnsignedExpGolomb();
            data.readUnsignedExpGolomb();
            data.readUnsignedExpGolomb();
            // The lists are walked only when both flags are set. When k = 3, l steps by 3 and
            // visits only 0 and 3. An explicit list skips min(64, 1 << (4 + 2k)) values, which is
            // 16 for k = 0 and 64 otherwise, plus one extra value when k > 1.
            if (data.readBit()) {
              if (data.readBit()) {
                for (int k = 0; k < 4; k++) {
                  for (int l = 0; l < 6; l += k == 3 ? 3 : 1) {
                    if (!data.readBit()) {
                      data.readUnsignedExpGolomb();
                    } else {
                      length = Math.min(64, 1 << (4 + (k << 1)));
                      if (k > 1) {
                        data.skipSignedExpGolomb();
                      }
                      for (int m = 0; m < length; m++) {
                        data.skipSignedExpGolomb();
                      }
                    }
                  }
                }
              }
            }
            data.skipBits(2);
            boolean pcm_enabled_flag = data.readBit();
            if (pcm_enabled_flag) {
              data.skipBits(8);
              data.readUnsignedExpGolomb();
              data.readUnsignedExpGolomb();
              data.byteAlign();
            }
            // p and q hold the negative and positive counts of the previous set, with -1 meaning
            // none has been read yet. The k != 0 test keeps the first set out of the predicted
            // branch, so both are set before they are used.
            int num_short_term_ref_pic_sets = data.readUnsignedExpGolomb();
            int[] DeltaPocS0 = new int[0];
            int[] DeltaPocS1 = new int[0];
            int p = -1;
            int q = -1;
            for (int k = 0; k < num_short_term_ref_pic_sets; k++) {
              if (k != 0 && data.readBit()) {
                // Predict this set from the previous one.
                int numDeltaPocs = p + q;
                boolean delta_rps_sign = data.readBit();
                int abs_delta_rps_minus1 = data.readUnsignedExpGolomb();
                // A true sign flag gives a negative step. Sign false with abs_delta_rps_minus1 = 0
                // gives 1, and sign true with 2 gives -3.
                int deltaRps = (1 - (delta_rps_sign ? 1 : 0) * 2) * (abs_delta_rps_minus1 + 1);
                // Holds one flag per previous delta and a last flag, at index numDeltaPocs, for
                // deltaRps itself. Indices below p refer to DeltaPocS0, and index p and above
                // refer to DeltaPocS1.
                boolean[] use_delta_flag = new boolean[numDeltaPocs + 1];
                for (int l = 0; l <= numDeltaPocs; l++) {
                  if (!data.readBit()) {
                    use_delta_flag[l] = data.readBit();
                  } else {
                    use_delta_flag[l] = true;
                  }
                }
                int[] tmpDeltaPocS0 = new int[numDeltaPocs + 1];
                int[] tmpDeltaPocS1 = new int[numDeltaPocs + 1];
                int numNegative = 0;
                // The negative list is built from the shifted S1 entries last to first, then
                // deltaRps, then the shifted S0 entries. Only strictly negative values whose flag
                // is set are kept. For example, with S0 = [1, 2], S1 = [1], deltaRps = -2 and
                // every flag set, the new S0 is [-1, -2, -1], and 0 is dropped.
                for (int l = q - 1; l >= 0; l--) {
                  int m = DeltaPocS1[l] + deltaRps;
                  if (m < 0 && use_delta_flag[p + l]) {
                    tmpDeltaPocS0[numNegative] = m;
                    numNegative++;
                  }
                }
                if (deltaRps < 0 && use_delta_flag[numDeltaPocs]) {
                  tmpDeltaPocS0[numNegative] = deltaRps;
                  numNegative++;
                }
                for (int l = 0; l < p; l++) {
                  int m = DeltaPocS0[l] + deltaRps;
                  if (m < 0 && use_delta_flag[l]) {
                    tmpDeltaPocS0[numNegative] = m;
                    numNegative++;
                  }
                }
                // This copy is taken before DeltaPocS0 is replaced, because the positive pass
                // below still reads the previous DeltaPocS0.
                int[] newDeltaPocS0 = Arrays.copyOf(tmpDeltaPocS0, numNegative);
                int numPositive = 0;
                // The positive list mirrors the negative one: S0 last to first, then deltaRps,
                // then S1, keeping only strictly positive values. A zero result enters neither
                // list.
                for (int l = p - 1; l >= 0; l--) {
                  int m = DeltaPocS0[l] + deltaRps;
                  if (m > 0 && use_delta_flag[l]) {
                    tmpDeltaPocS1[numPositive] = m;
                    numPositive++;
                  }
                }
                if (deltaRps > 0 && use_delta_flag[numDeltaPocs]) {
                  tmpDeltaPocS1[numPositive] = deltaRps;
                  numPositive++;
                }
                for (int l = 0; l < q; l++) {
                  int m = DeltaPocS1[l] + deltaRps;
                  if (m > 0 && use_delta_flag[p + l]) {
                    tmpDeltaPocS1[numPositive] = m;
                    numPositive++;
                  }
                }
                DeltaPocS1 = Arrays.copyOf(tmpDeltaPocS1, numPositive);
                // These counts become p and q for the next predicted set.
                p = numNegative;
                q = numPositive;
                DeltaPocS0 = newDeltaPocS0;
              } else {
                // An explicit set reads both counts and every value directly. Each value is stored
                // as the number read plus one.
                p = data.readUnsignedExpGolomb();
                q = data.readUnsignedExpGolomb();
                DeltaPocS0 = new int[p];
                for (int l = 0; l < p; l++) {
                  int m = data.readUnsignedExpGolomb();
                  m += 1;
                  DeltaPocS0[l] = m;
                  data.byteAlign();
                }
                DeltaPocS1 = new int[q];
                for (int l = 0; l < q; l++) {
                  int m = data.readUnsignedExpGolomb();
                  m += 1;
                  DeltaPocS1[l] = m;
                  data.byteAlign();
                }
              }
            }
            boolean long_term_ref_pics_present_flag = data.readBit();
            if (long_term_ref_pics_present_flag) {
              int num_long_term_ref_pic = data.readUnsignedExpGolomb();
              for (int l = 0; l < num_long_term_ref_pic; l++) {
                int m = log2_max_pic_order_cnt_lsb_minus4;
                // For example, a value of 4 skips 9 bits per long-term entry.
                data.skipBits(m + 5);
              }
            }
            // sps_temporal_mvp_enabled_flag, strong_intra_smoothing_enabled_flag
            data.skipBits(2);
            boolean vui_prescent_flag = data.readBit();
            if (vui_prescent_flag) {
              boolean aspect_ratio_info_present_flag = data.readBit();
              if (aspect_ratio_info_present_flag) {
                int aspect_ratio_idc = data.readBits(8);
                if (aspect_ratio_idc == 255) {
                  final int sar_width = data.readBits(16);
                  final int sar_height = data.readBits(16);
                  // A zero width or height falls back to 1 rather than dividing to 0 or NaN. For
                  // example, 4 and 3 give about 1.333.
                  pixelWidthHeightRatio = sar_width == 0 || sar_height == 0 ? 1 : (float) sar_width / sar_height;
                } else if (aspect_ratio_idc < 17) {
                  // Values 0 to 16 index the predefined ratio table directly.
                  pixelWidthHeightRatio = NalConstants.PIXEL_ASPECT_RATIOS[aspect_ratio_idc];
                } else {
                  // Unsupported aspect_ratio_idc: fall back to square pixels.
                  Strings.StringDecoder.decode("");
                  Strings.StringDecoder.decode("");
                  ParseWarnings.record();
                  pixelWidthHeightRatio = 1;
                }

              } else {
                pixelWidthHeightRatio = 1;
              }

              // overscan_info_present_flag
              if (data.readBit()) {
                data.byteAlign();
              }

              boolean video_signal_type_present_flag = data.readBit();
              if (video_signal_type_present_flag) {
                data.skipBits(4);
                boolean colour_description_present_flag = data.readBit();
                if (colour_description_present_flag) {
                  data.skipBits(24);
                }
              }

              boolean chroma_loc_info_present_flag = data.readBit();
              if (chroma_loc_info_present_flag) {
                data.readUnsignedExpGolomb();
                data.readUnsignedExpGolomb();
              }

              data.byteAlign();
              // field_seq_flag
              data.readBit();

            } else {
              pixelWidthHeightRatio = 1;
            }


            // Runs once for each type-33 array, so a later matching array would overwrite codecs.
            codecs = CodecStrings.format(profileSpace, tierFlag, profileIdc, profileCompatibilityFlags, generalConstraintsIndicatorFlags, levelIdc);
          }

          // Advances the output offset and the input together, keeping buffer and hevcc in step
          // for the next set.
          bufferPosition += psSize;
          hevcc.skipBytes(psSize);

        }


      }

      // With no parameter sets the list is empty, rather than holding a zero-length array.
      List initializationData =
          totalSpsBytes == 0 ? Collections.emptyList() : Collections.singletonList(buffer);

      return new CodecConfig(initializationData, nalUnitLengthFieldLength + 1, pixelWidthHeightRatio, codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      // Catches an out-of-range read on hevcc or the bit reader and wraps it with the cause kept.
      throw zzbu.SXt7(Strings.StringDecoder.decode(""), e);
    }
  }

  public CodecConfig(
      List initializationData,
      int nalUnitLengthFieldLength,
      float pixelWidthHeightRatio,
      @Nullable String codecs) {
    this.nalUnits = initializationData;
    this.nalLengthSize = nalUnitLengthFieldLength;
    this.pixelAspectRatio = pixelWidthHeightRatio;
    this.codecs = codecs;
  }

}
