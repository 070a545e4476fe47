/*
 * Looks up WorkSource methods by reflection once, in the static initializer. It keeps the first
 * two results, an int-taking method and an int-plus-String method, in public fields. Every lookup
 * failure is caught and ignored, so either field may be null and must be checked before invoking.
 * The other lookups, including the extra ones on API 28 and above, keep no result.
 */
package app.util4;

import android.os.WorkSource;

import java.lang.reflect.Method;

import app.strings.StringTable;
public final class WorkSourceReflection {

    /**
     * Null when the int-parameter lookup failed on the running device.
     */
    public final static Method addMethod;
    public final static Method addWithNameMethod;
    static {
        Method addDeprecated = null;
        Method addWithNameTmp = null;

        android.os.Process.myUid();
        try {
            addDeprecated = WorkSource.class.getMethod(StringTable.decode(""), Integer.TYPE);
        } catch (Exception e) {
        }

        try {
            addWithNameTmp = WorkSource.class.getMethod(StringTable.decode(""), Integer.TYPE, String.class);
        } catch (Exception e) {
        }

        try {
            WorkSource.class.getMethod(StringTable.decode(""));
        } catch (Exception e) {
        }

        try {
            WorkSource.class.getMethod(StringTable.decode(""), Integer.TYPE);
        } catch (Exception e) {
        }

        try {
            WorkSource.class.getMethod(StringTable.decode(""), Integer.TYPE);
        } catch (Exception e) {
        }

        if (AndroidVersion.isAtLeastP()) {
            try {
                WorkSource.class.getMethod(StringTable.decode(""));
            } catch (Exception e) {
                StringTable.decode("");
                StringTable.decode("");
            }
        }

        if (AndroidVersion.isAtLeastP()) {
            Class<?> bearClass = null;
            try {
                // Class.forName throws ClassNotFoundException when the named class is absent; the
                // catch covers that case as well as a missing method.
                bearClass = Class.forName(StringTable.decode(""));
                bearClass.getMethod(StringTable.decode(""), Integer.TYPE, String.class);
            } catch (Exception t) {
                StringTable.decode("");
                StringTable.decode("");
            }
        }

        if (AndroidVersion.isAtLeastP()) {
            Method get;
            try {
                get = WorkSource.class.getMethod(StringTable.decode(""));
                // Runs only if getMethod succeeded; getMethod finds public methods only, inherited
                // ones included.
                get.setAccessible(true);
            } catch (Exception e) {
            }
        }

        // The locals let each final field be definitely assigned exactly once under Java's
        // definite-assignment rules, which assigning inside the try blocks would not satisfy.
        addMethod = addDeprecated;
        addWithNameMethod = addWithNameTmp;
    }

}
