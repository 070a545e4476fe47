/*
 * Collector for the JAVA crash type. Each keyed step first runs the base class step and then adds
 * its own work. Key 0 sets two fields, calls g and attaches a new header; keys 1, 2 and 5 work on
 * the header read back through crashData.i(), and other keys add nothing.
 */
package com.ralnevan.insight.runtime.a;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.util.s_2;

class j_2 extends c {

    public j_2(Context context, b_2 memoryInfo, d crashStore) {
        super(CrashType.JAVA, context, memoryInfo, crashStore);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(int key, com.ralnevan.insight.entity.a_2 crashData) {
        // The record returned by super.a is the one used from here on, so the base step may
        // replace it before these additions.
        crashData = super.a(key, crashData);
        switch (key) {
            case 0:
                crashData.a(BarcodeHelper.decode(""), Integer.valueOf(1));
                crashData.a(BarcodeHelper.decode(""), (Object) BarcodeHelper.decode(""));
                g(crashData);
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
                break;
            case 5:
                Header.b(crashData.i());
                break;
        }
        return crashData;
    }

}
