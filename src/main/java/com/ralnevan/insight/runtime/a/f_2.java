/*
 * Lazily created singleton that assembles crash records. Each crash type gets one collector,
 * created on first request and cached, and all collectors share the same context, memory info and
 * store. Record calls look up that collector and let it process the data, or return the data
 * unchanged when no collector applies. A separate call merges several records into one parent
 * record with a fresh header.
 */
package com.ralnevan.insight.runtime.a;

import app.datamatrix.BarcodeHelper;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.c_2;
import com.ralnevan.insight.entity.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class f_2 {

    @SuppressLint("StaticFieldLeak")
    private static volatile f_2 instance;
    /**
     * Filled on demand by a(CrashType) and never cleared, so each type keeps one collector for the
     * life of the instance.
     */
    private Map<CrashType, c> collectors = new HashMap<>();
    private Context context;
    private b_2 memoryInfo;
    private d store;

    private f_2(@NonNull Context context) {
        this.context = context;
        // If a step throws, the error goes to c_2 and its field stays null; store also stays null
        // when memoryInfo fails. Collectors created later receive those nulls.
        try {
            memoryInfo = b_2.d();
            this.store = new d(this.context);
        } catch (Throwable e) {
            c_2.a().a(BarcodeHelper.decode(""), e);
        }
    }

    // Returns the cached collector for the type, creating it on first use.
    @Nullable
    private c a(CrashType crashType) {
        c ret = collectors.get(crashType);
        if (ret != null) {
            return ret;
        } else {
            switch (crashType) {
                case JAVA:
                    ret = new j_2(context, memoryInfo, store);
                    break;
                case ANR:
                    ret = new a_2(context, memoryInfo, store);
                    break;
                case LAUNCH:
                    ret = new k_2(context, memoryInfo, store);
                    break;
                case DART:
                    ret = new h_2(context, memoryInfo, store);
                    break;
                case NATIVE:
                    ret = new l_2(context, memoryInfo, store);
                    break;
                case CUSTOM_JAVA:
                    ret = new g(context, memoryInfo, store);
                    break;
                case BLOCK:
                    ret = new e_2(context, memoryInfo, store);
                    break;
                case ENSURE:
                    ret = new i_2(context, memoryInfo, store);
                    break;
                // Any other type leaves ret null. Nothing is cached, the lookup repeats on each
                // call, and callers get their data back unchanged.
                default:
                    break;
            }
            if (ret != null) {
                collectors.put(crashType, ret);
            }
        }
        return ret;
    }

    public static f_2 a() {
        // The first call needs i_2.g() to return a context. Otherwise IllegalArgumentException is
        // thrown, and the next call tries again.
        if (instance == null) {
            Context context = com.ralnevan.insight.i_2.g();
            if (context == null) {
                throw new IllegalArgumentException(BarcodeHelper.decode(""));
            } else {
                instance = new f_2(context);
            }
        }

        return instance;
    }

    /**
     * Same as the four-argument form with no callback and asy set to false.
     */
    public com.ralnevan.insight.entity.a_2 a(CrashType crashType, com.ralnevan.insight.entity.a_2 data) {
        if (crashType == null) {
            return data;
        }
        c collector = a(crashType);
        if (collector != null) {
            return collector.a(data, null, false);
        }

        return data;
    }

    public com.ralnevan.insight.entity.a_2 a(CrashType crashType, com.ralnevan.insight.entity.a_2 data, @Nullable c.a_2 callback, boolean asy) {
        if (crashType == null) {
            return data;
        }
        c collector = a(crashType);
        if (collector != null) {
            return collector.a(data, callback, asy);
        }

        return data;
    }

    /**
     * Returns null for a null or empty list. Otherwise, for three records, the parent gets a JSON
     * array of their three h() values under one key and jsonArray, unchanged, under another.
     */
    public com.ralnevan.insight.entity.a_2 a(List<com.ralnevan.insight.entity.a_2> crashDataList, JSONArray jsonArray) {
        if (crashDataList == null || crashDataList.isEmpty()) {
            return null;
        }
        com.ralnevan.insight.entity.a_2 parent = new com.ralnevan.insight.entity.a_2();

        JSONArray entries = new JSONArray();

        for (com.ralnevan.insight.entity.a_2 data : crashDataList) {
            entries.put(data.h());
        }

        parent.a(BarcodeHelper.decode(""), (Object) entries);
        parent.a(BarcodeHelper.decode(""), (Object) jsonArray);

        // One header receives the calls that j_2 spreads over keys 2, 0, 1 and 5, in that order,
        // before it is attached to the parent.
        Header header = Header.a(context);
        Header.a(header);
        header.c();
        header.d();
        header.e();
        Header.b(header);

        parent.a(header);
        return parent;
    }

}
