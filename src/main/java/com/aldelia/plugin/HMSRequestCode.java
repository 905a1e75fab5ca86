package com.aldelia.plugin;

/**
 * Maps HMSConstants' codes into the app's request-code range.
 */
public class HMSRequestCode {
    public static int getReqCode(int code) {
        return HMSConstants.RCBaseValue + code;
    }
}
