/*
 * Collector for the LAUNCH crash type. It follows the same keyed steps as the JAVA collector but
 * without that collector's extra fields at key 0. After the base step, key 0 attaches a new
 * header, keys 1 and 5 call further header steps, and key 2 also records a value in the header's
 * f() map.
 */
package com.ralnevan.insight.runtime.a;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.util.s_2;

class k_2 extends c {

    public k_2(Context context, b_2 memoryInfo, d crashStore) {
        super(CrashType.LAUNCH, context, memoryInfo, crashStore);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(int key, com.ralnevan.insight.entity.a_2 crashData) {
        crashData = super.a(key, crashData);
        switch (key) {
            case 0:
                Header header = Header.a(b);
                header.c();
                crashData.a(header);
                s_2.a(crashData, header, a);
                break;
            case 1:
                header = crashData.i();
                header.d();
                header.e();
                break;
            case 2:
                Header.a(crashData.i());
                try {
                    // Any Throwable from the lookup or the put is swallowed. The header then lacks
                    // this entry, and the step still returns the record.
                    crashData.i().f().put(BarcodeHelper.decode(""), com.ralnevan.insight.i.a_2.a(b));
                } catch (Throwable ignored) {
                }
                break;
            case 5:
                Header.b(crashData.i());
                break;
        }
        return crashData;
    }
}
