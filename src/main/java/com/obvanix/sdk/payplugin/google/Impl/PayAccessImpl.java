/*
 * Adapts Google in-app billing, reached through the GPPayHelper singleton, to the SDK's pay-plugin
 * and product-list interfaces. init must run first: it reads a PDPayPluginConfig from the Bundle
 * and passes its app key to GPPayHelper.init, whose listener only logs events. doPay shows a
 * progress HUD and starts a purchase. On success it sends the Purchase to server verification, and
 * on error code 7 it hands off to doGoogleOrderPath, which also runs on every onResume.
 * doGoogleOrderPath fetches outstanding purchases and either reports skus ending in ".ooap"
 * through callBackOoapCallback or sends the rest to server verification. Activity results are
 * forwarded to the helper.
 */
package com.obvanix.sdk.payplugin.google.Impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvanix.sdk.mbi.manager.MBILogManager;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;
import com.obvanix.sdk.payplugin.google.IabHelper.GPPayHelper;
import com.obvanix.sdk.payplugin.google.IabHelper.Purchase;
import com.obvanix.utils.CallBack.PDPayCallback;
import com.obvanix.utils.CallBack.PDPayProductListCallback;
import com.obvanix.utils.CallBack.PDPaymentResultCode;
import com.obvanix.utils.LogUtils.PDLog;
import com.obvanix.utils.PDPayGetProductListInterface;
import com.obvanix.utils.PDPayPluginInterface;
import com.obvanix.utils.PDUtils.PDPopMsg;
import com.obvanix.utils.PDUtils.ResourcesUtil;
import com.obvanix.utils.ProgressUtils.PDProgressHelper;
import com.obvanix.utils.SystemUtils.PDResloadUtil;
import com.obvanix.utils.config.Contants;
import com.obvanix.utils.config.PDPayItem;
import com.obvanix.utils.config.PDPayPluginConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Every lifecycle hook except onResume and onActivityResult is empty, so GPPayHelper keeps all
 * billing state itself and this class adds only paymentConfig.
 */
public class PayAccessImpl implements PDPayGetProductListInterface, PDPayPluginInterface {

    /**
     * Set only by init and read only there, to take the app key out before handing it to
     * GPPayHelper.
     */
    private PDPayPluginConfig paymentConfig;

    /**
     * Sku suffix that decides routing in doGoogleOrderPath: "gem.ooap" goes to
     * callBackOoapCallback, while "gem" goes to server verification.
     */
    public static final String PD_OOAP_SUBIX = ".ooap";

    @Override
    public String handleProductList(Activity activity, String jsonData, PDPayProductListCallback callback) {
        // The list is delivered asynchronously through the callback given to GPPayHelper, so the
        // method always returns null and callers must not expect the list from its return value.
        PDLog.d("调用到google的handleProductList start！");
        GPPayHelper.getInstance().getGoogleProductList(jsonData, callback);
        PDLog.d("调用到google的handleProductList end！");
        return null;
    }

    @Override
    public void onStart(Activity act) {

    }

    @Override
    public void onRestart(Activity act) {

    }

    /**
     * Wraps the single sku in a list so doOrderPatch queries only that product, then verifies the
     * first purchase found with both flags true, unlike doPay, which passes true and false. An
     * empty result reports nothing, and only an exception thrown while starting the query reports
     * an OOAP failure.
     */
    private void handleOoap(String sku) {
        try {
            final List<String> skuList = new ArrayList<String>();
            skuList.add(sku);
            GPPayHelper.getInstance().doOrderPatch(skuList, new GPPayHelper.GoogleOrderPatchListener() {

                @Override
                public void onFinish(List<Purchase> purchases) {
                    if (!purchases.isEmpty()) {
                        Purchase purchase = purchases.get(0);
                        PDLog.d("ooap  is :" + purchase.toString());
                        GPPayHelper.getInstance().doVerifyForServer(purchase, true, true);
                    }
                }
            });
        } catch (Exception e) {
            PDPayCallback.callBackPayOOAP(PDPaymentResultCode.RESULT_CODE_FAIL);
        }
    }

    @Override
    public void init(Context context, boolean debug, Bundle bundle) {
        try {
            // The Bundle must carry the config under KEY_PAY_PLUGIN_CONFING. A missing Bundle or
            // config throws here, so the catch below logs event 952 and GPPayHelper.init is never
            // called.
            paymentConfig = (PDPayPluginConfig) bundle.getSerializable(Contants.KEY_PAY_PLUGIN_CONFING);
            String publickey = paymentConfig.getPDPayPluginAppKey();
            // Initialisation finishes asynchronously, and both outcomes only log an event (950 on
            // success, 951 on error), so the caller of init is never told the result.
            GPPayHelper.getInstance().init(context, debug, publickey, new GPPayHelper.GooglePayInitListener() {

                @Override
                public void onInitSuccess() {
                    PDLog.i("初始化Google支付成功");
                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),
                            "950", "");
                }

                @Override
                public void onInitError() {
                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),
                            "951", "");
                    PDLog.e("初始化Google支付失败了");
                }
            });
        } catch (Exception e) {
            MBILogManager.printGameEventLog(MBIServiceManager.getContext(),
                    "952", "");
            e.printStackTrace();
        }
    }

    @Override
    public void doPay(final Context context, Bundle bundle) {
        try {
            // When the helper reports that payment is unavailable, the else branch logs event 960,
            // shows a not-supported message and reports failure without calling the helper.
            if (GPPayHelper.getInstance().isCanPayment()) {
                PDProgressHelper.getInstance().showHud(context,
                        (String) context.getText(PDResloadUtil.getString(context, "pd_sdk_tips_paying")));
                // The item must be stored under KEY_PAY_ITEM as a PDPayItem. Its goods register id
                // is used as the sku both for the purchase and in every event logged for this
                // order.
                final PDPayItem payItem = (PDPayItem) bundle.getSerializable(Contants.KEY_PAY_ITEM);
                MBILogManager.printGameEventLog(MBIServiceManager.getContext(),
                        "959", payItem.getGoodsRegisterId());
                GPPayHelper.getInstance().doPay(payItem.getGoodsRegisterId(), payItem.getCallbackInfo(),
                        new GPPayHelper.GooglePayListener() {

                            @Override
                            public void onPaySuccess(Purchase purchase, String purchaseData, String signature,
                                    String developerPayload) {
                                PDLog.e("支付成功");
                                MBILogManager.printGameEventLog(MBIServiceManager.getContext(),
                                        "961", payItem.getGoodsRegisterId());
                                // Verification is requested with the second flag true and the
                                // third false; the same pair handleOoap passes is true and true.
                                GPPayHelper.getInstance().doVerifyForServer(purchase, true, false);
                            }

                            @Override
                            public void onPayError(int resCode) {
                                PDProgressHelper.getInstance().hideHud();
                                // 7: item already owned
                                if (resCode == 7) {
                                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),
                                            "963",
                                            payItem.getGoodsRegisterId());
                                    PDLog.e("Item Already Owned,start orderpath");
                                    doGoogleOrderPath(context, false);
                                } else {
                                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),
                                            "962",
                                            payItem.getGoodsRegisterId());
                                    PDPayCallback.callBackPay(PDPaymentResultCode.RESULT_CODE_FAIL);
                                    PDLog.e("支付失败");
                                }
                            }
                        });
            } else {
                MBILogManager.printGameEventLog(MBIServiceManager.getContext(),
                        "960", "");
                PDPopMsg.showMsg(context,
                        context.getString(ResourcesUtil.getString("pd_sdk_tips_google_pay_nosupport")));
                PDPayCallback.callBackPay(PDPaymentResultCode.RESULT_CODE_FAIL);
            }

        } catch (Exception e) {
            PDLog.e(e);
            PDPayCallback.callBackPay(PDPaymentResultCode.RESULT_CODE_FAIL);
        }
    }

    /**
     * Passing null to doOrderPatch asks for all outstanding purchases rather than a chosen sku
     * list. isShowTips both controls the HUD here and is forwarded to doVerifyForServer for each
     * non-OOAP purchase.
     */
    public void doGoogleOrderPath(Context context, final boolean isShowTips) {
        try {
            if (isShowTips) {
                PDProgressHelper.getInstance().showHud(context,
                        (String) context.getText(PDResloadUtil.getString(context, "pd_sdk_tips_paying")));
            }
            GPPayHelper.getInstance().doOrderPatch(null, new GPPayHelper.GoogleOrderPatchListener() {

                @Override
                public void onFinish(List<Purchase> purchases) {
                    String sku;
                    for (int i = 0; i < purchases.size(); i++) {
                        Purchase purchase = purchases.get(i);
                        sku = purchase.getSku();
                        // The suffix test is case-sensitive and needs a non-null sku; a purchase
                        // whose getSku returns null would throw inside the listener.
                        if (sku.endsWith(PD_OOAP_SUBIX)) {
                            PDPayCallback.callBackOoapCallback(sku);
                        } else {
                            GPPayHelper.getInstance().doVerifyForServer(purchase, isShowTips, false);
                        }
                    }
                    // The HUD is hidden once every purchase in the list has been dispatched,
                    // including when the list is empty.
                    if (isShowTips) {
                        PDProgressHelper.getInstance().hideHud();
                    }
                }
            });
        } catch (Exception e) {
            // Hiding the HUD on failure keeps a HUD shown above from staying on screen when
            // doOrderPatch throws.
            if (isShowTips) {
                PDProgressHelper.getInstance().hideHud();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        PDLog.d("执行doGoogleOrderPath 检查是否有未支付的商品");
        // Runs on every resume with tips off, so outstanding purchases are picked up silently each
        // time the activity returns, without a HUD.
        doGoogleOrderPath(activity, false);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The helper receives every activity result unfiltered, so it must ignore request codes
        // that are not its own.
        GPPayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
