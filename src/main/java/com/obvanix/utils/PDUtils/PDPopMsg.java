/*
 * Shows the SDK's short messages to the player.
 */
package com.obvanix.utils.PDUtils;

import android.content.Context;
import android.widget.Toast;

public class PDPopMsg {

    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
