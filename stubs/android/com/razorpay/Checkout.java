/*
 * Stand-in for Razorpay Checkout, a payment service that is not rebuilt here. No payment can be
 * made: opening the checkout always reports to the activity that the payment was not made.
 */
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    public void open(Activity activity, JSONObject options) {
        ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment is not available");
    }
}
