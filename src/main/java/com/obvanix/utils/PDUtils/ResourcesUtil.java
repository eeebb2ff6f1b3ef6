/*
 * Looks up the app's resources by name through the application Context that the SDK host hands in.
 */
package com.obvanix.utils.PDUtils;

import android.content.Context;

import com.obvanix.utils.SystemUtils.PDResloadUtil;

public class ResourcesUtil {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static int getString(String name) {
        return PDResloadUtil.getString(appContext, name);
    }
}
