/*
 * Settings message holding a flag, label, token, ratio, mode and item list, answered to the
 * message runtime through dynamicMethod and read through getters. hasMode, hasToken and hasRatio
 * test bits 4, 8 and 16 of bitField0_, while the getters return the fields whatever those bits
 * hold.
 */
package app.analytics;

import java.util.List;

public final class SettingsMessage extends GeneratedMessage implements ValueProvider {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean enabled;
    private ObjectList items;
    private String label;
    private int mode;
    private double ratio;
    private String token;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        GeneratedMessage.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public SettingsMessage() {
        // items, token and label start as shared empty values, so a fresh message returns no null
        // from those getters; enabled, mode and ratio keep Java's zero defaults.
        this.items = ObjectArrayList.EMPTY;
        this.token = "";
        this.label = "";
    }

    // Dispatches on the one-based operation code of the message runtime.
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Nine entries mix decoded values with NonZeroPredicate.INSTANCE and this
                // message's own class.
                Object[] objArr = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), NonZeroPredicate.INSTANCE, ProtoUtil.Decoder.decode(""), SettingsMessage.class, ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode("")};
                SettingsMessage settingsMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(settingsMessage, ProtoUtil.Decoder.decode(""), objArr);
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String getLabel() {
        return this.label;
    }

    public final List getItems() {
        // Returns the stored list itself, not a copy.
        return this.items;
    }

    public final double getRatio() {
        return this.ratio;
    }

    public final String getToken() {
        return this.token;
    }

    public final boolean hasMode() {
        return (this.bitField0_ & 4) != 0;
    }

    public final int getMode() {
        // The stored int goes through forNumber, and a result of 0 becomes 1, so getMode never
        // returns 0. For example, a stored value that forNumber maps to 0 reads as 1, while one
        // mapped to 3 reads as 3.
        int forNumber = ProtoUtil.Decoder.forNumber(this.mode);
        if (forNumber == 0) {
            return 1;
        }
        return forNumber;
    }

    public final boolean hasToken() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasRatio() {
        return (this.bitField0_ & 16) != 0;
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
