/*
 * The goods being bought, filled by the SDK host: the store's sku and the game's order info.
 */
package com.obvanix.utils.config;

import java.io.Serializable;

public class PDPayItem implements Serializable {
    private final String goodsRegisterId;
    private final String callbackInfo;

    public PDPayItem(String goodsRegisterId, String callbackInfo) {
        this.goodsRegisterId = goodsRegisterId;
        this.callbackInfo = callbackInfo;
    }

    public String getGoodsRegisterId() {
        return goodsRegisterId;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }
}
