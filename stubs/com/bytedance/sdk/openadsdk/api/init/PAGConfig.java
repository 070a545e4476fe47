// Stand-in for Pangle's PAGConfig (not served by any registry).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    final String appId;

    PAGConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
