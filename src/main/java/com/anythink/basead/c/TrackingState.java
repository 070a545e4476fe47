/*
 * Mutable counters for one ad's events, plus a visibility flag and a state value, with a text form
 * for display.
 */
package com.anythink.basead.c;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.support.v4.media.SXt7_2;

public class TrackingState {
    /**
     * Starts at -1, so it stays distinct from the counters below, which start at zero.
     */
    public int state = -1;
    public int impressions;
    public int clicks;
    public int closes;
    public int skips;
    public int errors;
    public int loads;
    public int requests;
    public int fills;
    public boolean visible;

    @Override
    public String toString() {
        // Writes the eight counters in order, then the visibility flag, and ends with state and a
        // closing brace.
        StringBuilder s = new StringBuilder(StringDecoder.decode(""));
        SXt7_2.G1F(s, this.impressions, "");
        SXt7_2.G1F(s, this.clicks, "");
        SXt7_2.G1F(s, this.closes, "");
        SXt7_2.G1F(s, this.skips, "");
        SXt7_2.G1F(s, this.errors, "");
        SXt7_2.G1F(s, this.loads, "");
        SXt7_2.G1F(s, this.requests, "");
        SXt7_2.G1F(s, this.fills, "");
        TextBuilders.appendFlag(s, this.visible, "");
        return SXt7_2.VRf(s, this.state, '}');
    }
}
