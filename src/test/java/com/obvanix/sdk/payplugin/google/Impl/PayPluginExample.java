/*
 * Example host: does what the obvanix SDK host does for the Google pay plug-in, with Robolectric
 * as Android and the stand-in Play store from stubs/, and prints each job's outcome.
 * Run: mvn -B test -Dtest=PayPluginExample [-Dsku=gem]
 */
package com.obvanix.sdk.payplugin.google.Impl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.PlayStoreStandIn;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;
import com.obvanix.sdk.payplugin.google.IabHelper.GPPayHelper;
import com.obvanix.utils.CallBack.PDPayCallback;
import com.obvanix.utils.CallBack.PDPayProductListCallback;
import com.obvanix.utils.PDUtils.ResourcesUtil;
import com.obvanix.utils.config.Contants;
import com.obvanix.utils.config.PDPayItem;
import com.obvanix.utils.config.PDPayPluginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs as a Robolectric test, so the Android framework and the binding work under plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPluginExample {
    /**
     * Must match the action that GPPayHelper.init binds, or the bind finds no service.
     */
    static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * Three goods: gem, gem.pack and gold. startStore adds no gold product, so gold comes back
     * without a price.
     */
    static final String GOODS = "[{\"" + Contants.KEY_GOODSREGISTERID + "\":\"gem\"},{\""
            + Contants.KEY_GOODSREGISTERID + "\":\"gem.pack\"},{\"" + Contants.KEY_GOODSREGISTERID + "\":\"gold\"}]";

    /** Fills the Play store's catalogue and binds it for the billing intent. */
    static PlayStoreStandIn startStore(PlayStoreStandIn store) {
        // gem.ooap is in the catalogue too, and the onResume test buys it.
        store.addProduct("gem", "Gem", "$0.99");
        store.addProduct("gem.pack", "Gem pack", "$4.99");
        store.addProduct("gem.ooap", "Gem offer", "$1.99");
        Intent bind = new Intent(BILLING_BIND).setPackage("com.android.vending");
        // Robolectric answers bindService for exactly this action and package by handing store
        // back as the binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
        return store;
    }

    /** Hands the SDK pieces what the host hands in, and builds the game's Activity. */
    static Activity startGame(PDPayCallback.PayListener listener) {
        Application app = RuntimeEnvironment.getApplication();
        // Both keep the application Context, as the SDK host hands it in.
        MBIServiceManager.init(app);
        ResourcesUtil.init(app);
        PDPayCallback.setPayListener(listener);
        // setup() drives the Activity through create, start and resume, so it can start the
        // purchase screen.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The plug-in reads its public key from a PDPayPluginConfig under KEY_PAY_PLUGIN_CONFING.
     */
    static Bundle initBundle(String publicKey) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Contants.KEY_PAY_PLUGIN_CONFING, new PDPayPluginConfig(publicKey));
        return bundle;
    }

    static Bundle payBundle(String sku) {
        Bundle bundle = new Bundle();
        // "order-42" is the game's order info, passed to the store as callbackInfo.
        bundle.putSerializable(Contants.KEY_PAY_ITEM, new PDPayItem(sku, "order-42"));
        return bundle;
    }

    /** The purchase screen that doPay started finishes; the game's Activity forwards its result. */
    static void finishPurchase(Activity game, PayAccessImpl plugin) {
        // Fires the IntentSender that doPay started. The store's screen then shows up as the next
        // started activity, carrying the result extras.
        ShadowActivity.IntentSenderRequest request = shadowOf(game).getLastIntentSenderRequest();
        request.send();
        Intent screen = shadowOf(game).getNextStartedActivity();
        // A missing RESPONSE_CODE counts as 6, which is forwarded as RESULT_CANCELED.
        int code = screen.getIntExtra(GPPayHelper.RESPONSE_CODE, 6);
        // request.requestCode is the REQUEST_CODE_PAY that doPay used, so the plug-in accepts the
        // result.
        plugin.onActivityResult(game, request.requestCode, code == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                screen);
    }

    /**
     * Runs every task posted to the main looper, including service connections and product-list
     * callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // A store without the paid() override that PayAccessImplTest adds.
        PlayStoreStandIn store = startStore(new PlayStoreStandIn(RuntimeEnvironment.getApplication()));
        Activity game = startGame(new PDPayCallback.PayListener() {

            @Override
            public void onPay(int resultCode) {
                System.out.println("pay result: " + (resultCode == 0 ? "SUCCESS" : "FAIL"));
            }

            @Override
            public void onPayOOAP(int resultCode) {
                System.out.println("OOAP pay result: " + (resultCode == 0 ? "SUCCESS" : "FAIL"));
            }

            @Override
            public void onOoapCallback(String sku) {
                System.out.println("OOAP purchase outstanding: " + sku);
            }
        });
        PayAccessImpl plugin = new PayAccessImpl();

        // debug = true, so GPPayHelper's debug messages are logged too.
        plugin.init(game, true, initBundle(store.getPublicKey()));
        idle();
        System.out.println("init: payment available = " + GPPayHelper.getInstance().isCanPayment());

        final String[] products = new String[1];
        plugin.handleProductList(game, GOODS, new PDPayProductListCallback() {

            @Override
            public void onProductList(int resultCode, String productList) {
                System.out.println("product list (" + resultCode + "): " + productList);
                products[0] = productList;
            }
        });
        // Waits up to 200 × 10 ms for the product list, idling the main looper so the posted
        // callback can run.
        for (int i = 0; i < 200 && products[0] == null; i++) {
            Thread.sleep(10);
            idle();
        }

        // -Dsku picks the sku to buy. Without it, gem is bought.
        String sku = System.getProperty("sku", "gem");
        System.out.println("doPay " + sku);
        plugin.doPay(game, payBundle(sku));
        // Only a doPay that reached the store leaves a request to finish. Early failures start no
        // screen.
        if (shadowOf(game).getLastIntentSenderRequest() != null) {
            finishPurchase(game, plugin);
        }

        System.out.println("onResume: order patch");
        // onResume is where PayAccessImplTest sees OOAP purchases reported and the other owned
        // purchases verified.
        plugin.onResume(game);
        System.out.println("order patch done");
    }
}
