/*
 * Reports device connectivity through the ConnectivityManager active-network info. The checks can
 * use a passed Context or the activity that AppActivities reports as current. checkNetworkOrPrompt
 * also hands an offline message to showNetworkDialog.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.libs.base.AppActivities;

import app.util4.TextHelper;
import hyh.ph.bn.R;
import texttransform.TextTransformer;

public class NetworkUtils {

    // Get a simple number for how the device is connected to the internet
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(TextHelper.lookupPair("", ""));
        if (connectivityManager == null) {
            return 0;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        int result = 0;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                result = 2; // WiFi
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                result = 1; // Mobile data
            }
            Log.e(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + result);
        }
        return result;
    }

    // Check the network from the current screen and hand a message to showNetworkDialog if offline
    public static boolean checkNetworkOrPrompt() {
        Activity activity = AppActivities.getSingleton().currentActivity();
        // With no current activity this returns false without prompting. The other
        // current-activity checks treat that same case as online.
        if (activity == null) {
            return false;
        }

        boolean isOnline = isNetworkAvailable(activity);
        if (!isOnline) {
            // The message comes from a string resource run through TextTransformer.
            showNetworkDialog(activity, TextTransformer.transform(activity.getString(R.string.network_msg)));
        }
        return isOnline;
    }

    // Returns true if the device has an internet connection
    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as online, so isCurrentActivityOnline returns true when no
        // activity is current.
        if (context == null) {
            return true;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(TextHelper.lookupPair("", ""));
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        // Both flags must hold: a network that is available but not yet connected counts as
        // offline.
        return info.isConnected() && info.isAvailable();
    }

    // Check if the current screen has network access
    public static boolean isCurrentActivityOnline() {
        return isNetworkAvailable(AppActivities.getSingleton().currentActivity());
    }

    /**
     * isConnected and isAvailable both give the same current-activity result; neither checks only
     * its named flag.
     */
    public static boolean isConnected() {
        return isCurrentActivityOnline();
    }

    public static boolean isAvailable() {
        return isCurrentActivityOnline();
    }

    public static void showNetworkDialog(Activity activity, String title) {
    }
}
