/*
 * Checks whether a package's signing certificate is accepted by a service loaded from a Dynamite
 * module. setContext must store the application context first. verifyCertificate then calls
 * loadDynamiteModule, which binds the service once and caches it in dynamiteImpl, and sends it a
 * ValidationRequest with a wrapped PackageManager. A rejection yields a DeferredResult holding a
 * DigestCheckTask, while load or remote-call errors become failure results that carry the
 * exception.
 */
package app.availability;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamite.DynamiteModule;

import app.datamatrix.BarcodeHelper;
import app.dynamic.PackageManagerWrapper;
import app.scramble.ScrambleBytes;
import app.signin.AdEventLogger.ISignInService;
import app.signin.AdEventLogger.Preconditions;
import app.signin.AdEventLogger.ProxyClient;
import app.signin.AdEventLogger.SignInServiceStub;

public final class DynamiteSignatureVerifier {
   public static final SignatureFactory sigFactory;
   public static final BundleWrapper hostFactory;
   /**
    * Guards the one-time creation of dynamiteImpl in loadDynamiteModule.
    */
   public static final Object lock;
   public static Context appContext;
   /**
    * Volatile, so the check outside the lock in loadDynamiteModule sees a service that another
    * thread has fully stored.
    */
   public static volatile ISignInService dynamiteImpl;

   static {
      new ParamEvent(SignatureBytes.getUtf8Bytes(BarcodeHelper.decode("")));
      new CertificateBytes(SignatureBytes.getUtf8Bytes(BarcodeHelper.decode("")));
      sigFactory = new SignatureFactory(SignatureBytes.getUtf8Bytes(BarcodeHelper.decode("")));
      hostFactory = new BundleWrapper(SignatureBytes.getUtf8Bytes(BarcodeHelper.decode("")));
      lock = new Object();
   }

   /**
    * Returns SUCCESS only when connectClient accepts the request; a false answer gives a deferred
    * result rather than an immediate failure.
    */
   public static VerificationResult verifyCertificate(String packageName, SignatureBytes certificate, boolean allowTestKeys, boolean allowDebugKeys) {
      try {
         loadDynamiteModule();
      } catch (DynamiteModule.LoadingException e) {
         // The failure message ends with the loader's message, and the exception is kept alongside
         // it.
         return VerificationResult.failure(ScrambleBytes.join("", "", "")
                 .concat(String.valueOf(e.getMessage())), e);
      }

      Preconditions.checkNotNull(appContext);
      ValidationRequest request = new ValidationRequest(packageName, certificate, allowTestKeys, allowDebugKeys);

      try {
         ISignInService service = dynamiteImpl;
         PackageManager packageManager = appContext.getPackageManager();
         if (!service.connectClient(request, new PackageManagerWrapper<>(packageManager))) {
            DigestCheckTask task = new DigestCheckTask(allowTestKeys, packageName, certificate);
            return new DeferredResult(task);
         }
      } catch (RemoteException e) {
         // Decoded values are not used
         BarcodeHelper.decode("");
         BarcodeHelper.decode("");
         return VerificationResult.failure(BarcodeHelper.decode(""), e);
      }

      return VerificationResult.SUCCESS;
   }

   /**
    * Keeps only the first non-null context, stored as its application context; later calls leave
    * it unchanged, and a null argument is ignored.
    */
   public static synchronized void setContext(Context context) {
      if (appContext == null) {
         if (context != null) {
            appContext = context.getApplicationContext();
         }

      } else {
         // Decoded values are not used
         BarcodeHelper.decode("");
         BarcodeHelper.decode("");
      }
   }

   public static void loadDynamiteModule() throws DynamiteModule.LoadingException {
      // Double-checked locking: the fast path skips the lock once a service is cached, and the
      // recheck inside the lock stops two threads from both loading the module.
      if (dynamiteImpl != null) {
         ;
      } else {
         Preconditions.checkNotNull(appContext);
         synchronized(lock) {
            if (dynamiteImpl == null) {
               IBinder binder = DynamiteModule.load(appContext, DynamiteModule.B, BarcodeHelper.decode("")).instantiate(BarcodeHelper.decode(""));
               int stubCode = SignInServiceStub.stubCode;
               ISignInService service;
               // A null binder leaves dynamiteImpl null, so the next call tries loading again.
               if (binder == null) {
                  service = null;
               } else {
                  IInterface localInterface = binder.queryLocalInterface(BarcodeHelper.decode(""));
                  // A binder in the same process returns its local implementation directly;
                  // otherwise calls go through a ProxyClient that wraps the binder.
                  if (localInterface instanceof ISignInService) {
                     service = (ISignInService)localInterface;
                  } else {
                     service = new ProxyClient(binder);
                  }
               }

               dynamiteImpl = service;
            }

         }
      }
   }
}
