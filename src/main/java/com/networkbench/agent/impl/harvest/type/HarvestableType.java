/*
 * Chooses which JSON form BaseHarvestable.asJson produces.
 */
package com.networkbench.agent.impl.harvest.type;

public enum HarvestableType {
    OBJECT,
    ARRAY
}
