/*
 * A broadcast receiver that reports connectivity to a single listener. register attaches it to a
 * context with its intent filter and stores the listener. Each broadcast checks network
 * availability and passes the result on, and unregister detaches it.
 */
package fresh.bone.previously.understand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.network.NetworkUtils;
import app.util4.TextHelper;

public class NetworkStateReceiver extends BroadcastReceiver {
    public IntentFilter intentFilter = new IntentFilter(TextHelper.lookupPair("", ""));
    public NetworkStateListener listener;

    @Override
    public void onReceive(Context c, Intent intent) {
        // The state is queried on each broadcast rather than read from the intent, so the listener
        // always gets the availability at that moment.
        boolean connected = NetworkUtils.isNetworkAvailable(c);
        if (listener != null) {
            listener.onConnectivityChanged(connected);
        }
    }

    public void register(Context c, NetworkStateListener listener) {
        if (intentFilter != null)
            c.registerReceiver(this, intentFilter);
        this.listener = listener;
    }

    public void unregister(Context c) {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // calling this twice or before register does no harm.
        try {
            c.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // the receiver was not registered
        }
    }

    public interface NetworkStateListener {
        void onConnectivityChanged(boolean connected);
    }
}
