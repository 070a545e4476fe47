/*
 * Skips two header bytes, reads the next two, and splits them into a profile and a level. It then
 * formats those into a codec string kept in header.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import androidx.annotation.Nullable;

/**
 * Builds a codec string from the profile and level bits of a header; unsupported profiles yield
 * {@code null}.
 */
public final class PacketHeader {

  public final String header;

  @Nullable
  public static PacketHeader parse(ParsableBytes parsableBytes) {
    String type;
    parsableBytes.skipBytes(2);
    int secondByte = parsableBytes.readUnsignedByte();
    // Worked example with bytes 0x11 and 0x50: profileIdc is 0x11 >> 1 = 8, and levelIdc is (1 <<
    // 5) | (0x50 >> 3) = 32 | 10 = 42.
    int profileIdc = secondByte >> 1;
    int levelIdc = ((secondByte & 1) << 5) | (parsableBytes.readUnsignedByte() >> 3);
    switch (profileIdc) {
      case 4 :
      case 5 :
      case 7 :
        type = StringDecoder.decode("");
        break;
      case 8 :
        type = StringDecoder.decode("");
        break;
      case 9 :
        type = StringDecoder.decode("");
        break;
      // Only profiles 4, 5, 7, 8 and 9 are handled. Any other profile returns null, with four
      // bytes already consumed from the input.
      default:
        return null;
    }
    String profile = levelIdc >= 10 ? "" : "";
    StringBuilder builder = JsEncoder.JsEncoderImpl.encode(type);
    builder.append(StringDecoder.decode(""));
    builder.append(profileIdc);
    String profileString = AppLogger.StatusMessageFormatter.format(profile, builder, levelIdc);
    return new PacketHeader(profileString);
  }

  public PacketHeader(String str) {
    this.header = str;
  }
}
