/*
 * Collects WebView timing entries and serializes them into one JSON array whose elements are each
 * entry's own JSON array.
 */
package com.networkbench.agent.impl.webview.timing;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一组 WebView 计时记录
 */
public class TimingEntryList extends HarvestableArray {
    /**
     * CopyOnWriteArrayList lets asJsonArray iterate a snapshot while other threads add or clear,
     * without ConcurrentModificationException.
     */
    private final List<HarvestableArray> entries = new CopyOnWriteArrayList<HarvestableArray>();

    public void add(HarvestableArray entry) {
        entries.add(entry);
    }

    public void clear() {
        entries.clear();
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        // Entries appear in insertion order, and an empty list gives an empty array.
        for (HarvestableArray entry : entries) {
            array.add(entry.asJsonArray());
        }
        return array;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
