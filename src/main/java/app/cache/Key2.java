/*
 * Cache-key contract: an implementation feeds its identity into a MessageDigest through
 * updateDigest and must define equals and hashCode to match. CHARSET is resolved once, when the
 * interface is initialised, and is the encoding Options uses to turn option keys into digest
 * bytes.
 */
package app.cache;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 缓存键接口，定义缓存键的基本行为
 */
public interface Key2 {

    static Charset initCharset() {
        BarcodeHelper.decode("");
        String charsetName = BarcodeHelper.decode("\uEE8C\uE3C7\uEE30\uE9B5\uE62A\uEE76\uE69C");
        // Charset.forName throws if the decoded name is not a supported charset, which makes
        // initialising the interface fail.
        return Charset.forName(charsetName);
    }

    Charset CHARSET = initCharset();

    void updateDigest(@NonNull MessageDigest messageDigest);

    boolean equals(Object other);

    int hashCode();
}
