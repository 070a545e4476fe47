package ChEa;

import Flags.Checks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.datamatrix.BarcodeHelper;

public final class SignatureHasher {
    public static final SignatureHasher INSTANCE = new SignatureHasher();
    public static final String SEPARATOR = BarcodeHelper.decode("");

    public static final String getSignatureHash(Context context) {
        BarcodeHelper.decode("");
        String str = "";
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder builder = new StringBuilder();
            MessageDigest instance = MessageDigest.getInstance(BarcodeHelper.decode(""));
            Checks.check(signatures, BarcodeHelper.decode(""));
            int length = signatures.length;
            int i = 0;
            while (i < length) {
                instance.update(signatures[i].toByteArray());
                builder.append(Base64.encodeToString(instance.digest(), 0));
                builder.append(SEPARATOR);
                i++;
            }
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }
            String sb = builder.toString();
            Checks.check(sb, BarcodeHelper.decode(""));
            return sb;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException unused) {
            return str;
        }
    }
}
