/*
 * Decrypts a byte payload using a keyset given as Base64 text. The constructor registers the
 * cipher config, logging and reporting any failure instead of throwing. decrypt parses the keyset,
 * gets a symmetric cipher primitive and decrypts with the associated data. On success it records
 * an entry in the caller's params map; on failure it records the error text. Every failure path
 * returns null.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.util.Base64;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class Codec {

	public Codec() {
		try {
			CipherConfig.register();
		} catch (GeneralSecurityException e) {
			zze.zza(Strings.StringDecoder.decode("").concat(e.toString()));
			String message = Strings.StringDecoder.decode("");
			zzt.zzo().SQ(e, message);
		}
	}

	@Nullable
	public static final String decrypt(byte[] encryptedData, byte[] associatedData, String base64Keyset, SignalParams clientMetadata) {
		KeysetHandle keysetHandle;
		try {
			// Flags 11 combine the Base64 options NO_PADDING, NO_WRAP and URL_SAFE.
			byte[] keyBytes = Base64.decode(base64Keyset, 11);
			InputStream inputStream = new ByteArrayInputStream(keyBytes);
			KeysetProto keysetProto;
			try {
				keysetProto = KeysetProto.parseFrom(inputStream, ExtensionRegistry.EMPTY_REGISTRY);
			} finally {
				inputStream.close();
			}
			keysetHandle = KeysetHandle.fromKeyset(keysetProto);
		} catch (GeneralSecurityException | IOException e) {
			zze.zza(Strings.StringDecoder.decode("").concat(e.toString()));
			String message = Strings.StringDecoder.decode("");
			zzt.zzo().SQ(e, message);
			keysetHandle = null;
		}
		// An unreadable keyset has already been logged and reported, so no decryption is
		// attempted.
		if (keysetHandle == null) {
			return null;
		}
		try {
			byte[] decryptedBytes = ((SymmetricCipher)keysetHandle.getPrimitive(SymmetricCipher.class)).decrypt(encryptedData, associatedData);
			clientMetadata.params.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
			return new String(decryptedBytes, Strings.StringDecoder.decode(""));
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			zze.zza(Strings.StringDecoder.decode("").concat(e.toString()));
			String message = Strings.StringDecoder.decode("");
			zzt.zzo().SQ(e, message);
			// The exception text is stored in the params map so the caller can see why decryption
			// failed.
			clientMetadata.params.put(Strings.StringDecoder.decode(""), e.toString());
			return null;
		}
	}
}
