/*
 * Google Play in-app billing (version 3) for the pay plug-in: binds the Play Store's billing
 * service, starts purchases and takes their results, verifies purchases against the app's public
 * key and consumes them, lists outstanding purchases and prices the game's goods.
 */
package com.obvanix.sdk.payplugin.google.IabHelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.obvanix.utils.CallBack.PDPayCallback;
import com.obvanix.utils.CallBack.PDPayProductListCallback;
import com.obvanix.utils.CallBack.PDPaymentResultCode;
import com.obvanix.utils.LogUtils.PDLog;
import com.obvanix.utils.ProgressUtils.PDProgressHelper;
import com.obvanix.utils.config.Contants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance holds the context, public key, bound billing service, canPayment flag
 * and the pending purchase listener, so every call sees the same state. init must run first and
 * its connection must arrive before the other calls. service stays null until onServiceConnected
 * runs. doPay, doVerifyForServer, doOrderPatch and priceGoods all call service, and doOrderPatch
 * and priceGoods first check canPayment.
 */
public class GPPayHelper {
    /** Request code under which the purchase screen is started; other results are not ours. */
    public static final int REQUEST_CODE_PAY = 10001;

    /**
     * Billing API version passed on every service call. isBillingSupported is asked about this
     * version, so canPayment means version 3 in-app billing works.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * Codes this class tests for or reports: 0 is success and 1 is a user cancel. 6 is also what
     * this class reports for its own failures, such as exceptions or unreadable purchase data.
     */
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /**
     * Keys of the Bundles and Intents that the billing service and purchase screen return. They
     * are public, and the test's example host reads RESPONSE_CODE from the purchase screen's
     * Intent.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /**
     * Told per service connection whether billing is usable. onInitSuccess fires only when in-app
     * billing is supported. onInitError fires when the bind fails, the check answers non-zero or
     * the check throws.
     */
    public interface GooglePayInitListener {
        void onInitSuccess();

        void onInitError();
    }

    /**
     * One call per doPay outcome. Success carries the parsed purchase, its raw JSON, its signature
     * and its developer payload. Error carries 1 for a cancel, 6 for a local failure, or the
     * store's own non-zero code passed on unchanged.
     */
    public interface GooglePayListener {
        void onPaySuccess(Purchase purchase, String purchaseData, String signature, String developerPayload);

        void onPayError(int resCode);
    }

    /**
     * Receives the purchases the store still holds, filtered by sku, from doOrderPatch.
     */
    public interface GoogleOrderPatchListener {
        void onFinish(List<Purchase> purchases);
    }

    private static GPPayHelper instance;

    private Context context;
    private boolean debug;
    private String publicKey;
    private IInAppBillingService service;
    /**
     * True only while the connected service reports in-app billing supported. It is reset by each
     * init and by a disconnect.
     */
    private boolean canPayment;
    /**
     * Listener of the one purchase in flight. It is set just before the purchase screen starts and
     * cleared when the result arrives or the start fails, so each result reaches a listener at
     * most once.
     */
    private GooglePayListener payListener;

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance.
     */
    public static synchronized GPPayHelper getInstance() {
        if (instance == null) {
            instance = new GPPayHelper();
        }
        return instance;
    }

    /**
     * Binds the Play Store billing service. The outcome reaches listener later through the
     * connection, or at once through onInitError when bindService returns false. The context kept
     * here is later cast to Activity by doPay.
     */
    public void init(Context context, boolean debug, String publicKey, final GooglePayInitListener listener) {
        this.context = context;
        this.debug = debug;
        this.publicKey = publicKey;
        // Cleared first, so isCanPayment reads false until this new connection answers.
        canPayment = false;
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The package restriction makes only the Play Store app answer the bind action.
        intent.setPackage("com.android.vending");
        ServiceConnection connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                try {
                    // A RemoteException leaves canPayment false, which leads to onInitError below.
                    canPayment = service.isBillingSupported(API_VERSION, packageName(), ITEM_TYPE_INAPP)
                            == BILLING_RESPONSE_RESULT_OK;
                } catch (RemoteException e) {
                    PDLog.e(e);
                }
                log("billing service connected, in-app billing supported: " + canPayment);
                if (canPayment) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitError();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                log("billing service disconnected");
                // After a disconnect, priceGoods returns null and doOrderPatch throws until a new
                // connection sets canPayment.
                service = null;
                canPayment = false;
            }
        };
        // bindService returning false means no connection will ever call back, so the error is
        // reported here.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            log("billing service could not be bound");
            listener.onInitError();
        }
    }

    public boolean isCanPayment() {
        return canPayment;
    }

    /**
     * Gets a buy intent with callbackInfo as the developer payload, then starts the purchase
     * screen from context with REQUEST_CODE_PAY. The result arrives through onActivityResult.
     * context must be an Activity, and service must be connected. A failed cast, a null service or
     * any other exception ends in onPayError(6).
     */
    public void doPay(String sku, String callbackInfo, GooglePayListener listener) {
        try {
            Bundle buy = service.getBuyIntent(API_VERSION, packageName(), sku, ITEM_TYPE_INAPP, callbackInfo);
            int code = buy.getInt(RESPONSE_CODE);
            log("getBuyIntent " + sku + ": " + code);
            // A refusal is passed on to the listener with the store's own code, and no screen
            // starts.
            if (code != BILLING_RESPONSE_RESULT_OK) {
                listener.onPayError(code);
                return;
            }
            PendingIntent buyIntent = buy.getParcelable(BUY_INTENT);
            // Set before the screen starts, so the result cannot arrive ahead of its listener.
            payListener = listener;
            ((Activity) context).startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_PAY,
                    new Intent(), 0, 0, 0);
        } catch (Exception e) {
            PDLog.e(e);
            // Cleared so a later stray result with this request code is ignored.
            payListener = null;
            listener.onPayError(BILLING_RESPONSE_RESULT_ERROR);
        }
    }

    /**
     * Must be forwarded from the Activity that doPay used. Results with another request code, or
     * arriving when no purchase is pending, are dropped without clearing the pending listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PAY || payListener == null) {
            return;
        }
        // Taken and cleared before calling out, so this purchase is reported once even if the
        // listener starts another doPay.
        GooglePayListener listener = payListener;
        payListener = null;
        // A result with no RESPONSE_CODE counts as a cancel. For example, a user backing out with
        // null data gives code 1 and then onPayError(1).
        int code = data != null && data.hasExtra(RESPONSE_CODE)
                ? data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_ERROR)
                : BILLING_RESPONSE_RESULT_USER_CANCELED;
        String purchaseData = data == null ? null : data.getStringExtra(INAPP_PURCHASE_DATA);
        log("purchase result " + resultCode + ", response " + code);
        // Success needs all three: an OK activity result, response code 0 and purchase data.
        if (resultCode == Activity.RESULT_OK && code == BILLING_RESPONSE_RESULT_OK && purchaseData != null) {
            String signature = data.getStringExtra(INAPP_DATA_SIGNATURE);
            try {
                Purchase purchase = new Purchase(purchaseData, signature);
                listener.onPaySuccess(purchase, purchaseData, signature, purchase.getDeveloperPayload());
            } catch (JSONException e) {
                PDLog.e(e);
                listener.onPayError(BILLING_RESPONSE_RESULT_ERROR);
            }
        } else {
            // A response of 0 that still failed (for example RESULT_CANCELED with code 0, or no
            // purchase data) becomes 6, so the listener never gets 0 as an error.
            listener.onPayError(code == BILLING_RESPONSE_RESULT_OK ? BILLING_RESPONSE_RESULT_ERROR : code);
        }
    }

    /**
     * Checks the signature locally and consumes the purchase only if it holds. It reports success
     * only when both steps succeed, through the OOAP or regular PDPayCallback channel chosen by
     * isOoap. A purchase that fails the check is not consumed and stays owned. The HUD is hidden
     * only when isShowTips is true.
     */
    public void doVerifyForServer(Purchase purchase, boolean isShowTips, boolean isOoap) {
        boolean ok = verify(purchase.getOriginalJson(), purchase.getSignature());
        log("purchase " + purchase.getSku() + " signature valid: " + ok);
        if (ok) {
            try {
                // Consuming removes the sku from the store's owned purchases, so getPurchases no
                // longer returns it.
                ok = service.consumePurchase(API_VERSION, packageName(), purchase.getToken())
                        == BILLING_RESPONSE_RESULT_OK;
            } catch (RemoteException e) {
                PDLog.e(e);
                ok = false;
            }
        }
        int result = ok ? PDPaymentResultCode.RESULT_CODE_SUCCESS : PDPaymentResultCode.RESULT_CODE_FAIL;
        if (isOoap) {
            PDPayCallback.callBackPayOOAP(result);
        } else {
            PDPayCallback.callBackPay(result);
        }
        if (isShowTips) {
            PDProgressHelper.getInstance().hideHud();
        }
    }

    /**
     * Synchronously reads the purchases the store still holds, where skus == null means keep all.
     * It throws IllegalStateException before setup. RemoteException and JSONException from
     * unreadable purchase data reach the caller, and listener is then not called.
     */
    public void doOrderPatch(List<String> skus, GoogleOrderPatchListener listener)
            throws RemoteException, JSONException {
        if (!canPayment) {
            throw new IllegalStateException("Google billing is not set up");
        }
        Bundle owned = service.getPurchases(API_VERSION, packageName(), ITEM_TYPE_INAPP, null);
        List<Purchase> purchases = new ArrayList<Purchase>();
        // A non-zero store response yields an empty list rather than an error.
        if (owned.getInt(RESPONSE_CODE) == BILLING_RESPONSE_RESULT_OK) {
            List<String> dataList = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
            List<String> signatureList = owned.getStringArrayList(INAPP_DATA_SIGNATURE_LIST);
            // The data and signature lists are parallel: the signature at index i belongs to the
            // purchase at index i.
            for (int i = 0; i < dataList.size(); i++) {
                Purchase purchase = new Purchase(dataList.get(i), signatureList.get(i));
                if (skus == null || skus.contains(purchase.getSku())) {
                    purchases.add(purchase);
                }
            }
        }
        log("outstanding purchases: " + purchases.size());
        listener.onFinish(purchases);
    }

    /**
     * priceGoods runs on a new thread, and the callback is posted to the main Looper, so callback
     * always runs on the main thread. It gets FAIL with null, or SUCCESS with the priced JSON.
     */
    public void getGoogleProductList(final String json, final PDPayProductListCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {

            @Override
            public void run() {
                final String productList = priceGoods(json);
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onProductList(productList == null ? PDPaymentResultCode.RESULT_CODE_FAIL
                                : PDPaymentResultCode.RESULT_CODE_SUCCESS, productList);
                    }
                });
            }
        }).start();
    }

    /** The goods array with Google's price put on each goods that Google knows; null on failure. */
    private String priceGoods(String json) {
        // Without billing the result is null, which reaches the callback as FAIL.
        if (!canPayment) {
            return null;
        }
        try {
            JSONArray goods = new JSONArray(json);
            ArrayList<String> skus = new ArrayList<String>();
            for (int i = 0; i < goods.length(); i++) {
                // A goods entry without the sku key throws here, so the whole list fails with
                // null.
                skus.add(goods.getJSONObject(i).getString(Contants.KEY_GOODSREGISTERID));
            }
            Bundle query = new Bundle();
            query.putStringArrayList(ITEM_ID_LIST, skus);
            Bundle details = service.getSkuDetails(API_VERSION, packageName(), ITEM_TYPE_INAPP, query);
            // A refusal fails the whole list rather than returning it unpriced.
            if (details.getInt(RESPONSE_CODE) != BILLING_RESPONSE_RESULT_OK) {
                log("getSkuDetails refused: " + details.getInt(RESPONSE_CODE));
                return null;
            }
            // Maps productId to the store's formatted price string, for example gem to "$0.99".
            Map<String, String> prices = new HashMap<String, String>();
            for (String detail : details.getStringArrayList(DETAILS_LIST)) {
                JSONObject o = new JSONObject(detail);
                prices.put(o.getString("productId"), o.getString("price"));
            }
            // Goods the store does not list are left without a price key. For example, an entry
            // for gold, which the store does not know, comes back unchanged.
            for (int i = 0; i < goods.length(); i++) {
                JSONObject item = goods.getJSONObject(i);
                String price = prices.get(item.getString(Contants.KEY_GOODSREGISTERID));
                if (price != null) {
                    item.put(Contants.KEY_GOODSPRICE, price);
                }
            }
            // The same array, edited in place, so the input order and other fields are kept.
            return goods.toString();
        } catch (Exception e) {
            PDLog.e(e);
            return null;
        }
    }

    /** Whether the signature (base64 SHA1withRSA) of the purchase JSON holds under the app's public key. */
    private boolean verify(String json, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            // publicKey must be a base64 X.509 RSA key. A null or malformed key throws, which
            // yields false.
            sig.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            sig.update(json.getBytes(StandardCharsets.UTF_8));
            // The signature is base64. A missing or malformed signature also ends in the catch,
            // and the result is false.
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            PDLog.e(e);
            return false;
        }
    }

    /**
     * Needs init to have set context first.
     */
    private String packageName() {
        return context.getPackageName();
    }

    /**
     * Messages appear only when init was given debug = true.
     */
    private void log(String msg) {
        if (debug) {
            PDLog.d(msg);
        }
    }
}
