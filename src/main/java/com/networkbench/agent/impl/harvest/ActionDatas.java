/*
 * Collects one cycle's request records in a copy-on-write list, so records can be added from
 * request threads while another thread serializes, and each record becomes one element of the
 * output array.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 本次采集周期内的网络请求数据
 */
public class ActionDatas extends HarvestableArray {
    private final Collection<ActionData> actionDatas = new CopyOnWriteArrayList<ActionData>();

    public void add(ActionData actionData) {
        actionDatas.add(actionData);
    }

    public void remove(ActionData actionData) {
        // Removes only the first element equal to the argument; other equal records stay.
        actionDatas.remove(actionData);
    }

    public Collection<ActionData> getActionDatas() {
        return actionDatas;
    }

    public void clear() {
        actionDatas.clear();
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        // Iterates a snapshot taken when the loop starts, so records added meanwhile wait for the
        // next serialization.
        for (ActionData actionData : actionDatas) {
            array.add(actionData.asJson());
        }
        return array;
    }
}
