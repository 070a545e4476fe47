/*
 * Wraps a PglMSManager and starts it lazily. a() sets b once init has succeeded. c records whether
 * a failed setup may be tried again. Each public operation first calls e(), which retries setup,
 * then f() to get the manager, and it falls back to an empty string or an empty map if either step
 * fails. The constructor runs the first setup attempt.
 */
package com.bytedance.sdk.openadsdk.core.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.mobsec.metasec.ov.PglMSConfig;
import com.bytedance.mobsec.metasec.ov.PglMSManager;
import com.bytedance.mobsec.metasec.ov.PglMSManagerUtils;
import com.bytedance.sdk.component.executor.g;
import com.bytedance.sdk.component.utils.l_2;
import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.i_2;
import com.bytedance.sdk.openadsdk.core.n_2;
import com.bytedance.sdk.openadsdk.device2.aa;
import com.bytedance.sdk.openadsdk.device2.y;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

class a_2 {

    private PglMSManager a;
    /**
     * Volatile because the flags are read by unsynchronized callers while only the synchronized
     * a() writes b.
     */
    private volatile boolean b;
    /**
     * Starts true so the first failure still permits retries; only h() can turn it off.
     */
    private volatile boolean c = true;

    public a_2() {
        a();
    }

    /**
     * Lets the anonymous background task in a(String) read the manager field.
     */
    public static PglMSManager a(a_2 metaSecManager) {
        return metaSecManager.a;
    }

    // Retries the setup while it has not succeeded and is still allowed
    private boolean e() {
        // Once b is true, or c has been cleared by a failed class probe, no further setup is
        // attempted.
        if (!b && c) {
            a();
        }
        return b;
    }

    private void f() {
        // Fetched only once; after that the same manager is reused and its collect mode is not
        // reset.
        if (a == null) {
            a = PglMSManagerUtils.get(StringDecoder.decode(""));
            if (a != null) {
                a.setCollectMode(g());
            }
        }
    }

    private int g() {
        int region = aa.q();
        // Region values 4 and 5 give collect mode 503, and every other value gives 603; a() also
        // passes this mode into the config.
        if (region == 4 || region == 5) {
            l_2.c(StringDecoder.decode(""), StringDecoder.decode(""));
            return 503;
        } else {
            l_2.c(StringDecoder.decode(""), StringDecoder.decode(""));
            return 603;
        }
    }

    // Checks whether a required class is present; setup is retried only if it is
    private Class h() {
        Class probe = null;
        try {
            probe = Class.forName(StringDecoder.decode(""));
            c = true;
            l_2.c(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Throwable tr) {
            l_2.c(StringDecoder.decode(""), StringDecoder.decode(""));
            c = false;
        }
        return probe;
    }

    public boolean b() {
        return b;
    }

    public String c() {
        if (!e()) {
            return "";
        }
        f();
        if (a != null) {
            String value = a.getToken();
            l_2.c(StringDecoder.decode(""), StringDecoder.decode("") + value);
            return value;
        } else {
            return "";
        }
    }

    // Digest of the app's first signing certificate, upper-case
    public String d() {
        try {
            Context context = n_2.a();
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 64);
            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            return a(digest.digest(signatureBytes)).toUpperCase();
        } catch (Throwable ignored) {
            // Any failure, including a missing signature array, returns this fixed fallback in
            // place of a digest.
            return StringDecoder.decode("");
        }
    }

    public synchronized void a() {
        // Returns at once after a success, so repeated calls from e() cost nothing.
        if (b) {
            return;
        }
        try {
            Context context = n_2.a();
            String deviceId = g_2.b().d();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = g_2.a(StringDecoder.decode(""), Long.MAX_VALUE);
            }
            if (TextUtils.isEmpty(deviceId)) {
                // Without any device id setup returns early and leaves b false, while c stays as
                // it was, so later calls try again.
                return;
            }
            String nativeDeviceId = i_2.a(context);
            l_2.c(StringDecoder.decode(""), StringDecoder.decode("") + deviceId +
                    StringDecoder.decode("") + StringDecoder.decode("") +
                    StringDecoder.decode("") + nativeDeviceId + " ");
            PglMSConfig config = new PglMSConfig.Builder(StringDecoder.decode(""),
                    deviceId, StringDecoder.decode(""), g())
                    .setDeviceID(nativeDeviceId)
                    .setClientType(1)
                    .setOVRegionType(0)
                    .build();
            // The manager is looked up only after init, so f() cannot find it before this point.
            PglMSManagerUtils.init(context, config);
            f();
            if (a != null) {
                a.setDeviceID(nativeDeviceId);
            }
            l_2.c(StringDecoder.decode(""), StringDecoder.decode(""));
            b = true;
        } catch (Throwable tr) {
            l_2.c(StringDecoder.decode(""), StringDecoder.decode(""));
            l_2.b(StringDecoder.decode(""), StringDecoder.decode(""), tr);
            // After an exception, h() decides through c whether e() may retry later.
            h();
            b = false;
        }
    }

    public void b(String tag) {
        if (!e()) {
            return;
        }
        f();
        if (a != null) {
            a.report(tag);
        }
    }

    public void a(String deviceId) {
        if (!e()) {
            return;
        }
        f();
        if (a != null) {
            // Off the main thread the id is set right away, otherwise in a background task
            if (Looper.myLooper() == Looper.getMainLooper()) {
                y.b(new g(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        if (a_2.a(a_2.this) != null) {
                            a_2.a(a_2.this).setDeviceID(deviceId);
                        }
                    }
                });
            } else {
                a.setDeviceID(deviceId);
            }
            // This line runs even when the update is still waiting in the background task.
            l_2.c(StringDecoder.decode(""), deviceId);
        }
    }

    public Map<String, String> a(String key, byte[] data) {
        if (!e()) {
            return new HashMap<>();
        }
        f();
        if (a != null) {
            // Returns whatever map the manager gives, without copying or checking it for null.
            return a.getFeatureHash(key, data);
        }
        return new HashMap<>();
    }

    // Encodes each byte as two characters from the digit table
    private static String a(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] digits = StringDecoder.decode("").toCharArray();
        // The output has two characters per byte, high nibble first: byte 0xA7 is value 167,
        // giving digits[10] and then digits[7].
        char[] out = new char[bytes.length * 2];
        byte index = 0;
        while (index < bytes.length) {
            int value = bytes[index] & 0x0FF;
            out[index * 2] = digits[value >>> 4];
            out[index * 2 + 1] = digits[value & 0x0F];
            index = (byte) (index + 1);
        }
        return new String(out);
    }
}
