package androidx.lifecycle;

import android.content.Context;

import storage.ScanResultHandler;

/** The cloud-scan SDK's single instance: holds its verdict store (SXt7_5). */
public final class E_2 {
    private static E_2 instance;
    public final Object SXt7_5;

    private E_2(Context context) {
        SXt7_5 = new ScanResultHandler(context);
    }

    public static synchronized E_2 SXt7(Context context) {
        if (instance == null) {
            instance = new E_2(context.getApplicationContext());
        }
        return instance;
    }
}
