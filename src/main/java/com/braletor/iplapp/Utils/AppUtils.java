/*
 * Static helpers shared by the screens: switchable log wrappers, a network check, analytics
 * logging of opened screens keyed by the device's Android id, and one common message dialog.
 * showDialog keeps the dialog and its settings in static fields, which dismissDialog also reads.
 */
package com.braletor.iplapp.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.braletor.iplapp.R;

public class AppUtils {
    /**
     * With these defaults only logError writes to the log. Debug and verbose calls do nothing.
     */
    private static boolean debugLogEnabled = false;
    private static boolean errorLogEnabled = true;
    private static boolean verboseLogEnabled = false;
    /**
     * Process-wide tap count that TeamList reads to space out interstitials. It survives activity
     * recreation and resets only when the process restarts.
     */
    public static int clickCounter = 0;
    static Dialog dialog;
    static Context dialogContext;
    static boolean dialogFinishesOnOk;
    private static FirebaseAnalytics firebaseAnalytics;

    public static void logDebug(String TAG, String content) {
        if (debugLogEnabled)
            Log.d(TAG, content);
    }

    public static void logVerbose(String TAG, String content) {
        if (verboseLogEnabled)
            Log.v(TAG, content);
    }

    public static void logError(String TAG, String content) {
        if (errorLogEnabled)
            Log.e(TAG, content);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false. A connection that is still being set up counts as
        // available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    /**
     * Logs a select_content event with the device's Android id as the item id, the given name as
     * the item name and a fixed content type. The analytics instance is fetched again on each
     * call.
     */
    public static void logContentSelected(Context context, String item) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getAndroidId(context));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent("select_content", bundle);
    }

    /**
     * The context must be an Activity. finishOnOk decides whether OK finishes it, and
     * cancelable decides whether back dismisses. Every OK button reads the static fields,
     * so it acts on the latest call's dialog and settings.
     */
    public static void showDialog(final Context context, final String message, final boolean finishOnOk, final boolean cancelable) {
        dialogFinishesOnOk = finishOnOk;
        dialogContext = context;
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.common_dialog_layout);
                // Touching outside never dismisses it. Only back, when cancelable, or a button
                // closes it.
                dialog.setCanceledOnTouchOutside(false);
                TextView messageTV = dialog.findViewById(R.id.message);
                dialog.setCancelable(cancelable);
                messageTV.setText(message);

                RelativeLayout positiveLayout = dialog.findViewById(R.id.positive_layout);
                RelativeLayout negativeLayout = dialog.findViewById(R.id.negative_layout);

                positiveLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (dialogFinishesOnOk) {
                            ((Activity) dialogContext).finish();
                        }
                    }
                });
                // Only the OK button is shown. The negative one is hidden, although it still has a
                // dismiss handler.
                negativeLayout.setVisibility(View.GONE);
                negativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * Closes the last dialog created by showDialog if it is on screen. Does nothing before the
     * first call.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
