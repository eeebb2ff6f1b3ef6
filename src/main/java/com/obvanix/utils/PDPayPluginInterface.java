/*
 * The contract between the SDK and a pay plug-in: the SDK initialises the plug-in, asks it to pay,
 * and forwards the game Activity's lifecycle and results to it.
 */
package com.obvanix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface PDPayPluginInterface {

    void init(Context context, boolean debug, Bundle bundle);

    void doPay(Context context, Bundle bundle);

    void onStart(Activity act);

    void onRestart(Activity act);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
