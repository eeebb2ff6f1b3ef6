/*
 * Holds the application Context that the SDK host hands in at start.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

public class MBIServiceManager {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
