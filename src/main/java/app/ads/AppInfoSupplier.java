/*
 * Builds an AdRequestContext from ten injected providers plus a static list source. Each get call
 * reads a fresh value from every provider in turn and passes them by position to the
 * AdRequestContext constructor. Several providers are cast to narrower types (PayloadSupplier,
 * ApplicationInfoSupplier, PackageNameProvider and others) before they are read. The objects
 * passed in must really have those types, or get fails with ClassCastException. The device
 * provider is not read here; it is passed on wrapped.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.List;

public final class AppInfoSupplier implements InstanceFactory {
    public final Provider2 appContextSupplier;
    public final Provider2 appInfoSupplier;
    public final Provider2 bundleSupplier;
    public final Provider2 deviceSupplier;
    public final Provider2 networkSupplier;
    public final Provider2 packageInfoSupplier;
    public final Provider2 packageNameSupplier;
    public final Provider2 packageSupplier;
    public final Provider2 requestListSupplier;
    public final Provider2 stringSupplier;
    public final Provider2 utilSupplier;

    /**
     * Parameter order follows the AdRequestContext argument order in get, except for the
     * supported-library list, which has no parameter.
     */
    public AppInfoSupplier(Provider2 bundleSupplier, Provider2 packageSupplier, Provider2 appInfoSupplier, Provider2 packageNameSupplier, Provider2 packageInfoSupplier, Provider2 deviceSupplier, Provider2 utilSupplier, Provider2 stringSupplier, Provider2 networkSupplier, Provider2 appContextSupplier) {
        // The request-list field is not a constructor argument; every instance takes the shared
        // ToolkitUtils.factoryF.
        ServiceSupplier4 adapterSupplier = ToolkitUtils.factoryF;
        this.bundleSupplier = bundleSupplier;
        this.packageSupplier = packageSupplier;
        this.appInfoSupplier = appInfoSupplier;
        this.packageNameSupplier = packageNameSupplier;
        this.requestListSupplier = adapterSupplier;
        this.packageInfoSupplier = packageInfoSupplier;
        this.deviceSupplier = deviceSupplier;
        this.utilSupplier = utilSupplier;
        this.stringSupplier = stringSupplier;
        this.networkSupplier = networkSupplier;
        this.appContextSupplier = appContextSupplier;
    }

    @Override
    public final AdRequestContext get() {
        RequestSignals signals = (RequestSignals) this.bundleSupplier.get();
        ParcelableVersion versionInfo = ((PayloadSupplier) this.packageSupplier).getPayload();
        ApplicationInfo applicationInfo = ((ApplicationInfoSupplier) this.appInfoSupplier).get();
        String packageName = ((PackageNameProvider) this.packageNameSupplier).get();
        // The list comes from the static AdConfig4.getRequestList(), not from requestListSupplier.
        List supportedLibraries = AdConfig4.getRequestList();
        PackageInfo packageInfo = (PackageInfo) this.packageInfoSupplier.get();
        // The device provider is not read here; the context receives it wrapped as a Supplier.
        Supplier hardwareSupplier = SupplierUtil.wrap(this.deviceSupplier);
        zzg versionHelper = ((AdUtilsProvider) this.utilSupplier).get();
        String verifiedVersion = (String) this.stringSupplier.get();
        NetworkStatus networkStatus = ((NetworkStatusProvider) this.networkSupplier).get();
        AdRequestConfig adRequestConfig = ((ConfigSupplier) this.appContextSupplier).getConfig();
        // Arguments are positional: swapping packageName and verifiedVersion, both Strings, would
        // still compile but would mix up the values.
        AdRequestContext requestContext = new AdRequestContext(signals, versionInfo, applicationInfo, packageName, supportedLibraries, packageInfo, hardwareSupplier, versionHelper, verifiedVersion, networkStatus, adRequestConfig);
        return requestContext;
    }
}
