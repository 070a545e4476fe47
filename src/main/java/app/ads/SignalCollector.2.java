package app.ads;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SignalCollector {
    public final ArrayList keys = new ArrayList();
    public final ArrayList listeners = new ArrayList();
    public final ArrayList callbacks = new ArrayList();

    public final List collectSignals() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            String str = (String) zzba.zzc().SXt7((FlagBase) it.next());
            if (!TextUtils.isEmpty(str)) {
                arrayList.add(str);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        AdTracker.addKey(arrayList2, SettingValue.ofString(BarcodeHelper.Decoder.getString(""), ""));
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey1);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey2);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey3);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey4);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey5);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey21);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey6);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey13);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey14);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey15);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey16);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey17);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey18);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey19);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey20);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey7);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey8);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey9);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey10);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey11);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey12);
        arrayList.addAll(arrayList2);
        return arrayList;
    }
}
