/*
 * Application subclass whose constructor loads a native library and makes one call before
 * onCreate.
 */
package org.cocos2dx.cpp;

import android.app.Application;

import bin.ghost.gho;

public class WmqApplication extends Application {

    public WmqApplication() {
        super();
        System.loadLibrary("yrf");
        gho.z(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
