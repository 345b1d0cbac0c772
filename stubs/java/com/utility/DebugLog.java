/*
 * Stand-in for com.utility.DebugLog, which no registry serves: writes the app's debug and error
 * messages to logcat, tagged with the calling class, method and line. Only the members the app
 * calls (logd, loge) are here.
 */
package com.utility;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static void logd(Object message) {
        Log.d(callerTag(), toText(message));
    }

    public static void loge(Object message) {
        Log.e(callerTag(), toText(message));
    }

    private static String toText(Object message) {
        if (message instanceof Throwable) {
            return Log.getStackTraceString((Throwable) message);
        }
        return String.valueOf(message);
    }

    // The frame that called logd/loge: [0] getStackTrace, [1] callerTag, [2] logd/loge, [3] caller.
    private static String callerTag() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length < 4) {
            return "DebugLog";
        }
        StackTraceElement caller = stack[3];
        String className = caller.getClassName();
        String simpleName = className.substring(className.lastIndexOf('.') + 1);
        return simpleName + "." + caller.getMethodName() + ":" + caller.getLineNumber();
    }
}
