/*
 * One test per job of PayAccessImpl, joined as the example host joins it, then the paths the jobs rest on.
 */
package com.obvanix.sdk.payplugin.google.Impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.PlayStoreStandIn;
import com.obvanix.sdk.payplugin.google.IabHelper.GPPayHelper;
import com.obvanix.sdk.payplugin.google.R;
import com.obvanix.utils.CallBack.PDPayCallback;
import com.obvanix.utils.CallBack.PDPayProductListCallback;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies the Android framework, so the binding, the activity results and the logs
 * all run in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAccessImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each PayListener call is appended as "pay N", "ooap pay N" or "ooap sku", so one
     * assertEquals checks order, count and codes.
     */
    private final List<String> results = new ArrayList<String>();
    private PlayStoreStandIn store;
    private Activity game;
    private final PayAccessImpl plugin = new PayAccessImpl();

    @Before
    public void setUp() throws Exception {
        // GPPayHelper keeps one static instance. Nulling the field through reflection gives each
        // test a fresh helper, with no canPayment or pending listener left over from an earlier
        // test.
        Field instance = GPPayHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Test code alone switches the stand-in store to paid.
        store = PayPluginExample.startStore(new PlayStoreStandIn(app) {
            @Override
            protected boolean paid() {
                return true;
            }
        });
        // startGame registers this listener with PDPayCallback, so the plugin's results land in
        // results.
        game = PayPluginExample.startGame(new PDPayCallback.PayListener() {
            @Override
            public void onPay(int resultCode) {
                results.add("pay " + resultCode);
            }

            @Override
            public void onPayOOAP(int resultCode) {
                results.add("ooap pay " + resultCode);
            }

            @Override
            public void onOoapCallback(String sku) {
                results.add("ooap " + sku);
            }
        });
    }

    /**
     * idle runs the main looper, so the bind's onServiceConnected and the init listener run before
     * the test goes on.
     */
    private void init(String publicKey) {
        plugin.init(game, false, PayPluginExample.initBundle(publicKey));
        PayPluginExample.idle();
    }

    /**
     * Matches the "game event N: data" format that MBILogManager prints. startsWith ignores the
     * data part.
     */
    private boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PDSDK")) {
            if (item.msg.startsWith("game event " + event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls up to 300 times at 10 ms (about 3 s) for the slot of resultCode, idling the main
     * looper so the posted callback can run. On timeout it returns quietly and leaves the
     * assertion to fail.
     */
    private static void awaitList(String[] lists, int resultCode) throws InterruptedException {
        for (int i = 0; i < 300 && lists[resultCode] == null; i++) {
            Thread.sleep(10);
            PayPluginExample.idle();
        }
    }

    /**
     * The skus the store still holds. An empty list means every purchase was consumed.
     */
    private List<String> owned() {
        return store.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
    }

    /**
     * Checks three init outcomes: a key and a bound service log 950 with payment on, an empty
     * Bundle logs 952, and a bind that fails logs 951 with payment off.
     */
    @Test
    public void initBindsBillingOnlyWithConfigAndService() {
        init(store.getPublicKey());
        assertTrue(logged("950") && GPPayHelper.getInstance().isCanPayment());

        plugin.init(game, false, new Bundle());
        assertTrue(logged("952"));

        // bindService now returns false for the billing action, so init takes its bind-failure
        // path.
        shadowOf(app).declareActionUnbindable(PayPluginExample.BILLING_BIND);
        init(store.getPublicKey());
        assertTrue(logged("951"));
        assertFalse(GPPayHelper.getInstance().isCanPayment());
    }

    /**
     * The full purchase path: the screen result is verified, pay 0 is reported, 961 is logged, and
     * the purchase is consumed.
     */
    @Test
    public void doPayVerifiesAndConsumesThePurchase() {
        init(store.getPublicKey());
        plugin.doPay(game, PayPluginExample.payBundle("gem"));
        PayPluginExample.finishPurchase(game, plugin);
        assertEquals("[pay 0]", results.toString());
        assertTrue(logged("961") && owned().isEmpty());
    }

    /**
     * Three failures, each reported as pay 1. The first is paying before any init, which shows the
     * no-support toast and logs 960. The second is a store built without the paid() override. The
     * third is a purchase signed by a store whose key is not the one given to init.
     */
    @Test
    public void doPayFailures() throws Exception {
        plugin.doPay(game, PayPluginExample.payBundle("gem"));
        assertEquals(app.getString(R.string.pd_sdk_tips_google_pay_nosupport), ShadowToast.getTextOfLatestToast());
        assertTrue(logged("960"));

        PlayStoreStandIn unpaid = PayPluginExample.startStore(new PlayStoreStandIn(app));
        init(unpaid.getPublicKey());
        plugin.doPay(game, PayPluginExample.payBundle("gem"));
        PayPluginExample.finishPurchase(game, plugin);

        // Bought from a store whose key is not the app's: the signature does not hold.
        PayPluginExample.startStore(store);
        init(new PlayStoreStandIn(app).getPublicKey());
        plugin.doPay(game, PayPluginExample.payBundle("gem.pack"));
        PayPluginExample.finishPurchase(game, plugin);
        assertEquals("[pay 1, pay 1, pay 1]", results.toString());
        assertEquals("[gem.pack]", owned().toString());
    }

    /**
     * gem is bought straight from the store beforehand. doPay then logs 963 and reports pay 0 with
     * nothing left owned, and no purchase screen needs finishing.
     */
    @Test
    public void doPayOfOwnedSkuRunsTheOrderPatch() {
        init(store.getPublicKey());
        store.getBuyIntent(3, app.getPackageName(), "gem", "inapp", "earlier order");
        plugin.doPay(game, PayPluginExample.payBundle("gem"));
        assertTrue(logged("963"));
        assertEquals("[pay 0]", results.toString());
        assertTrue(owned().isEmpty());
    }

    @Test
    public void handleProductListPricesKnownGoods() throws Exception {
        // Two slots, indexed by the result code: 0 for success and 1 for failure.
        final String[] lists = new String[2];
        PDPayProductListCallback callback = new PDPayProductListCallback() {
            @Override
            public void onProductList(int resultCode, String productList) {
                lists[resultCode] = productList == null ? "none" : productList;
            }
        };
        // Before init there is no billing, so the list fails and the callback gets null, stored as
        // "none".
        plugin.handleProductList(game, PayPluginExample.GOODS, callback);
        awaitList(lists, 1);
        assertEquals("none", lists[1]);
        init(store.getPublicKey());
        plugin.handleProductList(game, PayPluginExample.GOODS, callback);
        awaitList(lists, 0);
        JSONArray goods = new JSONArray(lists[0]);
        // gem and gem.pack are in the store's catalogue and get its prices. gold is not, so it
        // stays unpriced.
        assertEquals("$0.99", goods.getJSONObject(0).getString("goodsPrice"));
        assertEquals("$4.99", goods.getJSONObject(1).getString("goodsPrice"));
        assertFalse(goods.getJSONObject(2).has("goodsPrice"));
    }

    /**
     * Both skus are owned before onResume. gem.ooap is only reported through onOoapCallback and
     * stays owned. gem is verified and consumed, giving pay 0.
     */
    @Test
    public void onResumeReportsOoapAndVerifiesTheRest() {
        init(store.getPublicKey());
        store.getBuyIntent(3, app.getPackageName(), "gem.ooap", "inapp", "offer");
        store.getBuyIntent(3, app.getPackageName(), "gem", "inapp", "order");
        plugin.onResume(game);
        assertEquals("[ooap gem.ooap, pay 0]", results.toString());
        assertEquals("[gem.ooap]", owned().toString());
    }

    /**
     * A result with request code 1 is dropped without clearing the pending purchase, so the real
     * screen result that follows still yields pay 0.
     */
    @Test
    public void onActivityResultIgnoresOtherRequestCodes() {
        init(store.getPublicKey());
        plugin.doPay(game, PayPluginExample.payBundle("gem"));
        plugin.onActivityResult(game, 1, Activity.RESULT_OK, new Intent().putExtra(GPPayHelper.RESPONSE_CODE, 0));
        assertTrue(results.isEmpty());
        PayPluginExample.finishPurchase(game, plugin);
        assertEquals("[pay 0]", results.toString());
    }
}
