/*
 * Base class for adapters tied to a view provider. It keeps the provider's context and a package
 * id computed at construction, but holds the provider itself only weakly. Reports are sent by
 * posting task objects to a shared handler. Messages for the owner go through forwardToOwner,
 * which drops them once the provider has been collected. shouldHandle and shouldOverride both
 * default to checkUrl, and release and the int hooks do nothing unless a subclass overrides them.
 */
package app.ads;

import app.strings.StringTable;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class WeakAdapterBase implements media.Releasable {
    public final Context context;
    public final String packageId;
    public final WeakReference ownerRef;

    public WeakAdapterBase(ViewProvider provider) {
        this.context = provider.getContext();
        this.packageId = zzt.zzp().zzc(this.context, provider.getVersionInfo().versionString);
        this.ownerRef = new WeakReference<>(provider);
    }

    public abstract boolean checkUrl(String str);

    public abstract void prepare();

    public static void forwardToOwner(WeakAdapterBase adapter, Map map) {
        // get returns null once the provider has been collected; the map is then dropped without
        // dispatch.
        EventSink sink = (ViewProvider) adapter.ownerRef.get();
        if (sink != null) {
            sink.dispatchMap(StringTable.Decoder.decode(""), map);
        }
    }

    @Override
    public void release() {
    }

    public void onErrorCode(int i) {
    }

    public void onFlag(int i) {
    }

    public void onLevelChanged(int i) {
    }

    public void onStatus(int i) {
    }

    public final void postLogEvent(String str, @Nullable String str2, String str3, @Nullable String str4) {
        DisplayUnits.handler.post(new EventReportTask(this, str, str2, str3, str4));
    }

    public final void postEvent(String str, String str2, long j) {
        DisplayUnits.handler.post(new EventReportTask2(this, str, str2, j));
    }

    public boolean shouldHandle(String str, String[] strArr, RequestContext requestContext) {
        return checkUrl(str);
    }

    public boolean shouldOverride(String str, String[] strArr) {
        return checkUrl(str);
    }

    public final void postMetrics(String str, String str2, long j, long j2, boolean z, long j3, long j4, long j5, int i, int i2) {
        DisplayUnits.handler.post(new ReportTask2(this, str, str2, j, j2, j3, j4, j5, z, i, i2));
    }
}
