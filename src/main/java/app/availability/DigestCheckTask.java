/*
 * Builds a formatted report on a package's signing certificate. call() runs the certificate check
 * again, picks a status from the outcome and hashes the certificate bytes with a MessageDigest. It
 * then formats the status, package name, hex digest, debuggable flag and one more decoded value
 * into one string. DynamiteSignatureVerifier creates it when the service rejects a certificate.
 */
package app.availability;

import app.datamatrix.BarcodeHelper;
import app.signin.AdEventLogger.Preconditions;
import app.util4.StreamCloser.HexUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

public final class DigestCheckTask implements Callable {
   public final SignatureBytes certificate;
   public final boolean debuggable;
   public final String packageName;

   public DigestCheckTask(boolean debuggable, String packageName, SignatureBytes certificate) {
      this.debuggable = debuggable;
      this.packageName = packageName;
      this.certificate = certificate;
   }

   @Override
   public final Object call() {
      boolean debuggable = this.debuggable;
      String packageName = this.packageName;
      SignatureBytes certificate = this.certificate;
      int attempt = 0;
      boolean failed;
      // When debuggable is true the check is skipped and the outcome counts as failed; otherwise
      // it fails unless verifyCertificate, called with allowTestKeys true and allowDebugKeys
      // false, reports success.
      if (!debuggable && DynamiteSignatureVerifier.verifyCertificate(packageName, certificate, true, false).success) {
         failed = false;
      } else {
         failed = true;
      }

      String status;
      if (failed) {
         status = BarcodeHelper.decode("");
      } else {
         status = BarcodeHelper.decode("");
      }

      Object[] args = new Object[5];
      args[0] = status;
      args[1] = packageName;
      String algorithm = BarcodeHelper.decode("");
      MessageDigest instance;

      // Up to two attempts to obtain the digest; null when none succeeds
      while(true) {
         // At most two tries, with attempt 0 and 1; after the second failure instance is null and
         // the loop stops.
         if (attempt >= 2) {
            instance = null;
            break;
         }

         try {
            instance = MessageDigest.getInstance(algorithm);
            if (instance != null) {
               break;
            }
         } catch (NoSuchAlgorithmException e) {
         }

         ++attempt;
      }

      Preconditions.checkNotNull(instance);
      // The digest covers the raw certificate bytes, and the hex form fills the third format
      // argument.
      args[2] = HexUtils.encodeHex(instance.digest(certificate.getSignatureBytes()));
      args[3] = debuggable;
      args[4] = BarcodeHelper.decode("");
      return String.format(BarcodeHelper.decode(""), args);
   }
}
