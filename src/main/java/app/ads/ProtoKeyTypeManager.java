/*
 * Manages keys of type ProtoMessageWithField. The super constructor binds that key class to an
 * EcPublicKeyFactory for KeyPrimitive. The overrides supply the key format constant, the type
 * name, parsing of a key format from bytes, a version check on keys, and the manager used for
 * primitives.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ProtoKeyTypeManager extends KeyTypeManager2 {
	public ProtoKeyTypeManager() {
		super(ProtoMessageWithField.class,
				new EcPublicKeyFactory(
						KeyPrimitive.class, 0));
	}

	@Override
	public final zzgkx keyFormat() {
		return zzgkx.z;
	}

	@Override
	public final String keyTypeName() {
		return StringDecoder.decode(
				"");
	}

	@Override
	public final KeyProto parseKeyFormat(zzgpe bytes) throws zzgqy {
		// Parsing uses the shared ExtensionRegistryLite.VRf instance; bytes that cannot be parsed
		// end in zzgqy.
		return ProtoMessageWithField.parseFrom(bytes, ExtensionRegistryLite.VRf);
	}

	@Override
	public final void validateKeyData(KeyProto key) throws GeneralSecurityException {
		// Only the version field is checked; a KeyProto of any other subtype fails with
		// ClassCastException.
		ProtoMessageWithField message = (ProtoMessageWithField) key;
		KeyValidator.validateVersion(message.getVersion());
	}

	@Override
	public final AbstractKeyManager keyManagerForPrimitive() {
		// A new ProtoKeyManager is created on each call.
		return new ProtoKeyManager();
	}
}
