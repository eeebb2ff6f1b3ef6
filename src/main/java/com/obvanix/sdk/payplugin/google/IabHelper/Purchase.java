/*
 * One Google Play in-app purchase, read from the purchase's JSON data and its signature.
 */
package com.obvanix.sdk.payplugin.google.IabHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable record of one purchase. originalJson is kept exactly as received, because verify
 * checks the signature over those bytes.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String token;
    private final String developerPayload;

    /**
     * Throws JSONException only when the text is not a JSON object. Missing fields do not throw,
     * because optString gives an empty value instead.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // Stored unchanged, not re-serialised, so signature checks see the signed text.
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.sku = o.optString("productId");
        this.token = o.optString("purchaseToken");
        this.developerPayload = o.optString("developerPayload");
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase(" + originalJson + ")";
    }
}
