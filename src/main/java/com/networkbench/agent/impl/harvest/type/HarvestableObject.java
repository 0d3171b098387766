/*
 * Fixes the type to OBJECT and forces subclasses to supply asJsonObject, which both asJson and
 * toJsonString use.
 */
package com.networkbench.agent.impl.harvest.type;

import com.google.gson.JsonObject;

public abstract class HarvestableObject extends BaseHarvestable {

    public HarvestableObject() {
        super(HarvestableType.OBJECT);
    }

    @Override
    public abstract JsonObject asJsonObject();

    public String toJsonString() {
        return asJsonObject().toString();
    }
}
