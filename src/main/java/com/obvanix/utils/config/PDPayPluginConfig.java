/*
 * The pay plug-in's settings, filled by the SDK host: the app's store public key (base64).
 */
package com.obvanix.utils.config;

import java.io.Serializable;

public class PDPayPluginConfig implements Serializable {
    private final String appKey;

    public PDPayPluginConfig(String appKey) {
        this.appKey = appKey;
    }

    public String getPDPayPluginAppKey() {
        return appKey;
    }
}
