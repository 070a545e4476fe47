/*
 * Holds seven string fields, all starting empty, plus an int bit mask, and answers the message
 * runtime through dynamicMethod. One shared default instance is built and registered in the static
 * block, and both getDefaultInstance and dynamicMethod hand back that same object.
 */
package app.analytics;

public final class AppInfoMessage extends GeneratedMessage implements ValueProvider {
    private static final AppInfoMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private String appVersion;
    private String eventName;
    private String locale;
    private String origin;
    private String packageName;
    private String timezone;
    private String userId;

    static {
        // Built once when the class loads, so every caller of getDefaultInstance gets this one
        // object.
        AppInfoMessage appInfoMessage = new AppInfoMessage();
        DEFAULT_INSTANCE = appInfoMessage;
        GeneratedMessage.registerDefaultInstance(AppInfoMessage.class, appInfoMessage);
    }

    public AppInfoMessage() {
        this.packageName = "";
        this.appVersion = "";
        this.userId = "";
        this.eventName = "";
        this.origin = "";
        this.locale = "";
        this.timezone = "";
    }

    // Dispatches on the one-based operation code of the message runtime.
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Subtracting one maps code 1 to case 0; code 2 falls to the default and yields null, as
        // do 0, negatives and anything above 6.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Eight decoded entries are packed with the default instance into the
                // RawMessageInfo.
                Object[] objArr = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode("")};
                AppInfoMessage appInfoMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(appInfoMessage, ProtoUtil.Decoder.decode(""), objArr);
            case 3:
                return new AppInfoMessage();
            case 4:
                return new DefaultBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static AppInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
