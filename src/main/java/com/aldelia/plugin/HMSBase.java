/*
 * Shared base for the HMS feature classes. It holds the context and the static signed-in account
 * used by all of them, turns exceptions into error results, and delivers every result to native
 * code through a task queued with runOnGLThread. The listener callbacks are empty defaults that
 * subclasses override.
 */
package com.aldelia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.aldelia.jnibridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the HMS feature classes. It registers with AldeLia so that lifecycle calls and activity
 * results reach each instance.
 */
public class HMSBase implements PluginListener {

    protected Context mCtx;
    /**
     * Static, so one sign-in is seen by every feature instance; HMSArchive will not create its
     * client while this is null.
     */
    protected static AuthHuaweiId mHWId;

    public HMSBase(Context ctx) {
        mCtx = ctx;
        AldeLia.addListener(this);
    }

    public void configure(JSON config) { }

    /**
     * Returns the context only when it is an Activity and null otherwise, so launching screens
     * requires an Activity context.
     */
    Activity getActivity() {
        if(null == mCtx) {
            return null;
        }

        if (mCtx instanceof Activity) {
            return (Activity) mCtx;
        } else {
            return null;
        }
    }

    protected void logd(String tag, String message, Object... args) {
        AldeliaLog.d(tag, message, args);
    }


    protected void loge(String tag, String message, Object... args) {
        AldeliaLog.e(tag, message, args);
    }

    /**
     * For an ApiException the SDK status code becomes the result value and its message the error
     * text; any other exception sets value 1 and prefixes the message. The error is sent as
     * {"error": text} in jsonInfo, replacing any earlier jsonInfo.
     */
    protected void handleException(Exception e, HMSResult hmsResult) {
        String strError;
        JSONObject json = new JSONObject();

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // Authorization failed.
            strError = apiException.getMessage();
            hmsResult.setValue(apiException.getStatusCode());
        } else {
            // Operation failed.
            strError = "Exception message:" + e.getMessage();
            hmsResult.setValue(1);
        }

        try {
            json.put("error", strError);
        } catch (JSONException ignored) {
        }

        hmsResult.jsonInfo = json.toString();
        sendToNative(hmsResult);
    }

    /**
     * Emits under the result's own event name from a task queued with runOnGLThread, so the result
     * object should not be changed after it is passed in.
     */
    void sendToNative(final HMSResult hmsResult) {
        AldeLia.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                NativeBridge.emit(hmsResult.event, hmsResult);
            }
        });
    }

    public void init() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The default of false leaves the result unhandled by this instance.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

}
