/*
 * The SDK's one modal progress dialog (HUD), shown over the game's Activity while it works.
 */
package com.obvanix.utils.ProgressUtils;

import android.app.ProgressDialog;
import android.content.Context;

public class PDProgressHelper {
    private static PDProgressHelper instance;
    private ProgressDialog hud;

    public static synchronized PDProgressHelper getInstance() {
        if (instance == null) {
            instance = new PDProgressHelper();
        }
        return instance;
    }

    public void showHud(Context context, String message) {
        hideHud();
        hud = ProgressDialog.show(context, null, message, true, false);
    }

    public void hideHud() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        hud = null;
    }
}
