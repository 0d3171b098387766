/*
 * Base for objects serialized to Gson JSON. The stored type decides whether asJson returns the
 * object form or the array form, and both forms default to empty.
 */
package com.networkbench.agent.impl.harvest.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BaseHarvestable {
    private final HarvestableType type;

    public BaseHarvestable(HarvestableType type) {
        this.type = type;
    }

    public JsonElement asJson() {
        return type == HarvestableType.ARRAY ? asJsonArray() : asJsonObject();
    }

    public JsonObject asJsonObject() {
        return new JsonObject();
    }

    public JsonArray asJsonArray() {
        return new JsonArray();
    }
}
