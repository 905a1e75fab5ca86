package com.aldelia.plugin;

import android.content.Intent;

/**
 * Lifecycle calls and activity results handed on by AldeLia to each registered plug-in.
 */
public interface PluginListener {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean onBackPressed();

    /**
     * Returns true when the listener claims the request code, which stops the hand-on.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
