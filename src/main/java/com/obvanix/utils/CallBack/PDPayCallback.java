/*
 * Hands each payment result on to the listener that the game sets; with none set, it is only logged.
 */
package com.obvanix.utils.CallBack;

import com.obvanix.utils.LogUtils.PDLog;

public class PDPayCallback {

    /** Set by the game to receive payment results. */
    public interface PayListener {
        void onPay(int resultCode);

        void onPayOOAP(int resultCode);

        void onOoapCallback(String sku);
    }

    private static PayListener payListener;

    public static void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public static void callBackPay(int resultCode) {
        PDLog.i("callBackPay " + resultCode);
        if (payListener != null) {
            payListener.onPay(resultCode);
        }
    }

    public static void callBackPayOOAP(int resultCode) {
        PDLog.i("callBackPayOOAP " + resultCode);
        if (payListener != null) {
            payListener.onPayOOAP(resultCode);
        }
    }

    public static void callBackOoapCallback(String sku) {
        PDLog.i("callBackOoapCallback " + sku);
        if (payListener != null) {
            payListener.onOoapCallback(sku);
        }
    }
}
