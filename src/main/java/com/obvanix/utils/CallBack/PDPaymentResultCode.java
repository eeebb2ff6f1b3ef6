/*
 * Result codes that the SDK reports to the game for a payment.
 */
package com.obvanix.utils.CallBack;

public class PDPaymentResultCode {
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_FAIL = 1;
}
