/*
 * Reports app, channel, screen, network and device details to a server. reportDeviceInfo collects
 * build identifiers, channel fields, the app label, screen info, the VPN state from isVpnActive, a
 * device id, a token and a flag into a map. It serializes the map with Gson and sends it through
 * PageLoader.putWithRetry to a looked-up URL. If the success response is JSON with a looked-up
 * field equal to a looked-up value, a GTConfig boolean is set to true; failures are only logged.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.channel.ChannelInfo;
import app.config2.AppConfig;
import app.core.MainApplication;
import json.JsonUtils;
import app.log2.Logger2;
import screen.ScreenUtils;
import app.util4.TextHelper;
import device.DeviceUtils;

public class DeviceReporter {

    /**
     * Whether the active network is a VPN.
     */
    public static boolean isVpnActive(Context context) {
        // The service name is a looked-up string, and the result is cast to ConnectivityManager.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(TextHelper.lookupPair("", ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities caps = null;
            // With no active network the capabilities are null, which reports no VPN.
            caps = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return null != caps && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Before API 23, the deprecated NetworkInfo type check is used instead.
            return null != info && info.getType() == ConnectivityManager.TYPE_VPN;
        }
    }

    /**
     * Sends app, channel and device info to the server.
     */
    public static void reportDeviceInfo(Activity activity) {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        jsonObject.put(TextHelper.lookupPair("", ""), BuildConfig_.getApplicationId()); // packageName
        jsonObject.put(TextHelper.lookupPair("", ""), BuildConfig_.getVersionCode());

        jsonObject.put(TextHelper.lookupPair("", ""), ChannelInfo.channel);
        jsonObject.put(TextHelper.lookupPair("", ""), ChannelInfo.channelVersion);
        jsonObject.put(TextHelper.lookupPair("", ""), ChannelInfo.channelSuffix);

        String appName = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
        jsonObject.put(TextHelper.lookupPair("", ""), appName);
        jsonObject.put(TextHelper.lookupPair("", ""), ScreenUtils.getScreenInfo(activity));
        jsonObject.put(TextHelper.lookupPair("", ""), ChannelInfo.channelFlavor);
        jsonObject.put(TextHelper.lookupPair("", ""), isVpnActive(activity) ? 1 : 0);
        jsonObject.put(TextHelper.lookupPair("", ""), DeviceUtils.getDeviceId2(MainApplication.getApp()));
        jsonObject.put(TextHelper.lookupPair("", ""), AppConfig.getToken());
        // Sends 1 while the looked-up GTConfig boolean is false, and 0 otherwise.
        int flag = 0;
        if (!GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""))) {
            flag = 1;
        }
        jsonObject.put(TextHelper.lookupPair("", ""), flag);

        Gson gson = new Gson();
        String urlString = TextHelper.lookupPair("", "");
        Log.i(Logger2.TAG, urlString);
        // The body is the map serialized as JSON by Gson. The callback is a raw ResultCallback, so
        // the result arrives as Object and is read through toString.
        new PageLoader(TextHelper.lookupPair("", "")).putWithRetry(activity, urlString, gson.toJson(jsonObject), "", new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.i(Logger2.TAG, TextHelper.lookupPair("", "") + o.toString());
                // Non-JSON responses are only logged. Parse errors are swallowed, so only a
                // matching field changes the GTConfig boolean.
                boolean b = JsonUtils.isJson(o.toString());
                if (b) {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, String s) {
                // Only the second string is logged; errorMsg is not used.
                Logger2.debugWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + s);
            }
        });
    }
}
