// Stand-in switches: no ad, consent or Firebase SDK is served here, so the stand-ins in stubs/
// answer at once without network; a test steers them through these fields.
package standin;

public final class StandIn {
    /** Set by a test: the next ad load of any stand-in SDK fails with this message. */
    public static String failNextLoad;
    /** Consent status the consent stand-in reports (1 = not required, 2 = required, 3 = obtained). */
    public static int consentStatus = 1;
    /** Set by a test: the next consent info update fails with this message. */
    public static String failNextConsentUpdate;

    public static void failNextLoad(String message) {
        failNextLoad = message;
    }

    /** Returns the pending load failure, if any, and clears it. */
    public static String takeLoadFailure() {
        String message = failNextLoad;
        failNextLoad = null;
        return message;
    }

    private StandIn() {
    }
}
