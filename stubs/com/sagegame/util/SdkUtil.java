package com.sagegame.util;

import android.app.Activity;

// Stand-in for the official SDK (not on Maven): init only records that it ran.
public class SdkUtil {

    private static SdkUtil instance;
    private boolean inited;

    public static synchronized SdkUtil getInstance() {
        if (instance == null) {
            instance = new SdkUtil();
        }
        return instance;
    }

    public void init(Activity activity) {
        inited = true;
    }
}
