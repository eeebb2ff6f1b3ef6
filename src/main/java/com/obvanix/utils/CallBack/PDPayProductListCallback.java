/*
 * Handed in by the game to receive the goods list with the store's prices.
 */
package com.obvanix.utils.CallBack;

public interface PDPayProductListCallback {

    void onProductList(int resultCode, String productList);
}
