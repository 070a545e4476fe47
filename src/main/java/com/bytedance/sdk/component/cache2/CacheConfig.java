/*
 * Holds a set of public, mutable settings with their defaults and renders them as one summary
 * string. It also provides a static helper that turns one string into another by combining each
 * character with its position.
 */
package com.bytedance.sdk.component.cache2;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import java.util.Map;

public class CacheConfig {
    public boolean debugEnabled = false;
    public boolean enabledFlag = true;
    /**
     * Both maps may stay null; toString writes only their sizes, and writes 0 for a null map.
     */
    public Map<String, Integer> countryCodes = null;
    public Map<String, String> headerOverrides = null;
    public int maxRetries = 10;
    public int minInterval = 1;
    public int batchSize = 1;
    public int timeoutSeconds = 10;
    public int concurrency = 1;
    public int priority = 1;
    /**
     * Defaults are 900 here and 120 on the next field; toString writes both as plain numbers.
     */
    public int maxAgeSeconds = 900;
    public int refreshSeconds = 120;
    public String appId = null;
    public int version = 0;
    public long lastUpdated = 0L;

    @Override
    public String toString() {
        // The text follows field order, and each value comes after a label returned by
        // BarcodeHelper.decode. StringBuilder writes a null appId as the four letters null.
        StringBuilder b = new StringBuilder();
        b.append(BarcodeHelper.decode(""));
        TextBuilders.append(b, this.debugEnabled, "");
        TextBuilders.append(b, this.enabledFlag, "");
        b.append(this.countryCodes != null ? this.countryCodes.size() : 0);
        BarcodeHelper.decode("");
        b.append(BarcodeHelper.decode("")).append(this.headerOverrides != null ? this.headerOverrides.size() : 0);
        BarcodeHelper.decode("");
        b.append(BarcodeHelper.decode(""))
                .append(this.maxRetries);
        BarcodeHelper.decode("");
        b.append(BarcodeHelper.decode(""))
                .append(this.minInterval);
        BarcodeHelper.decode("");
        b.append(BarcodeHelper.decode(""))
                .append(this.batchSize);
        BarcodeHelper.decode("");
        b.append(BarcodeHelper.decode(""))
                .append(this.timeoutSeconds);
        BarcodeHelper.decode("");
        b.append(BarcodeHelper.decode(""))
                .append(this.concurrency);
        BarcodeHelper.decode("");
        b.append(BarcodeHelper.decode(""))
                .append(this.priority);
        BarcodeHelper.decode("");
        b.append(BarcodeHelper.decode(""))
                .append(this.maxAgeSeconds);
        BarcodeHelper.decode("");
        b.append(BarcodeHelper.decode("")).append(this.refreshSeconds);
        BarcodeHelper.decode("");
        return  b.append(BarcodeHelper.decode("")).append(this.appId).toString();
    }

    // XORs each character with its index.
    public static String decodeText(String text) {
        // The gate and pick switches always reach the same branch. On the first pass gate is 73
        // and pick is 96, which breaks out of l3 and sets gate 74 and pick 55. On the second pass
        // gate 74 falls through to pick 55, which runs the XOR and returns.
        l1: while (true) {
            int gate = 73;
            int pick = 96;
            while (true) {
                l3: {
                    switch (gate) {
                        case 72:
                            break l3;
                        case 73:
                            switch (pick) {
                                case 94:
                                    continue l1;
                                case 95:
                                case 96:
                                    break l3;
                                default:
                                    break;
                            }
                            break;
                        case 74:
                            break;
                        default:
                            gate = 72;
                            continue;
                    }
                    switch (pick) {
                        case 55: {
                            // Example: "ab" becomes "ac", because index 0 leaves 'a' as it is and
                            // 'b' (0x62) XOR 1 is 'c' (0x63). Applying the method again restores
                            // the input, and an empty string comes back empty. A null text throws
                            // NullPointerException here.
                            char[] buf = text.toCharArray();
                            for (int i = 0; i < buf.length; i++) {
                                buf[i] ^= i;
                            }
                            return new String(buf);
                        }
                        case 56:
                        case 57:
                            break;
                        default:
                            continue l1;
                    }
                }
                gate = 74;
                pick = 55;
            }
        }
    }
}
