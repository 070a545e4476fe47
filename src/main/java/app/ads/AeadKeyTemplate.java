/*
 * Key manager for a single key format type. parseKeyFormat reads a serialized AeadKeyFormat using
 * the empty extension registry. createKey turns a format into a ProtoConfig2 message whose payload
 * is fresh random bytes. keyFormats offers the named templates, and the superclass is given
 * AeadKeyFormat.class as the format type.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AeadKeyTemplate extends AbstractKeyManager {
   public AeadKeyTemplate() {
      super(AeadKeyFormat.class);
   }

   @Override
   public final SignalInfo parseKeyFormat(zzgpe bytes) throws zzgqy {
      return AeadKeyFormat.parseFrom(bytes, ExtensionRegistry.EMPTY_REGISTRY);
   }

   @Override
   public final void validateKeyFormat(SignalInfo keyFormat) throws GeneralSecurityException {
      AeadKeyFormat format = (AeadKeyFormat) keyFormat;
   }

   // Builds a new key holding 32 random bytes.
   @Override
   public final SignalInfo createKey(SignalInfo keyFormat) throws GeneralSecurityException {
      AeadKeyFormat format = (AeadKeyFormat) keyFormat;
      MessageBuilder2 builder = ProtoConfig2.newBuilder();
      builder.ensureWritable();
      // The count is cleared before the key bytes are set. ensureWritable is called before each
      // direct write to workingMessage, so keep the two paired when adding fields.
      ProtoConfig2.clearCount((ProtoConfig2) builder.workingMessage);
      byte[] keyBytes = KeyCodec.randomBytes(32);
      // The whole array is passed as the range, offset 0 through keyBytes.length, which here is 0
      // to 32.
      zzgpe keyValue = zzgpe.I4gwF(keyBytes, 0, keyBytes.length);
      builder.ensureWritable();
      ProtoConfig2.setPayload((ProtoConfig2) builder.workingMessage, keyValue);
      return (ProtoConfig2) builder.build();
   }

   @Override
   public final Map keyFormats() throws GeneralSecurityException {
      HashMap formats = new HashMap<>();
      // Each template pairs a new format builder with an int, 1 here and 3 below. The map is
      // returned wrapped read-only, so callers cannot add or replace templates.
      ObjectIntPair first = new ObjectIntPair(AeadKeyFormat.newBuilder(), 1);
      formats.put(Strings.StringDecoder.decode(""), first);
      ObjectIntPair second = new ObjectIntPair(AeadKeyFormat.newBuilder(), 3);
      formats.put(Strings.StringDecoder.decode(""), second);
      return Collections.unmodifiableMap(formats);
   }
}
