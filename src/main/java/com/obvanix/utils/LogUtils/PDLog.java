/*
 * The SDK's log, over android.util.Log under one tag.
 */
package com.obvanix.utils.LogUtils;

import android.util.Log;

/**
 * Every SDK message goes under the PDSDK tag, and the tests find event logs under it.
 */
public class PDLog {
    public static final String TAG = "PDSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Logs the exception's text with its stack trace at error level.
     */
    public static void e(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
