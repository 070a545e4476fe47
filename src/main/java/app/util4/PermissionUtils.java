/*
 * Decides whether a calling uid qualifies in two stages. First, AppOpsManager.checkPackage
 * confirms the uid owns a package whose name comes from the string table. Then a package's
 * signatures are loaded and tested with PackageSignatureChecker in two modes, flag false then flag
 * true. A pass in the second mode alone counts only when SignaturePolicy.isLenient allows it for
 * the checker's context. A missing package or any failed step yields false rather than an
 * exception.
 */
package app.util4;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

import app.availability.PackageSignatureChecker;
import app.availability.SignaturePolicy;
import app.strings.StringTable;
import app.packages.PackageManager2;
import app.packages.PackageManagers;

public final class PermissionUtils {

    public static boolean isTrustedCaller(@NonNull Context context, int callerUid) {
        if (!checkAppOp(context, callerUid, StringTable.decode(""))) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // The package name here comes from the string table rather than from callerUid, so
            // this stage depends on which package is installed, not on the caller.
            packageInfo = pm.getPackageInfo(StringTable.decode(""), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // These lookups run only when debug logging is enabled for that tag; their results are
            // discarded and false is returned either way.
            if (Log.isLoggable(StringTable.decode(""), Log.DEBUG)) {
                StringTable.decode("");
                StringTable.decode("");
            }
            return false;
        }
        PackageSignatureChecker checker = PackageSignatureChecker.getInstance(context);
        Objects.requireNonNull(checker);
        if (packageInfo != null) {
            // A package that fails the first check may still pass the second one if the policy allows it.
            if (!PackageSignatureChecker.hasTrustedSignature(packageInfo, false)) {
                if (!PackageSignatureChecker.hasTrustedSignature(packageInfo, true)) {
                    return false;
                }
                // Reached only when the package failed the flag-false check but passed the
                // flag-true one.
                if (!SignaturePolicy.isLenient(checker.context)) {
                    StringTable.decode("");
                    StringTable.decode("");
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @TargetApi(19)
    public static boolean checkAppOp(@NonNull Context context, int callerUid, @NonNull String callerPackage) {
        PackageManager2 packageManagers = PackageManagers.from(context);
        Objects.requireNonNull(packageManagers);
        boolean matches = false;
        try {
            AppOpsManager appOpsManager = (AppOpsManager) packageManagers.context.getSystemService(StringTable.decode(""));
            if (appOpsManager == null) {
                // A missing service surfaces as a NullPointerException, which the
                // SecurityException handler does not catch, so it reaches the caller.
                throw new NullPointerException(StringTable.decode(""));
            }
            appOpsManager.checkPackage(callerUid, callerPackage);
            // Set only after checkPackage returns normally.
            matches = true;
        } catch (SecurityException e) {
            // The uid does not own the package.
        }
        return matches;
    }



}
