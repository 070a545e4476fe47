/*
 * Installs itself as the process default uncaught-exception handler and keeps the previous
 * handler, so every crash is still forwarded to it afterwards. Only crashes whose printed stack
 * trace contains the package name of AdSlot are counted, in a Properties file under the app's
 * files directory. The file holds a count and a window start time. A crash within five minutes of
 * that start raises the count, and a later crash restarts it at one. On the third crash in one
 * window the file is deleted and SDK components are reset through reflection, SettingsManager and
 * TemplateCache.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.TemplateCache;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.settings.SettingsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 崩溃监听器<br/>
 * 只记录堆栈中包含 AdSlot 包名的崩溃<br/>
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Record directory path; it stays null when no Context existed at construction, and
     * recordCrash retries creation in that case.
     */
    private String crashDir;

    // 老的异常监听对象
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The old handler must be read before this instance replaces it, or forwarding would point
     * back at itself.
     */
    private CrashReporter() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        createCrashDir();
    }

    /**
     * Each call installs a new instance chained to the previous one, so calling twice makes both
     * instances record every crash.
     */
    public static CrashReporter install() {
        return new CrashReporter();
    }


    private void createCrashDir() {
        final Context context = AppContext.getContext();
        if (context == null) {
            return;
        }

        try {
            final File filesDir = context.getFilesDir();
            // The result of mkdirs is not checked; the path is stored either way.
            final File crashDir = new File(filesDir, BarcodeHelper.decode(""));
            crashDir.mkdirs();
            this.crashDir = crashDir.getPath();
        } catch (Throwable tt) {
        }
    }

    /**
     * 频繁崩溃后重置相关组件<br/>
     */
    private void initComponentsAfterCrash() {
        // Each reset step has its own try block, so one failing step does not skip the others.
        try {
            // The receiver passed to invoke is null, so the looked-up method must be static and
            // take a single Context.
            Method method = ReflectUtils.getMethod(BarcodeHelper.decode(""), BarcodeHelper.decode(""), Context.class);
            if (method != null) {
                method.invoke(null, AppContext.getContext());
            }
        } catch (Throwable tt) {
        }

        try {
            Method method = ReflectUtils.getMethod(BarcodeHelper.decode(""), BarcodeHelper.decode(""), Context.class);
            if (method != null) {
                method.invoke(null, AppContext.getContext());
            }
        } catch (Throwable tt) {
        }

        try {
            SettingsManager.getInstance().reset();
        } catch (Throwable tt) {
        }

        try {
            TemplateCache.clearCacheDirectory();
        } catch (Throwable tt) {
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        boolean isOur = false;

        try {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            String stackTrace = stringWriter.toString();
            // printStackTrace includes cause chains, so a match in any cause frame also counts as
            // an SDK crash.
            isOur = stackTrace != null && stackTrace.contains(AdSlot.class.getPackage().getName());
        } catch (Throwable tt) {
        }

        if (isOur) {
            recordCrash(t, e);
        }

        // 交给老的异常处理器处理
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * 记录崩溃<br/>
     * 如果 5 分钟内崩溃累计 3 次，则进行初始化<br/>
     */
    private void recordCrash(Thread t, Throwable e) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            // Retry creating the directory in case no Context existed when the handler was
            // installed.
            if (TextUtils.isEmpty(crashDir)) {
                createCrashDir();
            }

            if (TextUtils.isEmpty(crashDir)) {
                return;
            }

            final File crashFile = new File(crashDir, BarcodeHelper.decode(""));
            Properties props = null;

            // A missing or unreadable file starts a new window with count 1 and the current time
            // as its start.
            if (!crashFile.exists() || !crashFile.isFile() || !crashFile.canRead()) {
                // 新建文件
                props = new Properties();
                props.setProperty(BarcodeHelper.decode(""), String.valueOf(1)); // 第 1 次崩溃
                props.setProperty(BarcodeHelper.decode(""), String.valueOf(System.currentTimeMillis()));
                outputStream = new FileOutputStream(crashFile);
                props.store(outputStream, BarcodeHelper.decode(""));
                Logger2.e(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            } else {
                props = new Properties();
                inputStream = new FileInputStream(crashFile);
                props.load(inputStream);
                String strCount = props.getProperty(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                String strLastTs = props.getProperty(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                // A value that does not parse throws NumberFormatException; it is caught and
                // logged below, and the file is left as it was.
                int count = Integer.valueOf(strCount).intValue();
                long timeLast = Long.valueOf(strLastTs).longValue();
                long now = System.currentTimeMillis();

                boolean cross5m = false;
                // Example: a window starts at 0 s, and crashes at 60 s and 200 s give counts 2 and
                // 3, so the third triggers a reset. If the count is 2 and the next crash comes at
                // 400 s, the window restarts with count 1 and a new start time. The start is only
                // rewritten on a restart, so the window runs from its first crash.
                if (now - timeLast < 300000L) {
                    count += 1;
                } else {
                    cross5m = true;
                    count = 1;
                }

                boolean reset = false;
                if (count >= 3) {
                    reset = true;
                    // The zeroed count is never written because the file is deleted next; the
                    // following crash then starts a fresh file.
                    count = 0;
                }

                Logger2.e(BarcodeHelper.decode(""), BarcodeHelper.decode("") + count + BarcodeHelper.decode("") + reset + BarcodeHelper.decode("") + cross5m);

                if (reset) {
                    // 删掉记录文件
                    try {
                        crashFile.delete();
                    } catch (Throwable tt) {
                    }
                } else {
                    props.setProperty(BarcodeHelper.decode(""), String.valueOf(count));
                    if (cross5m) {
                        props.setProperty(BarcodeHelper.decode(""), String.valueOf(System.currentTimeMillis()));
                    }
                    outputStream = new FileOutputStream(crashFile);
                    props.store(outputStream, BarcodeHelper.decode(""));
                }

                if (reset) {
                    initComponentsAfterCrash();
                }
            }
        } catch (Throwable tt) {
            Logger2.logThrowable(BarcodeHelper.decode(""), BarcodeHelper.decode(""), tt);
        } finally {
            // Closing here also covers exceptions thrown after either stream was opened.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable tt) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable tt) {
                }
            }
        }
    }

}
