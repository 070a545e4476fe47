package text;

import app.datamatrix.BarcodeHelper;

import com.anythink.core.common.constants.n_2;

import com.anythink.expressad.foundation.imagecache.b_2;

import com.applovin.exoplayer2.l.q;

public final class TextBuilders {
    public static StringBuilder flushAndReset(StringBuilder sb2, String msgPart1, String key, StringBuffer sb22) {
        sb2.append(msgPart1);
        sb2.append(BarcodeHelper.decode(key));
        sb22.append(sb2.toString());
        return new StringBuilder();
    }

    public static void appendSegments(String inputPrefix, StringBuilder target, String inputMessagePart, String inputSuffix) {
        target.append(BarcodeHelper.decode(inputPrefix));
        target.append(inputMessagePart);
        target.append(BarcodeHelper.decode(inputSuffix));
    }

    public static void appendPair(StringBuilder sb2, String msgPart1, String key) {
        sb2.append(msgPart1);
        sb2.append(BarcodeHelper.decode(key));
    }

    public static void appendBoolean(StringBuilder target, boolean inputFlag, String inputSuffix) {
        target.append(inputFlag);
        target.append(BarcodeHelper.decode(inputSuffix));
    }

    public static void appendAndLog(String inputPrefix, StringBuilder target, String inputMessagePart, String logTag) {
        target.append(BarcodeHelper.decode(inputPrefix));
        target.append(inputMessagePart);
        q.c(logTag, target.toString());
    }

    public static b_2 getSettings() {
        return b_2.a(n_2.a().f());
    }

    public static void touchAll(String a, String b, String c, String d) {
        BarcodeHelper.decode(a);
        BarcodeHelper.decode(b);
        BarcodeHelper.decode(c);
        BarcodeHelper.decode(d);
    }
}
