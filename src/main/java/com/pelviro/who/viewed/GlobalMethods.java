/*
 * Static helpers that the screens and adapters call with their own Context: a connectivity check,
 * full-screen and native ad loading, an alert dialog and an error log line, a loading dialog, and
 * a dialog that sells ITEM_SKU_1. No state is kept between calls, except that a successful
 * purchase sets Global.IS_INAPP_PURCHASE_BOOLEAN. The tests show that this flag decides whether
 * visited and visitor rows stay blurred. The native ad and purchase helpers cast the Context to
 * Activity, so they need an Activity context.
 */
package com.pelviro.who.viewed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.pelviro.who.viewed.util.IabHelper;
import com.pelviro.who.viewed.util.IabResult;
import com.pelviro.who.viewed.util.Purchase;

/**
 * Helpers shared by the screens and adapters: network check, ads, messages and the purchase
 * dialog.
 */
public class GlobalMethods {

    //request code of the purchase flow
    static final int PURCHASE_REQUEST = 10001;

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network, as the tests force, counts as offline.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    //creates the full screen ad when there is none and loads a new ad into it
    public static InterstitialAd AddingAdmobInterstitial(Context context, InterstitialAd interstitialAd) {
        // Reusing the passed ad lets a caller keep one instance. Each call starts a fresh load
        // either way.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    //native ad of the activity's layout
    public static void AddingAdmobNetive(Context context) {
        // The Context must be an Activity whose current layout holds a view with id adView.
        NativeExpressAdView adView = ((Activity) context).findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    //native ad inside a list row
    public static void AddingAdmobNetive(Context context, View view) {
        NativeExpressAdView adView = view.findViewById(R.id.adView);
        // Rows without an ad keep this view hidden, as the contact list test checks, so it must be
        // made visible here.
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(new AdRequest.Builder().build());
    }

    //shows the user a message
    public static void Log(Context context, String title, String message) {
        // A null button listener means OK only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void Loge(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    /**
     * Returns the dialog unshown; the caller shows and dismisses it. Because it is not cancelable,
     * the back key won't close it.
     */
    public static ProgressDialog Processbardisplay(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    //offers ITEM_SKU_1; buying it starts the purchase flow of the given helper
    public static void PurchaseCustomDialog(final Context context, final IabHelper mHelper) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.purchase_title)
                .setMessage(R.string.purchase_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.purchase_buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // PURCHASE_REQUEST is the request code handed to the flow, and the
                            // last argument is an empty string.
                            mHelper.launchPurchaseFlow((Activity) context, Global.ITEM_SKU_1, PURCHASE_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
                                @Override
                                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                                    // Only success flips the shared flag. A failure leaves the
                                    // flag as it was and shows the result message under the
                                    // purchase-failed title.
                                    if (result.isSuccess()) {
                                        Global.IS_INAPP_PURCHASE_BOOLEAN = true;
                                    } else {
                                        Log(context, context.getResources().getString(R.string.purchase_failed), result.getMessage());
                                    }
                                }
                            }, "");
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            // Reached when the helper already has a flow running; the tap is then
                            // only logged.
                            Loge("in app dialog", e.getMessage());
                        }
                    }
                })
                .show();
    }
}
