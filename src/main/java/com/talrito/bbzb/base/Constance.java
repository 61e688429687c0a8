package com.talrito.bbzb.base;

import com.talrito.bbzb.bean.BuildConfig;

/**
 * Shared constants.
 */
public class Constance {
    /**
     * The app's own config bean (not the generated com.talrito.bbzb.BuildConfig).
     */
    public static BuildConfig buildConfig = new BuildConfig();
}
