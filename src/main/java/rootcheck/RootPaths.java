package rootcheck;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// The lists of the served rootbeer library (its Const class is package-private, so they are read by reflection).
public final class RootPaths {
    public static final String[] ROOT_PATHS_PRIMARY = read("knownRootAppsPackages");
    public static final String[] ROOT_PATHS_SECONDARY = read("knownDangerousAppsPackages");
    public static final String[] SU_NAMES = read("pathsThatShouldNotBeWritable");

    public static String[] getRootBeerPaths() {
        try {
            Method method = Class.forName("com.scottyab.rootbeer.Const").getDeclaredMethod("getPaths");
            method.setAccessible(true);
            return (String[]) method.invoke(null);
        } catch (ReflectiveOperationException e) {
            return new String[0];
        }
    }

    private static String[] read(String name) {
        try {
            Field field = Class.forName("com.scottyab.rootbeer.Const").getDeclaredField(name);
            field.setAccessible(true);
            return (String[]) field.get(null);
        } catch (ReflectiveOperationException e) {
            return new String[0];
        }
    }
}
