package ads;

/**
 * The ad SDKs' start-up steps; UltimateCleanerProApp runs each one's work in turn: AdMob, AnyThink
 * (TopOn), Pangle, then the remote ad flags.
 */
public final class AdSdkInitializer {
    public static final Companion Companion = new Companion();
    public static final AdSdkInitializer instance = new AdSdkInitializer();
    public final Step admobInitializer = new Step();
    public final Step anyThinkInitializer = new Step();
    public final Step pangleInitializer = new Step();
    public final Step remoteFlagsInitializer = new Step();

    public static final class Step {
    }

    public static final class Companion {
    }
}
