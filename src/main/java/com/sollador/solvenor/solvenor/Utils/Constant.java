package com.sollador.solvenor.solvenor.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Helpers every screen shares: the one progress dialog shown around a request, debug logging and
 * the connection check.
 */
public class Constant {

    private static ProgressDialog progressDialog;

    /**
     * true shows a progress dialog on this context, in place of any shown before; false hides the
     * one shown, and does nothing when none shows.
     */
    public static void getDialog(Context context, boolean show) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (show) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static boolean IsConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
