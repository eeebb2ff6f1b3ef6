/*
 * Finds resource ids by name in the package of a given Context.
 */
package com.obvanix.utils.SystemUtils;

import android.content.Context;

public class PDResloadUtil {

    public static int getString(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
