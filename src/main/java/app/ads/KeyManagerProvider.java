/*
 * Deprecated contract for an object that supplies two values, either of which may fail with
 * GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

@Deprecated
public interface KeyManagerProvider {
   Marker11 zza() throws GeneralSecurityException;

   PrimitiveFactory3 zzb() throws GeneralSecurityException;
}
