/*
 * Prints the game events that the SDK records, each a number and its data.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.utils.LogUtils.PDLog;

public class MBILogManager {

    public static void printGameEventLog(Context context, String event, String data) {
        PDLog.i("game event " + event + ": " + data);
    }
}
