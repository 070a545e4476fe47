/*
 * Maps one input to a result in one of three ways chosen by kind, with source holding the object
 * that branch needs. Kind 0 turns an AdRequestHolder's ad size and the display metrics into an
 * AdRequestBundler. Kind 1 pairs advertising ID info with a cache lookup result in an AdIdResult.
 * Every other kind reports the incoming Exception through an ErrorHandler and returns an empty
 * JsonPayloadWriter.
 */
package app.ads;

import app.strings.StringTable;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.util.Objects;

public final class ResponseMapper implements Transformer2 {
    /**
     * Selects the apply branch. source must have the type that branch casts it to, or apply throws
     * ClassCastException.
     */
    public final int kind;
    public final java.lang.Object source;

    public ResponseMapper(java.lang.Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // app.ads.Transformer2
    public final java.lang.Object apply(java.lang.Object obj) {
        switch (this.kind) {
            case 0:
                AdRequestHolder holder = (AdRequestHolder) this.source;
                SignalBundle2 bundle2 = (SignalBundle2) obj;
                zzq adSize = holder.config.adSize;
                zzq[] sizes = adSize.zzg;
                boolean anyFlagged;
                String sizeString;
                // With a size array, sizeString comes from the first size whose zzi is false, and
                // anyFlagged is true if any size has zzi set; the loop stops once both are found.
                // Without an array, the size itself supplies both values.
                if (sizes != null) {
                    boolean foundString = false;
                    boolean foundFlagged = false;
                    anyFlagged = false;
                    sizeString = null;
                    for (int i = 0; i < sizes.length; i++) {
                        zzq size = sizes[i];
                        if (!size.zzi && !foundString) {
                            sizeString = size.zza;
                            foundString = true;
                        }
                        if (size.zzi && !foundFlagged) {
                            foundFlagged = true;
                            anyFlagged = true;
                        }
                        if (foundString && foundFlagged) {
                            break;
                        }
                    }
                } else {
                    sizeString = adSize.zza;
                    anyFlagged = adSize.zzi;
                }
                float density = 0.0f;
                int widthPixels = 0;
                int heightPixels = 0;
                String signalString = null;
                Resources resources = holder.context.getResources();
                DisplayMetrics displayMetrics;
                // Missing resources or metrics leave density at 0, both pixel counts at 0 and
                // signalString null. With density 0, the derived sizes below keep their sentinel
                // values.
                if (!(resources == null || (displayMetrics = resources.getDisplayMetrics()) == null)) {
                    density = displayMetrics.density;
                    widthPixels = displayMetrics.widthPixels;
                    heightPixels = displayMetrics.heightPixels;
                    signalString = holder.signalHolder.getBundle().zzm();
                }
                StringBuilder sb = new StringBuilder();
                zzq[] sizes2 = adSize.zzg;
                if (sizes2 != null) {
                    boolean hasFlagged = false;
                    for (int i = 0; i < sizes2.length; i++) {
                        zzq size = sizes2[i];
                        if (size.zzi) {
                            hasFlagged = true;
                        } else {
                            // A StringTable separator is added only before the second and later
                            // entries.
                            if (sb.length() != 0) {
                                sb.append(StringTable.BarcodeHelper.decode(""));
                            }
                            int width = size.zze;
                            // A width of -1 is derived from zzf in density units and truncated:
                            // zzf 720 at density 2.0 gives 360. With density 0 it stays -1.
                            if (width == -1) {
                                width = density != 0.0f ? (int) (((float) size.zzf) / density) : -1;
                            }
                            android.support.v4.media.SXt7_2.G1F(sb, width, "");
                            int height = size.zzb_2;
                            // Height follows the same rule with -2 and zzc: zzc 300 at density 1.5
                            // gives 200.
                            if (height == -2) {
                                height = density != 0.0f ? (int) (((float) size.zzc) / density) : -2;
                            }
                            sb.append(height);
                        }
                    }
                    // Flagged sizes are left out of the list. If any exist, the result becomes a
                    // prefix string, then a separator when the list is non-empty, then the list.
                    if (hasFlagged) {
                        if (sb.length() != 0) {
                            sb.insert(0, StringTable.BarcodeHelper.decode(""));
                        }
                        sb.insert(0, StringTable.BarcodeHelper.decode(""));
                    }
                }
                return new AdRequestBundler(adSize, sizeString, anyFlagged, sb.toString(), density, widthPixels, heightPixels, signalString, holder.config.useTestAds);
            case 1:
                DelayedSignalProvider provider = (DelayedSignalProvider) this.source;
                AdvertisingIdClient.Info info = (AdvertisingIdClient.Info) obj;
                Objects.requireNonNull(provider);
                CacheResult cacheResult = new CacheResult();
                // The flag that enables the lookup depends on the provider's mode.
                ConfigFlag configFlag = provider.alternateMode ? AdFlags.adIdFallback : AdFlags.adIdEnabled;
                // With the flag off, the lookup is skipped and an empty CacheResult is returned.
                if (((Boolean) zzba.zzc().SXt7(configFlag)).booleanValue()) {
                    try {
                        AdIdFetcher fetcher = AdIdCache.getInstance(provider.context);
                        // A null info or ID throws NullPointerException, which the catch below
                        // does not cover.
                        Objects.requireNonNull(info);
                        String id = info.getId();
                        Objects.requireNonNull(id);
                        String packageName = provider.context.getPackageName();
                        TimeoutFlag timeoutFlag = AdFlags.adIdTimeout;
                        long longValue = ((Long) zzba.zzc().SXt7(timeoutFlag)).longValue();
                        boolean flagTwo = provider.flagTwo;
                        Objects.requireNonNull(fetcher);
                        // The fetch runs under the AdIdCache class lock, using the timeout read
                        // for adIdTimeout and the provider's flagTwo.
                        synchronized (AdIdCache.class) {
                            cacheResult = fetcher.fetch(id, packageName, longValue, flagTwo);
                        }
                    } catch (IOException | IllegalArgumentException e) {
                        zzt.zzo().SQ(e, StringTable.BarcodeHelper.decode(""));
                        cacheResult = new CacheResult();
                    }
                }
                return new AdIdResult(info, null, cacheResult);
            // Covers every kind other than 0 and 1.
            default:
                ErrorHandler errorHandler = (ErrorHandler) this.source;
                Exception exc = (Exception) obj;
                Objects.requireNonNull(errorHandler);
                errorHandler.errorReporter.SQ(exc, StringTable.BarcodeHelper.decode(""));
                return new JsonPayloadWriter(null, -1);
        }
    }
}
