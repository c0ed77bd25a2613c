package com.melvenia.polychrome.ui;

/**
 * Feature flag definitions.
 */
public final class FeatureFlags {

    /**
     * A boxed Boolean, so a condition that reads it unboxes it.
     */
    public static final Boolean enabled = false;

}
