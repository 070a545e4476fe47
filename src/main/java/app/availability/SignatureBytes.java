/*
 * Base for accepted signature values. Subclasses supply the raw bytes, and this class requires
 * them to be 25 bytes long and caches their hash. It compares itself with any ConnectionService by
 * hash first, then by unwrapping and comparing the full bytes.
 * PackageSignatureChecker.findMatchingSignature relies on this equals to find a signer among the
 * known signatures.
 */
package app.availability;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.strings.StringTable;
import app.signin.ConnectionCallbackStub;
import app.signin.ConnectionService;
import app.signin.Preconditions;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import wrapper.IWrapper;
import wrapper.ObjectWrapper;

public abstract class SignatureBytes extends ConnectionCallbackStub {
  public final int bytesHash;

  public SignatureBytes(byte[] bytes) {
    // Construction fails unless exactly 25 bytes are given. The hash is computed once from these
    // bytes and returned by both hashCode and getHash.
    Preconditions.checkArgumentFlag(bytes.length == 25);
    bytesHash = Arrays.hashCode(bytes);
  }

  public static byte[] toBytes(String string) {
    try {
      // A charset the platform does not support surfaces as an AssertionError rather than a
      // checked exception.
      return string.getBytes(StringTable.decodeString(""));
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    // Returns false for an object that is not a ConnectionService, a different hash, a null bytes
    // wrapper or a failed remote call. Only after all of these pass are the full byte arrays
    // compared.
    if (obj == null || !(obj instanceof ConnectionService)) {
      return false;
    }
    try {
      ConnectionService stub = (ConnectionService) obj;
      if (stub.getHash() != bytesHash) {
        return false;
      }
      IWrapper bytesWrapper = stub.getBytesWrapper();
      if (bytesWrapper == null) {
        return false;
      }
      byte[] otherBytes = (byte[]) ObjectWrapper.unwrap(bytesWrapper);
      return Arrays.equals(getSignatureBytes(), otherBytes);
    } catch (RemoteException e) {
      StringTable.decodeString("");
      StringTable.decodeString("");
      return false;
    }
  }

  @Override
  public final IWrapper getBytesWrapper() {
    return new ObjectWrapper<>(getSignatureBytes());
  }

  public abstract byte[] getSignatureBytes();

  @Override
  public final int hashCode() {
    return bytesHash;
  }

  @Override
  public final int getHash() {
    return bytesHash;
  }
}
