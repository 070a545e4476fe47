/*
 * Parses a KeyMaterial proto according to its type URL and keeps the parsed key together with a
 * prefix length derived from its format. Each of the three accepted URLs parses the proto value
 * twice: once as a format message to read sizes, and once through Registry.parseKey for the key
 * object. Only one of primitiveKey, legacyKey or keyFormatProto is set per instance. An unknown
 * URL or a zzgqy parse failure becomes a GeneralSecurityException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class KeyHolder implements Tagged2 {
    public final String typeUrl;
    public KeyFormatProto keyFormatProto;
    public PrivateKeyMessage legacyKey;
    public ConfigProto primitiveKey;
    /**
     * Final, so every branch that does not throw assigns it exactly once.
     */
    public final int prefixLength;
    /**
     * Set only in the legacy branch and left 0 for the other two type URLs.
     */
    public int headerLength;

    public KeyHolder(KeyMaterial proto) throws GeneralSecurityException {
        this.typeUrl = proto.getTypeUrl();
        if (this.typeUrl.equals(KeyTypeUrls.configTypeUrl)) {
            try {
                ConfigFormat cTyVar = ConfigFormat.parseFrom(proto.getValue(), ExtensionRegistry.DEFAULT);
                this.primitiveKey = (ConfigProto) Registry.parseKey(proto);
                this.prefixLength = cTyVar.getKeySize();
            } catch (zzgqy e) {
                throw new GeneralSecurityException(Strings.StringDecoder.decode(""), e);
            }
        } else if (this.typeUrl.equals(KeyTypeUrls.legacyTypeUrl)) {
            try {
                ProtoMessage9 z3Var = ProtoMessage9.parseFrom(proto.getValue(), ExtensionRegistry.DEFAULT);
                this.legacyKey = (PrivateKeyMessage) Registry.parseKey(proto);
                this.headerLength = z3Var.getHeaderFormat().getKeySize();
                // The prefix is the header key size plus the tag key size; for example, header 16
                // and tag 32 give prefixLength 48, with headerLength 16.
                this.prefixLength = this.headerLength + z3Var.getTagFormat().getKeySize();
            } catch (zzgqy e) {
                throw new GeneralSecurityException(Strings.StringDecoder.decode(""), e);
            }
        } else if (this.typeUrl.equals(KeysetRegistry.registryName)) {
            try {
                KeyFormatSpec or0Var = KeyFormatSpec.parseFrom(proto.getValue(), ExtensionRegistry.DEFAULT);
                this.keyFormatProto = (KeyFormatProto) Registry.parseKey(proto);
                this.prefixLength = or0Var.getKeySize();
            } catch (zzgqy e) {
                throw new GeneralSecurityException(Strings.StringDecoder.decode(""), e);
            }
        } else {
            // String.valueOf on a non-null URL just returns it; the URL is appended to the error
            // message.
            String valueOf = String.valueOf(this.typeUrl);
            throw new GeneralSecurityException(Strings.StringDecoder.decode("").concat(valueOf));
        }
    }
}
