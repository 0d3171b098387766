/*
 * Takes a single snapshot in the constructor, using the context held by AgentConfig2, so later
 * network changes do not reach an existing object. Only carrier, connection name and network type
 * are filled from the system. Latitude and longitude keep their default 0.0, because nothing here
 * assigns them. asJsonArray writes the five values at fixed positions: carrier, connection name,
 * network type, latitude, longitude.
 */
package com.networkbench.agent.impl.harvest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

/**
 * 设备当前的运营商、联网方式与位置
 */
public class DeviceData extends HarvestableArray {
    private String carrier = "";
    private String connectType = "";
    private int networkType;
    private double latitude;
    private double longitude;

    public DeviceData() {
        Context context = AgentConfig2.getInstance().getContext();
        // With no context the object keeps its defaults: empty strings, network type 0 and
        // coordinates of 0.0.
        if (context == null) {
            return;
        }
        // Each system query has its own try block, so a failure in telephony, such as a missing
        // service or permission, still lets the connection name be read.
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                // asJsonArray still guards against a null operator name, so any value returned
                // here is safe to write.
                carrier = telephony.getNetworkOperatorName();
                networkType = telephony.getNetworkType();
            }
        } catch (Throwable ignored) {
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the info is null and connectType stays empty.
            NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            if (info != null) {
                connectType = info.getTypeName();
            }
        } catch (Throwable ignored) {
        }
    }

    public String getCarrier() {
        return carrier;
    }

    public String getConnectType() {
        return connectType;
    }

    /**
     * Returns the raw TelephonyManager network type code read at construction, or 0 when none was
     * read.
     */
    public int getNetwrokType() {
        return networkType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(carrier == null ? "" : carrier));
        array.add(new JsonPrimitive(connectType == null ? "" : connectType));
        array.add(new JsonPrimitive(networkType));
        array.add(new JsonPrimitive(latitude));
        array.add(new JsonPrimitive(longitude));
        return array;
    }
}
