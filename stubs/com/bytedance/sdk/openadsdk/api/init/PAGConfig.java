/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk; not served here, see ../PangleAd.java). */
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    final String appId;

    private PAGConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * This stub ignores the icon, texture-view and multi-process settings, which Pangle's
         * builder keeps in the config.
         */
        public Builder appIcon(int icon) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
