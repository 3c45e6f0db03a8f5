/*
 * Lazily created singleton over one private SharedPreferences file. init must run after
 * XAndroidManager has a context or current activity. Every other method fails with a
 * NullPointerException before init or after destroy.
 */
package com.xd.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储（SharedPreferences "xd_pre_store"）.
 */
public class PreStore {

    private static PreStore ins;

    private SharedPreferences sp;

    private PreStore() {
    }

    public static PreStore getIns() {
        if (ins == null) {
            ins = new PreStore();
        }
        return ins;
    }

    public void init() {
        sp = XAndroidManager.getIns().getContext().getSharedPreferences("xd_pre_store", Context.MODE_PRIVATE);
    }

    public void saveValue(String key, String value) {
        // commit writes synchronously on the calling thread before returning.
        sp.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }

    public void destroy() {
        sp = null;
    }
}
