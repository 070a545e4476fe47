/*
 * Checks, using the measurement core's context, whether the package named by a table string
 * reports a versionCode of at least 80837300. It returns false, and logs an error, when no package
 * manager wrapper is available or when the lookup throws.
 */
package app.analytics2;

import app.wrappers.PackageManager2;
import app.wrappers.PackageManagers;

import app.strings.StringTable;
public final class VersionChecker {
   public final MeasurementCore app;

   public VersionChecker(Checks checks) {
      this.app = checks.measurement;
   }

   public final boolean isPlayStoreCompatible() {
      boolean compatible = false;

      try {
         PackageManager2 packageManager = PackageManagers.forContext(this.app.context);
         if (packageManager == null) {
            this.app.getLogger().errors.log(StringTable.lookup(""));
            return false;
         }

         return packageManager.getPackageInfo(StringTable.lookup(""), 128).versionCode >= 80837300 ? true : compatible;
      } catch (Exception e) {
         this.app.getLogger().errors.log(StringTable.lookup(""), e);
         return false;
      }
   }
}
