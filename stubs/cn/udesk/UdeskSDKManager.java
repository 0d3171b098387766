/*
 * Stand-in for the Udesk customer-service SDK (cn.udesk, not served by the registry here): a service
 * with no server behind it; only the members that the project calls.
 */
package cn.udesk;

import android.content.Context;

public class UdeskSDKManager {

    public static UdeskSDKManager instance = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
    }
}
