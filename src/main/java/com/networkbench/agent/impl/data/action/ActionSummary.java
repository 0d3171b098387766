/*
 * Holds an action's name with its start and end times and renders them as a three-field JSON
 * string.
 */
package com.networkbench.agent.impl.data.action;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

public class ActionSummary {

    private String name = "";
    private int startTime = -1;
    private int endTime = -1;

    /**
     * Times are written as decimal strings, so the defaults give an empty name and "-1" for both
     * times.
     */
    public String toJson() {
        JsonObject result = new JsonObject();
        result.add(TextHelper.lookupPair("", ""), new JsonPrimitive(name));
        result.add(TextHelper.lookupPair("", ""), new JsonPrimitive(String.valueOf(startTime)));
        result.add(TextHelper.lookupPair("", ""), new JsonPrimitive(String.valueOf(endTime)));
        return result.toString();
    }


}
