// Stand-in for TopOn's ATAdInfo (not served by any registry): the revenue of a stand-in impression.
package com.anythink.core.api;

public class ATAdInfo {
    public double getPublisherRevenue() {
        return 0.001d;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getEcpmPrecision() {
        return "estimated";
    }

    public String getNetworkName() {
        return "stand-in";
    }

    public String getTopOnPlacementId() {
        return "";
    }
}
