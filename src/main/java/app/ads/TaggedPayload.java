/*
 * Holds a payload together with two optional tags and its flags, format, priority, label and
 * parameters. The byte array is copied when stored and copied again when read. Changes to an array
 * a caller passed in or received never reach the stored bytes.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgme;

import java.util.Arrays;

import javax.annotation.Nullable;

public final class TaggedPayload {
  @Nullable
  public final Object primaryTag;
  @Nullable
  public final Object secondaryTag;
  public final byte[] payloadBytes;
  public final int flags;
  public final zzgme format;
  public final int priority;
  public final String label;
  public final PrimitiveHandle parameters;

  public TaggedPayload(
      @Nullable Object primaryTag,
      @Nullable Object secondaryTag,
      byte[] payloadBytes,
      int flags,
      zzgme format,
      int priority,
      String label,
      PrimitiveHandle parameters) {
    this.primaryTag = primaryTag;
    this.secondaryTag = secondaryTag;
    // A null payloadBytes throws NullPointerException here, because its length is read.
    this.payloadBytes = Arrays.copyOf(payloadBytes, payloadBytes.length);
    this.flags = flags;
    this.format = format;
    this.priority = priority;
    this.label = label;
    this.parameters = parameters;
  }

  /** Returns a copy of the payload bytes. */
  @Nullable
  public byte[] getPayloadCopy() {
    if (payloadBytes == null) {
      return null;
    } else {
      return Arrays.copyOf(payloadBytes, payloadBytes.length);
    }
  }
}
