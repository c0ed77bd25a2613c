/*
 * Exposes a feature switch: enabled copies FeatureFlags.enabled once, when AppConfig is
 * initialized, and does not follow later changes to it.
 */
package com.melvenia.polychrome.config;

import com.melvenia.polychrome.ui.FeatureFlags;

/**
 * App配置
 */
public class AppConfig {
    /** 单例操作对象   */
    private static volatile AppConfig instance = null;

    public static boolean enabled = FeatureFlags.enabled;
}
