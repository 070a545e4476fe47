package startup;

// Start-up step that opens PrefsStore and loads PrefsSession (done inline by the Application).
public final class PrefsInitializer {
    public static final PrefsInitializer INSTANCE = new PrefsInitializer();
}
