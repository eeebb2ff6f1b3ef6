/*
 * Stand-in for Google Play's in-app billing service (version 3), for the tests and the example
 * only: it is not the Play Store. It serves a product catalogue that the host fills, signs
 * purchases with an RSA key pair made when it starts, and keeps owned purchases in memory. It
 * answers unpaid: the buy intent's outcome is RESPONSE_CODE 1 (user canceled) unless test code
 * overrides paid().
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves a catalogue that the host fills and keeps purchases in memory for each instance. A
 * purchase is recorded as owned as soon as the buy intent is built, not when a player completes
 * the purchase screen as on the Play Store.
 */
public class PlayStoreStandIn extends IInAppBillingService.Stub {
    private final Context context;
    private final KeyPair keys;
    /** sku -> {title, price} */
    private final Map<String, String[]> catalogue = new LinkedHashMap<String, String[]>();
    /** sku -> {purchase JSON, signature, purchase token} */
    private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
    private int buys;

    public PlayStoreStandIn(Context context) throws GeneralSecurityException {
        this.context = context;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    public synchronized void addProduct(String sku, String title, String price) {
        catalogue.put(sku, new String[] {title, price});
    }

    /** The public key (base64) that the app verifies purchases with. */
    public String getPublicKey() {
        return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /** Whether the player pays at the purchase screen: never, unless test code says so. */
    protected boolean paid() {
        return false;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only "inapp" is reported as supported here, while the Play Store also supports "subs"
        // where billing is available.
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        try {
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                String[] product = catalogue.get(sku);
                if (product != null) {
                    details.add(new JSONObject().put("productId", sku).put("type", type)
                            .put("title", product[0]).put("price", product[1]).toString());
                }
            }
        } catch (JSONException e) {
            return response(6);
        }
        Bundle result = response(0);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        if (!catalogue.containsKey(sku)) {
            return response(4);
        }
        if (owned.containsKey(sku)) {
            return response(7);
        }
        // The purchase screen's intent carries the outcome that the screen returns to the app.
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        if (paid()) {
            try {
                String token = UUID.randomUUID().toString();
                String json = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", packageName).put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseToken", token)
                        .put("developerPayload", developerPayload).toString();
                String signature = sign(json);
                owned.put(sku, new String[] {json, signature, token});
                screen.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json)
                        .putExtra("INAPP_DATA_SIGNATURE", signature);
            } catch (JSONException | GeneralSecurityException e) {
                return response(6);
            }
        } else {
            screen.putExtra("RESPONSE_CODE", 1);
        }
        Bundle result = response(0);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, buys++, screen,
                PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) {
        // The package name, type and continuation token are ignored, so every owned sku comes back
        // in one page. The Play Store instead returns only the caller's purchases of that type and
        // may split them across pages.
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (Map.Entry<String, String[]> purchase : owned.entrySet()) {
            skus.add(purchase.getKey());
            data.add(purchase.getValue()[0]);
            signatures.add(purchase.getValue()[1]);
        }
        Bundle result = response(0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> purchase : owned.entrySet()) {
            if (purchase.getValue()[2].equals(purchaseToken)) {
                owned.remove(purchase.getKey());
                return 0;
            }
        }
        return 8;
    }

    private String sign(String json) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(json.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
