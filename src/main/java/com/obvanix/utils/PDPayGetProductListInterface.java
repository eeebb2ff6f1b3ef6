/*
 * Implemented by a pay plug-in that can price the game's goods list for its store.
 */
package com.obvanix.utils;

import android.app.Activity;

import com.obvanix.utils.CallBack.PDPayProductListCallback;

public interface PDPayGetProductListInterface {

    String handleProductList(Activity activity, String jsonData, PDPayProductListCallback callback);
}
