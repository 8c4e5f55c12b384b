/*
 * Lets a signed-in user pay for a plan upgrade and then records it on the server. onCreate reads
 * the user id and token from SaveSharedPreference and asks the server for prices. Only a
 * successful price reply installs the payment-type and city radio listeners, which set the shown
 * price and the shared str_amount field. Either pay button copies the invoice fields into fields
 * and opens the Razorpay Checkout with str_amount scaled by 100. On success, Checkout calls
 * onPaymentSuccess, which sends the payment record and the upgrade request at the same time, and
 * the upgrade reply leads to the dashboard. A network failure shows a dialog whose button clears
 * saved data and returns to login.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.GetPriceModel;
import com.sollador.solvenor.solvenor.ResponseBody.GetPriceBody;
import com.sollador.solvenor.solvenor.ResponseBody.PaymentBody;
import com.sollador.solvenor.solvenor.ResponseBody.UpgradePlanBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.sollador.solvenor.solvenor.Utils.Tools;
import com.google.gson.Gson;
import com.solvenor.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing PaymentResultListener lets the Checkout opened from this activity report back
 * through onPaymentSuccess and onPaymentError.
 */
public class UpgradeActivity extends AppCompatActivity implements PaymentResultListener {
    private static final String TAG = "UPGRADEACTIVITY";
    /**
     * Holds this activity as the Context for toasts, dialogs and intents, including inside the
     * Retrofit callbacks.
     */
    private Context context = this;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private TextView tv_price;
    private RadioGroup radio_group_payment, radio_group_city;
    private RadioButton rb_online, rb_offline, rb_ahmedabad, rb_mumbai, rb_kolkata;
    private Button  btn_submit;
    /**
     * str_amount is the one price used by both Checkout and the upgrade request. Only the radio
     * listeners write it, and after choosing offline it holds placeholder text until a city is
     * picked.
     */
    private String str_id, str_userId, str_email, str_contact, str_amount, str_token;
    /**
     * 0 for online and 1 for offline, sent with the upgrade request; it stays 0 if the payment
     * radios are never touched.
     */
    int paymentType = 0;
    /**
     * cityType stays empty unless a city radio is picked. payment keeps the amount string last
     * sent to Checkout, and the payment record reuses it.
     */
    private String cityType = "", payment;
    private SaveSharedPreference preference;
    private CheckBox check_gst;
    private LinearLayout line_city, line_invoice;
    private EditText et_gst_no, et_business_name, et_business_address, et_business_state, et_business_email;
    private String str_gstNo, str_bName, str_bAddress, str_bState, str_bEmail, user_name;
    /**
     * 1 while the GST checkbox is checked, else 0; it is sent with the upgrade request alongside
     * the business fields.
     */
    int checkInvoice = 0;
    private Button btn_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        initToolbar();
        // findViewbyIds must run before setListenrs, because it binds the views the listeners use
        // and creates preference, which the reads below need.
        findViewbyIds();
        setListenrs();
        str_userId = preference.getString("id");
        Constant.log(TAG, "user Id : " + str_userId);
        str_token = preference.getString("token");
        // The price listeners are installed only inside this request's success reply, so the
        // radios change nothing until the server answers.
        GetUpgradePrice(str_userId,str_token);
    }

    /**
     * Makes the layout's toolbar the action bar, titled with an up arrow, and tints the system bar
     * through Tools.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Upgrade");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);

    }

    /**
     * Binds every view and also creates preference and reads email, name and contact. Email and
     * contact later prefill Checkout, so this must run before StartPayment.
     */
    private void findViewbyIds() {
        tv_price = findViewById(R.id.tv_price);
        radio_group_payment = findViewById(R.id.radio_group_payment);
        radio_group_city = findViewById(R.id.radio_group_city);
        rb_online = findViewById(R.id.rb_online);
        rb_offline = findViewById(R.id.rb_offline);
        rb_ahmedabad = findViewById(R.id.rb_ahmedabad);
        rb_mumbai = findViewById(R.id.rb_mumbai);
        rb_kolkata = findViewById(R.id.rb_kolkata);
        btn_submit = findViewById(R.id.btn_submit);
        btn_pay = findViewById(R.id.btn_pay);
        check_gst = findViewById(R.id.check_gst);
        line_city = findViewById(R.id.city);
        line_invoice = findViewById(R.id.line_invoice);
        et_gst_no = findViewById(R.id.et_gst_no);
        et_business_name = findViewById(R.id.et_business_name);
        et_business_address = findViewById(R.id.et_business_address);
        et_business_state = findViewById(R.id.et_business_state);
        et_business_email = findViewById(R.id.et_business_email);
        preference = new SaveSharedPreference(context);
        str_email = preference.getString("email");
        user_name = preference.getString("name");
        str_contact = preference.getString("contact");
    }

    /**
     * Wires the GST checkbox and both pay buttons; the radio listeners are attached later, in
     * GetUpgradePrice.
     */
    private void setListenrs() {
        check_gst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling shows or hides the invoice fields and keeps checkInvoice in step with
                // the box.
                if (check_gst.isChecked()){
                    checkInvoice = 1;
                    Constant.log(TAG, "Invoice : " +checkInvoice);
                    line_invoice.setVisibility(View.VISIBLE);
                } else {
                    checkInvoice = 0;
                    Constant.log(TAG, "Invoice : " +checkInvoice);
                    line_invoice.setVisibility(View.GONE);
                }
            }
        });
        // Both buttons copy the invoice fields into fields before paying, because
        // GetUpgradeOffline reads those fields only after Checkout returns. They are copied even
        // when the GST box is unchecked.
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_gstNo = et_gst_no.getText().toString();
                str_bName = et_business_name.getText().toString();
                str_bAddress = et_business_address.getText().toString();
                str_bState = et_business_state.getText().toString();
                str_bEmail = et_business_email.getText().toString();
                StartPayment();
            }
        });
        // Does the same as btn_pay; the payment radios make it visible only for the offline
        // choice.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_gstNo = et_gst_no.getText().toString();
                str_bName = et_business_name.getText().toString();
                str_bAddress = et_business_address.getText().toString();
                str_bState = et_business_state.getText().toString();
                str_bEmail = et_business_email.getText().toString();
                StartPayment();
            }
        });
    }

    /**
     * Builds the Checkout options and opens Checkout. The outcome arrives later through
     * onPaymentSuccess or onPaymentError, not as a return value.
     */
    private void StartPayment() {
        final Activity activity  = this;
        final Checkout checkout = new Checkout();
        try {
            JSONObject object = new JSONObject();
            object.put("name","Online Exim Export Import Training App");
            object.put("description","Online Exim Export Import Training App");
            object.put("image","https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            object.put("currency","INR");
            // payment keeps the amount that was sent, so onPaymentSuccess reports that same value
            // even if a radio changes str_amount afterwards.
            payment = str_amount;
            // If no payment type was chosen, str_amount is null; after choosing offline with no
            // city, it holds placeholder text. In both cases parseDouble throws, and the catch
            // below shows an error toast instead of opening Checkout.
            double total = Double.parseDouble(payment);
            // The amount goes to Checkout in the currency's smallest unit, so "14750" becomes
            // 1475000.0.
            total = total*100.00;
            object.put("amount",total);
            JSONObject preFill  = new JSONObject();
            preFill.put("email",str_email);
            preFill.put("contact",str_contact);
            object.put("prefill",preFill);
            // open only starts the Checkout screen; nothing after it waits for the result.
            checkout.open(activity,object);
        } catch (Exception ex){
            Toast.makeText(this, "Error in payment: " + ex.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            ex.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // s is the payment id from Checkout. Both requests are enqueued at once and finish
        // independently, and only GetUpgradeOffline's reply moves on to the dashboard.
        sendDataToServer(s,str_id,str_userId,str_email,"success",payment,str_token);
        GetUpgradeOffline(str_token);
        Log.e("TAG", " payment successfull " + s.toString());
        Toast.makeText(this, "Payment successfully done! " + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only logs and shows a toast. No server call is made, so the user can press a pay button
     * again.
     */
    @Override
    public void onPaymentError(int i, String s) {
        Log.e("TAG", "error code " + String.valueOf(i) + " -- Payment failed " + s.toString());
        try {
            Toast.makeText(this, "Payment error please try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }

    /**
     * Sends the payment record with the user id, email, status and amount, and passes token and
     * userId to the call as well. A reply only produces a toast, while a network failure opens
     * ShowDialogError, which ends in login.
     */
    private void sendDataToServer(String paymentId,String id,String userId,String email,String status,String amount,String token) {
        ApiInterface service = ApiConnection.getClient().create(ApiInterface.class);
        PaymentBody paymentBodyData = new PaymentBody(new PaymentBody.PaymentEntity(userId,id,email,paymentId,status,amount),
                                                            "add_payment_details", "payment");
        Call<Object> call = service.addPaymentDetails(paymentBodyData,token,userId);
        Constant.log(TAG,"DATA" + call.request());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                if (response.isSuccessful()){
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    Constant.log(TAG,"AddPaymentDetail : " + response.body().toString());
                } else {
                    Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                ShowDialogError("Server Not Responding Please Try Again...");
                Toast.makeText(context, "Server Not Responding Please Try Again...", Toast.LENGTH_SHORT).show();
                Constant.log(TAG,"Response_FAIL : " + t.getMessage());
            }
        });

    }

    /**
     * Sends the chosen plan using the fields copied when a pay button was pressed: user,
     * paymentType, cityType, str_amount, checkInvoice and the business fields.
     */
    private void GetUpgradeOffline(String token) {
        Constant.getDialog(context,true);
        ApiInterface service = ApiConnection.getClient().create(ApiInterface.class);
        UpgradePlanBody upgradePlanData = new UpgradePlanBody(
                new UpgradePlanBody.UpgradePlanEntity(
                        str_userId, paymentType, cityType, str_amount, checkInvoice, str_gstNo, str_bName, str_bAddress, str_bState, str_bEmail),
                                                    "upgrade_plan", "session_upgrade_plan");
        Call<Object> call = service.UpgradePlan(upgradePlanData,token,str_userId);
        Constant.log(TAG,"DATA" + call.request());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // Any successful HTTP reply opens DashBoardActivity and finishes this screen; the
                // body is logged but not checked.
                if (response.isSuccessful()){
                    Constant.getDialog(context,false);
                    Constant.log(TAG,"ResponseUpgrade------" + new Gson().toJson(response.body()));
                    Intent intent = new Intent(context, DashBoardActivity.class);
                    startActivity(intent);
                    finish();
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }  else {
                    Constant.getDialog(context,false);
                    Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                // Each exit path clears the dialog flag before any other UI is shown.
                Constant.getDialog(context,false);
                ShowDialogError("Server Not Responding Please Try Again...");
                Toast.makeText(context, "Server Not Responding Please Try Again...", Toast.LENGTH_SHORT).show();
                Constant.log(TAG,"Response_FAIL :" + t.getMessage());
            }
        });

    }

    /**
     * Fetches the prices. On success, it installs radio listeners that keep the parsed list, so
     * every later radio change uses this reply's data.
     */
    private void GetUpgradePrice(String uid,String token) {
        Constant.getDialog(context, true);
        ApiInterface service = ApiConnection.getClient().create(ApiInterface.class);
        GetPriceBody priceBodyData = new GetPriceBody(new GetPriceBody.PriceEntity(uid),"get_location", "session_upgrade_plan");
        Call<Object> call = service.GetPrice(priceBodyData, token, uid);
        Constant.log(TAG, "DATA" + call.request());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                if (response.isSuccessful()) {
                    Constant.getDialog(context, false);
                    Constant.log(TAG, "UpgradePlan : " + response.body().toString());
                    try {
                        // The untyped Gson body is re-serialised so org.json can read it. Gson
                        // stores JSON numbers as Double, so a success of 1 reads back as "1.0",
                        // which is what the check below compares against.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        // getString throws JSONException if success, message or successCode is
                        // missing. The catch below then only prints the trace, and the radio
                        // listeners are never installed.
                        String success = object.getString("success");
                        String Message = object.getString("message");
                        String code =  object.getString("successCode");
                        // The message is checked before success, so this alert appears whatever
                        // success holds. Its button clears saved data and returns to login.
                        if (Message.equals("Already logged in another device")){
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        }
                        else if (success.equals("1.0")) {
                            Constant.getDialog(context, false);
                            Constant.log(TAG, "ResponseSuccessPrice------" + new Gson().toJson(response.body()));
                            // The listeners below read only the first entry of data.
                            GetPriceModel dataList = new Gson().fromJson(new Gson().toJson(response.body()), GetPriceModel.class);
                            // This text stays until a payment type is picked, and str_amount stays
                            // null meanwhile.
                            tv_price.setText("Please Select type");
                            // Picking online hides the city group and btn_submit, leaving btn_pay.
                            // Picking offline shows both and replaces the price with a prompt
                            // until a city is picked.
                            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // Reads the group's checked id again instead of using
                                    // checkedId; both name the same button here.
                                    int selectedId = radio_group_payment.getCheckedRadioButtonId();
                                    switch (selectedId) {
                                        case R.id.rb_online:
                                            paymentType = 0;
                                            Constant.log(TAG,"Payment : " +paymentType);
                                            if (rb_online.isChecked()){
                                                // The server price is used only when the first entry
                                                // is named Online, otherwise a fixed amount. For
                                                // example, a first entry of Online with price
                                                // "12000" gives str_amount "12000".
                                                if (dataList.data.get(0).city_name.equals("Online")){
                                                    tv_price.setText(dataList.data.get(0).price);
                                                    // str_amount is read back from tv_price, so the
                                                    // shown text and the amount paid match.
                                                    str_amount = tv_price.getText().toString();
                                                    line_city.setVisibility(View.GONE);
                                                    btn_submit.setVisibility(View.GONE);
                                                } else {
                                                    tv_price.setText("14750");
                                                    str_amount = tv_price.getText().toString();
                                                    line_city.setVisibility(View.GONE);
                                                    btn_submit.setVisibility(View.GONE);
                                                }
                                            } else {
                                                Toast.makeText(UpgradeActivity.this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case R.id.rb_offline:
                                            paymentType = 1;
                                            Constant.log(TAG,"Payment : " +paymentType);
                                            // The prompt also becomes str_amount, so paying before
                                            // a city is picked fails at parseDouble in
                                            // StartPayment.
                                            tv_price.setText("Please Select City");
                                            str_amount = tv_price.getText().toString();
                                            line_city.setVisibility(View.VISIBLE);
                                            btn_submit.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                }
                            });
                            // Uses the server price only when its first entry is the chosen city, otherwise a fixed price
                            radio_group_city.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // Each case sets cityType first, then picks the price. For
                                    // example, if the first entry is Mumbai, picking Mumbai shows
                                    // the server price, while picking Ahmedabad shows "15930".
                                    int selectedId = radio_group_city.getCheckedRadioButtonId();
                                    switch (selectedId) {
                                        case R.id.rb_ahmedabad:
                                            cityType = "Ahmedabad";
                                            Constant.log(TAG,"City : " +cityType);
                                            if (dataList.data.get(0).city_name.equals("Ahmedabad")){
                                                tv_price.setText(dataList.data.get(0).price);
                                                str_amount = tv_price.getText().toString();
                                                Constant.log(TAG,"Price : " +str_amount);
                                            } else {
                                                tv_price.setText("15930");
                                                str_amount = tv_price.getText().toString();
                                            }
                                            break;
                                        case R.id.rb_mumbai:
                                            cityType = "Mumbai";
                                            Constant.log(TAG, "City : " + cityType);
                                            if (dataList.data.get(0).city_name.equals("Mumbai")) {
                                                tv_price.setText(dataList.data.get(0).price);
                                                str_amount = tv_price.getText().toString();
                                            } else {
                                                tv_price.setText("17110");
                                                str_amount = tv_price.getText().toString();
                                            }
                                            break;
                                        case R.id.rb_kolkata:
                                            cityType = "kolkata";
                                            Constant.log(TAG, "City : " + cityType);
                                            // The comparison is case-sensitive and uses lowercase
                                            // "kolkata", so only a city_name spelled exactly that
                                            // way gets the server price.
                                            if (dataList.data.get(0).city_name.equals("kolkata")) {
                                                tv_price.setText(dataList.data.get(0).price);
                                                str_amount = tv_price.getText().toString();
                                                Constant.log(TAG, "Price : " + dataList.data.get(0).price);
                                            } else {
                                                tv_price.setText("17110");
                                                str_amount = tv_price.getText().toString();
                                                Constant.log(TAG, "elsePrice : " + str_amount);
                                            }
                                            break;
                                    }
                                }
                            });

                        } else {
                            // Any other success value leaves the radios without listeners and
                            // shows the server's message.
                            Constant.getDialog(context, false);
                            Constant.log(TAG, "Elseprice------" + new Gson().toJson(response.body()));
                            Toast.makeText(UpgradeActivity.this, Message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Shown for every successful HTTP reply, after whichever branch above ran.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                } else {
                    Constant.getDialog(context, false);
                    Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                Constant.getDialog(context, false);
                ShowDialogError("Server Not Responding Please Try Again...");
                Toast.makeText(context, "Server Not Responding Please Try Again...", Toast.LENGTH_SHORT).show();
                Constant.log(TAG,"Response_FAIL : " + t.getMessage());
            }
        });
    }

    /**
     * Used for network failures. Its only button runs SaveSharedPreference.removeAll, opens
     * LoginActivity and finishes this screen, so a failed request signs the user out.
     */
    private void ShowDialogError(String errorMsg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.error,null, false);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(errorMsg);
        Button  btn_ok = view.findViewById(R.id.btn_close);
        // The dialog is not cancelable, so its button is the only way to close it.
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                SaveSharedPreference.removeAll(context);
                Intent intent = new Intent(context,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Works like ShowDialogError but with the alert layout and its logout button; it is used for
     * the other-device message.
     */
    private void ShowDialogAlert(String errorMsg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.alert,null, false);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(errorMsg);
        Button  btn_ok = view.findViewById(R.id.btn_logout);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                SaveSharedPreference.removeAll(context);
                Intent intent = new Intent(context,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.show();
    }
}
