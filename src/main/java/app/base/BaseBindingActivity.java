/*
 * Activity base that, during onCreate, reads launch extras into an operate source and some flags,
 * reports to analytics how the screen was opened, inflates its view binding by reflection, and
 * then runs four set-up hooks in a fixed order. onLifecycleEvent turns lifecycle events into a
 * single onCloseRequested call for each finish: at pause if the activity is finishing, otherwise
 * at destroy. getBinding and getOperateSource only work after onCreate has filled their fields, so
 * the map builders also depend on onCreate having run.
 */
package app.base;

import core.BaseActivity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.data.enums.OperateSource;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.remote.monitor.app.data.AppMonitorType;
import com.ralrobex.ultimate.remote.monitor.charge.ChargeMonitor;
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType;
import com.ralrobex.ultimate.remote.monitor.func.FunMonitor;
import com.ralrobex.ultimate.ui.abs.AbsActivity$registerLifecycleObserver$1;
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class BaseBindingActivity<T extends ViewBinding> extends BaseActivity {
    /**
     * Assigned in onCreate just before setContentView; before that, getBinding throws a
     * NullPointerException.
     */
    public T binding;
    /**
     * Set when a finishing pause has already called onCloseRequested, so that ON_DESTROY does not
     * call it a second time.
     */
    public boolean finishPending;
    /**
     * Taken from a boolean launch extra, and false when that extra is absent.
     */
    public boolean fromNotification;
    /**
     * True only when the launch extras contain one particular decoded key; a missing extras bundle
     * gives false.
     */
    public boolean hasExtras;
    /**
     * DEFAULT when the launch extra is missing or cannot be read as an OperateSource.
     */
    public OperateSource operateSource;
    /**
     * True from onPause until the next onResume.
     */
    public boolean paused;

    // Screens fill in one of these set-up hooks; onCreate runs them in turn.
    public void setupContent() {
    }

    public void prepare() {
    }

    public void initialized() {
    }

    public void initData() {
    }

    public final T getBinding() {
        T t = this.binding;
        if (t != null) {
            return t;
        }
        throw null;
    }

    /**
     * When this returns false, onCreate skips the launch reporting; ResultPageActivity instances
     * are the only screens excluded here.
     */
    public boolean isReportable() {
        return !(this instanceof ResultPageActivity);
    }

    // Screens release their work in one of these hooks.
    public void onCloseRequested() {
        // The subclass's release work runs before close.
        onRelease();
        close();
    }

    public void onRelease() {
    }

    public void close() {
    }

    public void onStateChanged(Lifecycle.Event event) {
    }

    public void onLifecycleEvent(Lifecycle.Event event) {
        switch (event) {
            case ON_PAUSE:
                // Finishing at pause means the activity is going away, so cleanup runs now and the
                // flag stops it from running again at destroy.
                if (isFinishing()) {
                    this.finishPending = true;
                    onCloseRequested();
                }
                break;
            case ON_DESTROY:
                // A destroy with no finishing pause before it, such as one caused by a
                // configuration change, still gets exactly one cleanup call.
                if (!this.finishPending) {
                    onCloseRequested();
                }
                break;
            default:
                break;
        }
        // Subclasses see every event, after the close handling above.
        onStateChanged(event);
    }

    public final Map<String, Object> buildActionParams(ActionType actionType) {
        // Builds three entries under decoded keys: the action's track name, then the operate
        // source's source name and scene name; the map is mutable, so callers can add entries to
        // it.
        return MapsKt.mutableMapOf(new Pair(BarcodeHelper.decode(""), actionType.trackName), new Pair(BarcodeHelper.decode(""), getOperateSource().sourceName), new Pair(BarcodeHelper.decode(""), getOperateSource().sceneName));
    }

    public final Map<String, Object> buildAnalyticsParams(ActionType actionType, AdScene adScene) {
        // Same as buildActionParams, except that the third entry holds the ad scene's name instead
        // of the operate source's scene name.
        return MapsKt.mutableMapOf(new Pair(BarcodeHelper.decode(""), actionType.trackName), new Pair(BarcodeHelper.decode(""), getOperateSource().sourceName), new Pair(BarcodeHelper.decode(""), adScene.sceneName));
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            OperateSource operateSource2;
            super.onCreate(bundle);
            try {
                // An extra of the wrong type makes the cast below throw, and that exception is
                // caught so the value falls back to DEFAULT.
                Serializable serializableExtra = getIntent().getSerializableExtra(BarcodeHelper.decode(""));
                if (serializableExtra == null) {
                    serializableExtra = OperateSource.DEFAULT;
                }
                operateSource2 = (OperateSource) serializableExtra;
            } catch (Exception unused) {
                operateSource2 = OperateSource.DEFAULT;
            }
            this.operateSource = operateSource2;
            this.fromNotification = getIntent().getBooleanExtra(BarcodeHelper.decode(""), false);
            Bundle extras = getIntent().getExtras();
            this.hasExtras = extras != null ? extras.containsKey(BarcodeHelper.decode("")) : false;
            lifecycleRegistry.addObserver(new AbsActivity$registerLifecycleObserver$1((BaseBindingActivity<ViewBinding>) (BaseBindingActivity) this));
            // 256 and 1024 are SYSTEM_UI_FLAG_LAYOUT_STABLE and SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // they are OR-ed onto the existing flags so that content is laid out under the status
            // bar, which the next line makes transparent.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 256 | 1024);
            getWindow().setStatusBarColor(0);
            // A true value in this boolean extra suppresses the launch report.
            boolean booleanExtra = getIntent().getBooleanExtra(BarcodeHelper.decode(""), false);
            if (isReportable() && !booleanExtra) {
                // The branch is chosen by the OperateSource ordinal, so reordering that enum's
                // constants changes which branch runs; ordinals with no case report nothing.
                switch (getOperateSource().ordinal()) {
                    case 0:
                        ActionType actionType = null;
                        try {
                            // A missing or unreadable action extra leaves actionType null, and the
                            // event then carries a fallback value instead of a track name.
                            actionType = (ActionType) getIntent().getSerializableExtra(BarcodeHelper.decode(""));
                        } catch (Exception unused2) {
                        }
                        String eventName = BarcodeHelper.decode("");
                        String paramKey = BarcodeHelper.decode("");
                        String paramValue;
                        if (actionType == null || (paramValue = actionType.trackName) == null) {
                            paramValue = BarcodeHelper.decode("");
                        }
                        PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, eventName, MapsKt.mutableMapOf(new Pair(paramKey, paramValue)));
                        break;
                    case 1:
                        AppMonitorType appMonitorType = AppMonitorType.PRIMARY;
                        if ((AppMonitorType.PRIMARY == appMonitorType) == true) {
                            PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                        }
                        PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                        break;
                    case 2:
                        AppMonitorType appMonitorType2 = AppMonitorType.UNINSTALL;
                        PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                        if (AppMonitorType.PRIMARY == appMonitorType2) {
                            PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                        } else {
                            PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                        }
                        break;
                    case 7:
                        ActionType actionType2 = null;
                        try {
                            actionType2 = (ActionType) getIntent().getSerializableExtra(BarcodeHelper.decode(""));
                        } catch (Exception unused3) {
                        }
                        Bundle extras2 = getIntent().getExtras();
                        boolean z2 = false;
                        boolean z = extras2 != null ? extras2.getBoolean(BarcodeHelper.decode("")) : false;
                        FunMonitor funMonitor = FunMonitor.INSTANCE;
                        // The action type, which may be null, and a boolean extra are passed to
                        // FunMonitor; only the two long-status action types also trigger
                        // junkCleanOrLongTimeClick.
                        funMonitor.reportClickEventAndSaveConfig(actionType2, z);
                        if ((ActionType.LONG_STATUS_PRIMARY == actionType2) || ActionType.LONG_STATUS_SECONDARY == actionType2) {
                            z2 = true;
                        }
                        if (z2) {
                            funMonitor.junkCleanOrLongTimeClick();
                            break;
                        }
                        break;
                    case 5:
                        ChargeMonitorType chargeMonitorType = ChargeMonitorType.DEFAULT;
                        // A null or unreadable charge type falls back to DEFAULT before tracking.
                        try {
                            chargeMonitorType = (ChargeMonitorType) getIntent().getSerializableExtra(BarcodeHelper.decode(""));
                            if (chargeMonitorType == null) {
                                chargeMonitorType = ChargeMonitorType.DEFAULT;
                            }
                        } catch (Exception unused4) {
                        }
                        Bundle extras3 = getIntent().getExtras();
                        ChargeMonitor.INSTANCE.trackEvent(chargeMonitorType, extras3 != null ? extras3.getBoolean(BarcodeHelper.decode("")) : false);
                        break;
                }
            }
            // Creates the binding reflectively from the class's type argument.
            Type genericSuperclass = getClass().getGenericSuperclass();
            // Only the direct superclass's first type argument is read, so a concrete activity
            // should extend this class directly and name its binding class; otherwise the
            // ParameterizedType or Class cast can throw.
            Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
            Method declaredMethod = ((Class) type).getDeclaredMethod(BarcodeHelper.decode(""), new Class[]{LayoutInflater.class});
            LayoutInflater layoutInflater = getLayoutInflater();
            // The receiver is null because the looked-up method is static; the binding class must
            // declare it with a single LayoutInflater parameter.
            Object invoke = declaredMethod.invoke((Object) null, new Object[]{layoutInflater});
            this.binding = (T) invoke;
            // The content view is set before the hooks run, so every hook can call getBinding.
            setContentView(getBinding().getRoot());
            setupContent();
            prepare();
            initialized();
            initData();
        } catch (Throwable throwable) {
            // Reflection failures leave onCreate as thrown, including an InvocationTargetException
            // that wraps an inflation error.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    /**
     * Throws a NullPointerException until onCreate has assigned the source.
     */
    public final OperateSource getOperateSource() {
        OperateSource operateSource2 = this.operateSource;
        if (operateSource2 != null) {
            return operateSource2;
        }
        throw null;
    }

    // Rethrows any exception, checked ones included, without wrapping it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
