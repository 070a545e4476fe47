/*
 * Holds a device description as a generated-message object with string, numeric and flag fields,
 * filled in by static setters that write straight into a given instance. One default instance is
 * built in the static block and registered with GeneratedMessage, and newBuilder derives builders
 * from it. Most string setters reject null through Objects.requireNonNull, while osVersion and
 * sdkVersion come from android.os.Build rather than from a parameter. dynamicMethod answers the
 * message runtime's requests by index, returning the default instance, fresh instances, builders
 * or a RawMessageInfo schema.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Build;

import java.util.Objects;

public final class DeviceInfo2 extends GeneratedMessage implements SessionSource {
    private static final DeviceInfo2 DEFAULT_INSTANCE;
    /**
     * Written only by setMediaType, which stores its argument minus 2.
     */
    private int bitField;
    private String manufacturer = "";
    private String model = "";
    private int screenDensity;
    private String osVersion = "";
    private int sdkVersion;
    private String carrier = "";
    private String locale = "";
    private String language = "";
    private long timestamp;
    private long firstInstallTime;
    private int networkType;
    private int orientation;
    private int platform;
    private boolean debuggable;
    private String buildTag = "";
    private String brand = "";
    private String product = "";
    private String hardware = "";
    private String board = "";

    static {
        // The default instance is created and registered once, when the class loads, so
        // getDefaultInstance and newBuilder can return it from then on.
        DeviceInfo2 defaultInstance = new DeviceInfo2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(DeviceInfo2.class, defaultInstance);
    }

    public static DeviceInfo2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DeviceInfo2Builder newBuilder() {
        // Builders come from the default instance through newBuilderForType and are cast to
        // DeviceInfo2Builder.
        return (DeviceInfo2Builder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void setBoard(DeviceInfo2 deviceInfo2, String value) {
        // String setters like this one throw NullPointerException on null, so the field never
        // loses its non-null value, which starts as an empty string.
        Objects.requireNonNull(value);
        deviceInfo2.board = value;
    }

    public static void setBrand(DeviceInfo2 deviceInfo2, String value) {
        Objects.requireNonNull(value);
        deviceInfo2.brand = value;
    }

    public static void setBuildTag(DeviceInfo2 deviceInfo2, String value) {
        deviceInfo2.buildTag = value;
    }

    public static void setCarrier(DeviceInfo2 deviceInfo2, String value) {
        Objects.requireNonNull(value);
        deviceInfo2.carrier = value;
    }

    public static void setDebuggable(DeviceInfo2 deviceInfo2, boolean value) {
        deviceInfo2.debuggable = value;
    }

    public static void setFirstInstallTime(DeviceInfo2 deviceInfo2, long value) {
        deviceInfo2.firstInstallTime = value;
    }

    public static void setHardware(DeviceInfo2 deviceInfo2, String value) {
        Objects.requireNonNull(value);
        deviceInfo2.hardware = value;
    }

    public static void setLanguage(DeviceInfo2 deviceInfo2, String value) {
        Objects.requireNonNull(value);
        deviceInfo2.language = value;
    }

    public static void setLocale(DeviceInfo2 deviceInfo2, String value) {
        Objects.requireNonNull(value);
        deviceInfo2.locale = value;
    }

    public static void setManufacturer(DeviceInfo2 deviceInfo2, String value) {
        Objects.requireNonNull(value);
        deviceInfo2.manufacturer = value;
    }

    public static void setMediaType(DeviceInfo2 deviceInfo2, int i) {
        // Stores the caller's code shifted down by 2, for example 5 becomes 3; no range check is
        // made.
        deviceInfo2.bitField = i - 2;
    }

    public static void setModel(DeviceInfo2 deviceInfo2, String value) {
        Objects.requireNonNull(value);
        deviceInfo2.model = value;
    }

    public static void setNetworkType(DeviceInfo2 deviceInfo2, int i) {
        // A code of 1 is rejected with IllegalArgumentException; any other code is stored minus 2,
        // so 2 maps to 0 and 4 maps to 2.
        if (i == 1) {
            throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
        }
        deviceInfo2.networkType = i - 2;
    }

    public static void setOrientation(DeviceInfo2 deviceInfo2, int i) {
        // Same mapping as setNetworkType: 1 throws, and any other code is stored minus 2.
        if (i == 1) {
            throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
        }
        deviceInfo2.orientation = i - 2;
    }

    public static void setOsVersion(DeviceInfo2 deviceInfo2) {
        // The version comes from Build.VERSION.RELEASE instead of a parameter and is null-checked
        // before it is stored.
        String release = Build.VERSION.RELEASE;
        Objects.requireNonNull(release);
        deviceInfo2.osVersion = release;
    }

    public static void setPlatform(DeviceInfo2 deviceInfo2) {
        // Always stores 1, because no parameter selects another platform value.
        deviceInfo2.platform = 1;
    }

    public static void setProduct(DeviceInfo2 deviceInfo2, String value) {
        Objects.requireNonNull(value);
        deviceInfo2.product = value;
    }

    public static void setScreenDensity(DeviceInfo2 deviceInfo2, int value) {
        deviceInfo2.screenDensity = value;
    }

    public static void setSdkVersion(DeviceInfo2 deviceInfo2) {
        // Records the running device's API level from Build.VERSION.SDK_INT.
        deviceInfo2.sdkVersion = Build.VERSION.SDK_INT;
    }

    public static void setTimestamp(DeviceInfo2 deviceInfo2, long value) {
        deviceInfo2.timestamp = value;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The runtime passes a 1-based operation index, and subtracting 1 maps it to the cases
        // below; for example, 4 becomes case 3 and yields a new DeviceInfo2.
        int method = i - 1;
        switch (method) {
            case 0:
                return (byte) 1;
            case 1:
            // Operation 1, and any index outside 0 to 5, return null.
            default:
                return null;
            case 2:
                // The decoded schema strings and the info string are bundled with the default
                // instance into a RawMessageInfo.
                Object[] objects = new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
                String info = Strings.StringDecoder.decode("");
                return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new DeviceInfo2();
            case 4:
                return new DeviceInfo2Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
