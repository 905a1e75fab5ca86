// Stand-in for Huawei Mobile Services' Base64 helper (HMS is not served here): hands on to Android's.
package com.huawei.hms.support.log.common;

public final class Base64 {
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
