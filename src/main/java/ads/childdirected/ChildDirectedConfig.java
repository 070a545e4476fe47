/*
 * Keeps a child-directed flag in a static field and mirrors it into the PAG SDK config, but only
 * once that SDK has finished initialising.
 */
package ads.childdirected;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class ChildDirectedConfig {
    /**
     * -1 means unset; the setter only ever stores -1, 0 or 1.
     */
    public static int childDirected = -1;

    public static void setChildDirected(int childDirected) {
        // Any value other than 0 or 1 collapses to -1, so 5 stores -1. The field is updated every
        // time, while the SDK is told only when isInitSuccess() is true.
        if (childDirected != 0) {
            if (childDirected != 1) {
                if (PAGSdk.isInitSuccess()) {
                    PAGConfig.setChildDirected(-1);
                }

                ChildDirectedConfig.childDirected = -1;
            } else {
                if (PAGSdk.isInitSuccess()) {
                    PAGConfig.setChildDirected(1);
                }

                ChildDirectedConfig.childDirected = 1;
            }
        } else {
            if (PAGSdk.isInitSuccess()) {
                PAGConfig.setChildDirected(0);
            }

            ChildDirectedConfig.childDirected = 0;
        }
    }
}
