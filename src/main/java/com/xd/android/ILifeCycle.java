/*
 * Mirrors the Activity lifecycle callbacks plus configuration, saved-state, new-intent, back-press
 * and base-context hooks, and inherits the result callbacks, so one implementer can receive all of
 * them.
 */
package com.xd.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期回调.
 */
public interface ILifeCycle extends IActivityResult {

    void onCreate(Bundle bundle);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onNewIntent(Intent intent);

    void onBackPressed();

    void attachBaseContext(Context base);
}
