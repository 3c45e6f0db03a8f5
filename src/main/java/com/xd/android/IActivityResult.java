/*
 * Callbacks that take the same arguments as Android's activity result and permission result hooks.
 */
package com.xd.android;

import android.content.Intent;

/**
 * Activity结果和权限请求结果的回调.
 */
public interface IActivityResult {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
