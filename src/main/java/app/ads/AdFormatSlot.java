/*
 * Scores one track for selection from its format, the caller's TrackSelectionOptions and a bit set
 * of format support flags. The super call sets up the inherited format from the group and track
 * index, and every field is then derived from it once in the constructor. getReason exposes the
 * resulting 0, 1 or 2 value. isCompatible treats two slots as compatible only when their mime
 * types are equal and both support bits held in flagA and flagB agree.
 */
package app.ads;

import androidx.annotation.Nullable;

/** Selection information about a single track. */
public final class AdFormatSlot extends AdFormatBase {

  public final TrackSelectionOptions options;
  public final int height;
  public final int area;
  public final int zeroBits;
  public final boolean flagA;
  public final boolean flagB;
  public final int trackIndex;
  public final boolean validAspect;
  public final boolean validDimensions;

  public final boolean matchesMode;
  public final int reason;

  public final int mimeCode;

  public AdFormatSlot(
      int index,
      TrackGroup2 trackGroup,
      int trackIndex,
      TrackSelectionOptions options,
      int trackFormatSupport,
      boolean prioritizeImageOverVideo) {
    super(index, trackGroup, trackIndex);
    this.options = options;
    int bitmask =
        options.forceLowestBitrate
            ? 24
            : 16;

    int bitrate;
    // Needs prioritizeImageOverVideo, and a frame rate that is either the unknown marker -1 or no
    // larger than about 2.147e9.
    validAspect = prioritizeImageOverVideo
        && (format.frameRate == -1.0F || format.frameRate <= 2.1474836E09F);
    // Each dimension and the frame rate must be the unknown marker -1 or non-negative, so one
    // negative known value clears the flag.
    validDimensions = prioritizeImageOverVideo
        && (format.width == -1 || format.width >= 0)
        && (format.heightPx == -1 || format.heightPx >= 0)
        && (format.frameRate == -1.0F || format.frameRate >= 0.0F)
        && (format.height == -1 || format.height >= 0);
    matchesMode = com.google.android.gms.internal.ads.a3.Sbp8V(trackFormatSupport, false);
    height = format.height;
    // The area is -1 unless both width and heightPx are known; for example 1280 by 720 gives
    // 921600.
    int bitrateData = format.width != -1 && format.heightPx != -1
        ? format.width * format.heightPx : -1;
    area = bitrateData;
    zeroBits = Integer.bitCount(0);
    // Holds the format's position in preferredMimeTypes, or Integer.MAX_VALUE when the mime type
    // is null, the list is empty or the type is absent.
    this.trackIndex = format.mimeType != null && options.preferredMimeTypes.size() > 0 && this.options.preferredMimeTypes.contains(format.mimeType) ? options.preferredMimeTypes.indexOf(format.mimeType) : Integer.MAX_VALUE;
    // True only when bit 0x80 is set and bit 0x100 is clear; a support value of 0x180 gives false.
    flagA = (trackFormatSupport & 0x180) == 128;
    flagB = (trackFormatSupport & 0x40) == 64;
    mimeCode = getMimeTypeScore(format.mimeType);
    bitrate = 0;
    // Gives 0 when the first a3.Sbp8V check fails or when neither validAspect nor
    // forceHighestSupportedBitrate holds. Otherwise it gives 2 when the stricter test passes (the
    // check repeated with false, both validity flags, a known height and a support bit under the
    // mask) and 1 when it fails.
    if (com.google.android.gms.internal.ads.a3.Sbp8V(trackFormatSupport, this.options.allowVideoMixedMimeTypeAdaptiveness)) {
        if (validAspect || this.options.forceHighestSupportedBitrate) {
            if (com.google.android.gms.internal.ads.a3.Sbp8V(trackFormatSupport, false) && validDimensions && validAspect && format.height != -1 && (trackFormatSupport & bitmask) != 0) {
                bitrate = 2;
            } else {
                bitrate = 1;
            }
        }
    }
    reason = bitrate;
  }

  /**
   * Scores a mime type.
   *
   * @param mimeType The mime type to score.
   * @return The score for the mime type.
   */
  private static int getMimeTypeScore(@Nullable String mimeType) {
    // A null type scores 0. Each hash case is confirmed with equals because distinct strings can
    // share a hash code, so a collision still scores 0, and a confirmed type scores from 1 to 5.
    if (mimeType == null) {
      return 0;
    }
    // The hash is matched first, as in a switch over string constants.
    switch (mimeType.hashCode()) {
      case -1851077871:
        return mimeType.equals(AdFormat.decode("")) ? 5 : 0;
      case -1662735862:
        return mimeType.equals(AdFormat.decode("")) ? 4 : 0;
      case -1662541442:
        return mimeType.equals(AdFormat.decode("")) ? 3 : 0;
      case 1331836730:
        return mimeType.equals(AdFormat.decode("")) ? 1 : 0;
      case 1599127257:
        return mimeType.equals(AdFormat.decode("")) ? 2 : 0;
      default:
        return 0;
    }
  }

  @Override
  public int getReason() {
    return reason;
  }

  /** Whether this track is compatible with {@code other}. */
  @Override
  public boolean isCompatible(AdFormatBase other) {
    // The cast throws ClassCastException when other is a different AdFormatBase subclass.
    AdFormatSlot videoOther = (AdFormatSlot) other;
    if (!ArrayUtil.areEqual(
        format.mimeType, videoOther.format.mimeType)) {
      return false;
    } else {
      return flagA == videoOther.flagA && flagB == videoOther.flagB;
    }
  }

}
