/*
 * Decides whether the apps behind a uid are signed with an accepted certificate. isUidTrusted
 * checks each package of the uid in one of two ways. It uses a dynamically loaded verifier module
 * when that module reports support, and otherwise reads the package signature itself and passes it
 * to DynamiteSignatureVerifier.verifyCertificate. The first package that passes ends the search
 * and is cached in verifiedPackage. The static helpers compare a package's single signer with the
 * SignatureBytes in KnownSignatures, and getInstance passes the context to
 * DynamiteSignatureVerifier.setContext the first time it creates the singleton.
 */
package app.availability;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;

import app.strings.StringTable;
import app.flags.Checks;
import app.flags.Metrics;
import app.signin.Preconditions;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Nullable;

import wrapper.ObjectWrapper;

@RestrictedInheritance(allowedOnPath = ".*java.*/com/google/android/gms/common/testing/.*",
    explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.",
    link = "go/gmscore-restrictedinheritance")
public final class PackageSignatureChecker {

  /**
   * Process-wide singleton, created lazily under the class lock in getInstance.
   */
  @Nullable
  public static PackageSignatureChecker instance;
  public final Context appContext;
  /**
   * Name of the last package that passed a full check. It is volatile so a name cached on one
   * thread is seen by others, letting later lookups for that package skip verification.
   */
  public volatile String verifiedPackage;

  /**
   * Returns true when the package has exactly one signer and that signer equals an accepted
   * signature. With allowTestKeys false only KnownSignatures entry 0 is accepted; with it true
   * both entries are, subject to the system-app rule below. A null packageInfo or a null
   * signatures array gives false.
   */
  public static final boolean matchesKnownSignature(@NonNull PackageInfo packageInfo,
      boolean allowTestKeys) {
    // For two specific packages, all known signatures are accepted only for system apps.
    if (allowTestKeys && packageInfo != null &&
        (StringTable.decodeString("").equals(packageInfo.packageName)
            || StringTable.decodeString("").equals(packageInfo.packageName))) {
      ApplicationInfo applicationInfo = packageInfo.applicationInfo;
      // Overwrites the caller's flag. A copy of such a package that has no applicationInfo, or has
      // neither system flag set, is held to entry 0 only.
      allowTestKeys = applicationInfo != null &&
          (applicationInfo.flags &
              (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }
    return packageInfo != null && packageInfo.signatures != null &&
        (allowTestKeys
            ? findMatchingSignature(packageInfo, KnownSignatures.knownSignatures)
            : findMatchingSignature(packageInfo, KnownSignatures.knownSignatures[0])) != null;
  }

  @NonNull
  public static PackageSignatureChecker getInstance(@NonNull Context context) {
    Preconditions.checkNotNull(context);
    synchronized (PackageSignatureChecker.class) {
      if (instance == null) {
        DynamiteSignatureVerifier.setContext(context);
        instance = new PackageSignatureChecker(context);
      }
    }
    return instance;
  }

  /**
   * Returns the first candidate that equals the package's signer, or null. A package with no
   * signature array, or with zero or several signers, never matches, so an app signed by two
   * certificates is rejected here. An empty candidate list also gives null.
   */
  @Nullable
  public static final SignatureBytes findMatchingSignature(PackageInfo packageInfo,
      SignatureBytes... signatureSet) {
    Signature[] sigSet = packageInfo.signatures;
    if (sigSet == null) {
      return null;
    }
    if (sigSet.length != 1) {
      StringTable.decodeString("");
      StringTable.decodeString("");
      return null;
    }
    // The single signer's raw bytes are wrapped in an Event, which is what each candidate's equals
    // is given.
    Event knownBytes =
        new Event(packageInfo.signatures[0].toByteArray());
    for (int i = 0; i < signatureSet.length; i++) {
      if (signatureSet[i].equals(knownBytes)) {
        return signatureSet[i];
      }
    }
    return null;
  }

  /**
   * Returns whether any package that shares the uid passes verification. Each package name
   * produces a ValidationResult. The loop stops at the first success; otherwise the last failure
   * is kept and returned as false, after being logged when debug logging is enabled. An unknown
   * uid, meaning a null or empty package list, fails at once.
   */
  public final boolean isUidTrusted(int uid) {
    String packageNames[] = appContext.getPackageManager().getPackagesForUid(uid);
    ValidationResult validationResult;
    if (packageNames == null || packageNames.length == 0) {
      validationResult = ValidationResult.failure(
          StringTable.decodeString(""));
    } else {
      validationResult = null;
      for (String packageName : packageNames) {
        if (packageName == null) {
          validationResult = ValidationResult.failure(
              StringTable.decodeString(""));
        } else if (packageName.equals(verifiedPackage)) {
          // ok, we've already verified it
          validationResult = ValidationResult.ALREADY_VERIFIED;
        } else {
          PrimarySignatureBytes primarySignature = DynamiteSignatureVerifier.sigFactory;
          // Module loading runs with StrictMode disk reads allowed, and the previous policy is
          // restored in finally even when loading throws.
          StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
          boolean useDynamicVerification;
          try {
            DynamiteSignatureVerifier.loadDynamiteModule();
            useDynamicVerification =
                DynamiteSignatureVerifier.dynamiteImpl.supportsPackageVerification();
          } catch (DynamiteModule.LoadingException | RemoteException e) {
            StringTable.decodeString("");
            StringTable.decodeString("");
            // A failure to load or query the module falls back to the local certificate check
            // instead of failing the package.
            useDynamicVerification = false;
          } finally {
            StrictMode.setThreadPolicy(policy);
          }
          // Each break verify leaves this block with a failure result already set and skips
          // straight to the success check below.
          verify:
          {
            if (useDynamicVerification) {
              // This trust result is sent as the request's second argument, allowDebugKeys.
              boolean isGoogleBuild = PlayServicesUtil.isPlayServicesTrusted(appContext);
              StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
              try {
                Preconditions.checkNotNull(DynamiteSignatureVerifier.appContext);

                try {
                  // The module is loaded again here. A loading failure at this point fails the
                  // package, with the exception message appended, instead of falling back.
                  DynamiteSignatureVerifier.loadDynamiteModule();
                } catch (DynamiteModule.LoadingException e) {
                  StringTable.decodeString("");
                  StringTable.decodeString("");

                  validationResult = ValidationResult.failure(
                      StringTable.decodeString("") +
                          e.getMessage(), e);
                  break verify;
                }

                Object creator = PackageValidationRequest.CREATOR;
                // The request carries the package name, the trust flag, false for the third and
                // fifth arguments, and the application context wrapped as a binder object.
                PackageValidationRequest request = new PackageValidationRequest(
                    packageName, isGoogleBuild, false,
                    new ObjectWrapper<>(DynamiteSignatureVerifier.appContext), false);
                ParcelableResult result;
                try {
                  result = DynamiteSignatureVerifier.dynamiteImpl.verifyPackage(request);
                } catch (RemoteException e) {
                  StringTable.decodeString("");
                  StringTable.decodeString("");
                  validationResult = ValidationResult.failure(
                      StringTable.decodeString(""), e);
                  break verify;
                }

                // Both outcomes record the result category in Metrics before the ValidationResult
                // is built.
                if (result.success) {
                  Metrics.record(result.category);
                  validationResult = new ValidationResult(true, null, null);
                } else {
                  PackageManager.NameNotFoundException pmnfe = null;
                  String errorMessage = result.message;
                  // A classified type of 4 attaches a NameNotFoundException as the cause. A null
                  // message is replaced by a fixed default, so a failed result always has text.
                  if (Checks.classify(result.type) == 4) {
                    pmnfe = new PackageManager.NameNotFoundException();
                  }
                  String defaultMessage = StringTable.decodeString("");
                  if (errorMessage == null) {
                    errorMessage = defaultMessage;
                  }
                  Metrics.record(result.category);
                  Checks.classify(result.type);
                  validationResult = new ValidationResult(false, errorMessage, pmnfe);
                }
              } finally {
                StrictMode.setThreadPolicy(old);
              }
            } else {
              PackageInfo packageInfo;
              try {
                // GET_SIGNATURES is what makes packageInfo.signatures get filled in.
                packageInfo = appContext.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
              } catch (PackageManager.NameNotFoundException nnfe) {
                // Doesn't exist, or we can't observe it.
                validationResult = ValidationResult.failure(
                    StringTable.decodeString("") + packageName, nnfe);
                break verify;
              }
              boolean isGoogleBuild = PlayServicesUtil.isPlayServicesTrusted(appContext);
              if (packageInfo == null) {
                validationResult = ValidationResult.failure(
                    StringTable.decodeString(""));
                break verify;
              }
              Signature[] signatures = packageInfo.signatures;
              // As in findMatchingSignature, only a single-signer package is accepted; zero or
              // several signatures fail.
              if (signatures == null || signatures.length != 1) {
                validationResult = ValidationResult.failure(
                    StringTable.decodeString(""));
                break verify;
              }
              byte[] sigBytes = packageInfo.signatures[0].toByteArray();

              Event sigInfo =
                  new Event(sigBytes);
              String callingPackage = packageInfo.packageName;
              StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
              try {
                // The name passed is the one PackageInfo reports, with the wrapped signer, the
                // trust flag and false as the last argument.
                validationResult = DynamiteSignatureVerifier.verifyCertificate(callingPackage,
                    sigInfo, isGoogleBuild, false);
              } finally {
                StrictMode.setThreadPolicy(old);
              }
              if (validationResult.success) {
                // A debuggable package is rejected if it also passes the second check.
                if (packageInfo.applicationInfo != null &&
                    (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                  old = StrictMode.allowThreadDiskReads();
                  ValidationResult debugResult;
                  try {
                    // This recheck passes false for the trust flag and true for the last argument.
                    debugResult = DynamiteSignatureVerifier.verifyCertificate(callingPackage,
                        sigInfo, false, true);
                  } finally {
                    StrictMode.setThreadPolicy(old);
                  }
                  if (debugResult.success) {
                    validationResult = ValidationResult.failure(
                        StringTable.decodeString("")
                    );
                  }
                }
              }
            }
          }
          // Only a freshly verified package is cached. A failure leaves the earlier cached name in
          // place.
          if (validationResult.success) {
            verifiedPackage = packageName;
          }
        }
        if (validationResult.success) {
          break;
        }
      }
      // For a non-empty package list every loop pass assigns a result, so this check does not fire
      // there.
      Preconditions.checkNotNull(validationResult);
    }

    // Both branches log the same result; whether there is a cause only changes which decoded
    // string is fetched first.
    if (!validationResult.success && Log.isLoggable(StringTable.decodeString(""),
        Log.DEBUG)) {
      if (validationResult.cause != null) {
        StringTable.decodeString("");
        validationResult.log();
      } else {
        StringTable.decodeString("");
        validationResult.log();
      }
    }

    return validationResult.success;
  }

  /**
   * Because the application context is stored, the singleton never keeps a passed-in Activity
   * reachable.
   */
  public PackageSignatureChecker(@NonNull Context context) {
    appContext = context.getApplicationContext();
  }
}
