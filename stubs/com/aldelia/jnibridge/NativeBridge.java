// Stand-in for the bridge to the game's native side (its C++ receiver isn't here): keeps what was
// emitted, in order, for a caller on the native side's behalf, and logs it.
package com.aldelia.jnibridge;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NativeBridge {
    private static final List<Object> sEmitted = new ArrayList<Object>();

    public static synchronized void emit(String event, Object result) {
        Log.d("NativeBridge", "emit " + event + ": " + result);
        sEmitted.add(result);
    }

    /**
     * The results emitted so far, in order; they are forgotten here.
     */
    public static synchronized List<Object> takeEmitted() {
        List<Object> taken = new ArrayList<Object>(sEmitted);
        sEmitted.clear();
        return taken;
    }
}
