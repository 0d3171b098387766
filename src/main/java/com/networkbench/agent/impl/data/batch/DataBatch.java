/*
 * Collects harvestable arrays into one batch and turns it into a JSON object. The object holds the
 * header string, two time values from AgentConfig2, the device data, and the arrays under the
 * property named by arrayKey. Arrays are added and removed through a copy-on-write list. Because
 * of that, serializing iterates over a snapshot while other threads change the list.
 */
package com.networkbench.agent.impl.data.batch;

import app.util4.TextHelper;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataBatch extends HarvestableObject {
    /**
     * Each add or remove copies the backing array, so the loop in toJsonArray never throws
     * ConcurrentModificationException.
     */
    public final List<HarvestableArray> arrays = new CopyOnWriteArrayList<HarvestableArray>();

    public String header = "";
    public String arrayKey = "";

    public JsonArray toJsonArray() {
        JsonArray array = new JsonArray();

        for (HarvestableArray harvestableArray : arrays) {
            array.add(harvestableArray.asJson());
        }

        return array;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();
        object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(getHeader()));
        // The base time from config is written as-is, beside the current clock converted through
        // convertTime on the next line.
        object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Long.valueOf(AgentConfig2.getInstance().getBaseTime())));
        object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Long.valueOf(AgentConfig2.getInstance().convertTime(System.currentTimeMillis()))));
        object.add(TextHelper.lookupPair("", ""), NBSAgent.getDeviceData().asJson());
        // arrayKey is used as the property name exactly as set.
        object.add(arrayKey, toJsonArray());
        return object;
    }

    public void removeArray(HarvestableArray array) {
        this.arrays.remove(array);
    }

    public void clear() {
        arrays.clear();
    }

    /**
     * Any exception from the add is logged instead of thrown, so a caller cannot tell whether the
     * array was stored.
     */
    public void addArray(HarvestableArray tmpArrays) {
        try {
            arrays.add(tmpArrays);
        } catch (Exception e) {
            AgentLog.config(TextHelper.lookupPair("", "") + e);
        }
    }

    private String getHeader() {
        return header;
    }


    /**
     * Counts arrays, not the elements inside them.
     */
    public int count() {
        return arrays.size();
    }

    public List<HarvestableArray> getArrays() {
        return arrays;
    }

}
