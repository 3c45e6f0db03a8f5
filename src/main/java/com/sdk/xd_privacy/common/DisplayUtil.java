/*
 * Offers two ways to apply a font scale. getResources changes the given Resources in place and
 * returns it. attachBaseContext leaves the context alone and returns a new one built from a copy
 * of its configuration.
 */
package com.sdk.xd_privacy.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 按指定字体缩放比例调整资源和上下文.
 */
public class DisplayUtil {

    public static Resources getResources(Context context, Resources res, float fontScale) {
        // Exact float comparison: an update happens only when the scales differ, for example 1.0
        // against 1.15.
        if (res.getConfiguration().fontScale != fontScale) {
            Configuration config = new Configuration(res.getConfiguration());
            config.fontScale = fontScale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public static Context attachBaseContext(Context context, float fontScale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = fontScale;
        return context.createConfigurationContext(config);
    }

    public static void recreate(Activity activity) {
        activity.recreate();
    }
}
