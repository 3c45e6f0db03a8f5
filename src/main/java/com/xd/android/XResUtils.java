/*
 * Resolves resource ids by name for the layout, id and drawable types through
 * Resources.getIdentifier.
 */
package com.xd.android;

import android.content.Context;

/**
 * 按名称查找资源id，找不到时为0.
 */
public class XResUtils {

    public static int getLayoutID(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getID(String name, Context context) {
        return getIdentifier(name, "id", context);
    }

    public static int getDrawableID(String name, Context context) {
        return getIdentifier(name, "drawable", context);
    }

    private static int getIdentifier(String name, String type, Context context) {
        // Looks only in context.getPackageName(), so resources from other packages are not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
