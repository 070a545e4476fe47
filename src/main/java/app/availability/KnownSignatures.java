/*
 * Holds the two accepted signatures; matching without test keys uses only entry 0.
 */
package app.availability;

public final class KnownSignatures {
  public static final SignatureBytes[] knownSignatures = {
      DynamiteSignatureVerifier.sigFactory,
      DynamiteSignatureVerifier.hostFactory
  };
}
