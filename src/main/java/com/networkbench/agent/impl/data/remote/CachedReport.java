/*
 * Builds two report shapes that share a tag and the device data. asJsonObject serializes the
 * in-memory PluginData items. asJsonReport instead reads Base64-encoded JSON arrays back from a
 * CrashStoreImpl and merges them into one array. The store is created lazily by ensureCache, so
 * loadCachedItems and flushCache work without any setup call. Clearing in-memory items and
 * flushing the store are separate operations.
 */
package com.networkbench.agent.impl.data.remote;

import android.content.Context;

import app.util4.TextHelper;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.crash.CrashStoreImpl;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentException;
import com.networkbench.agent.impl.util.Base64Util;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CachedReport extends HarvestableObject {

    /**
     * Copy-on-write list, so itemsAsJson iterates a snapshot even while addItem runs on another
     * thread.
     */
    public final List<HarvestableObject> items = new CopyOnWriteArrayList<HarvestableObject>();
    /**
     * Stays null until ensureCache builds it from the application Context held by AgentConfig2.
     */
    private CrashStoreImpl cache;

    private JsonArray itemsAsJson() {
        JsonArray array = new JsonArray();
        for (HarvestableObject harvestableObject : items) {
            array.add(harvestableObject.asJson());
        }

        return array;
    }

    private JsonArray loadCachedItems() throws AgentException {
        ensureCache();
        // Only the stored values are used; their keys are ignored.
        List<String> crashCache = new ArrayList<String>(cache.getAll().values());
        // An empty store raises AgentException, so asJsonReport fails rather than returning an
        // empty array.
        if (crashCache.size() <= 0) {
            throw new AgentException(TextHelper.lookupPair("", ""));
        }

        JsonArray jsonArray = parseItems(crashCache);
        return jsonArray;
    }

    private void ensureCache() {
        if (cache == null) {
            Context context = AgentConfig2.getInstance().getContext();
            cache = new CrashStoreImpl(context, TextHelper.lookupPair("", ""));
        }
    }


    public void addItem(PluginData data) {
        // Logs the item's JSON before storing it, so the plugin's asJsonObject runs here as well
        // as at serialization.
        AgentConfig2.LOGGER.debug(TextHelper.lookupPair("", "") + data.asJsonObject().toString());
        items.add(data);
    }


    @Override
    synchronized public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();
        object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(TextHelper.lookupPair("", "")));
        object.add(TextHelper.lookupPair("", ""), NBSAgent.getDeviceData().asJsonArray());
        object.add(TextHelper.lookupPair("", ""), itemsAsJson());

        AgentLog.error(TextHelper.lookupPair("", "") + object.toString());
        return object;

    }


    /**
     * Clears only the persistent store; in-memory items remain until clearItems or reset.
     */
    public void flushCache() {
        ensureCache();
        cache.clear();
    }

    public JsonObject asJsonReport() throws AgentException {
        JsonObject object = new JsonObject();
        object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(TextHelper.lookupPair("", "")));
        object.add(TextHelper.lookupPair("", ""), NBSAgent.getDeviceData().asJsonArray());
        // May throw AgentException when nothing is stored, leaving the partly built object unused.
        object.add(TextHelper.lookupPair("", ""), loadCachedItems());

        return object;
    }

    /**
     * Each entry is Base64-decoded and parsed, and its array elements are appended to one flat
     * result. For example, entries holding [a,b] and [c] give [a,b,c]. An entry that fails to
     * decode or parse, or is not an array, is logged and skipped while the rest are kept.
     */
    public JsonArray parseItems(List<String> items) {
        JsonArray jsonArray = new JsonArray();
        for (String str : items) {
            try {
                String decodeStr = Base64Util.decode(str);
                AgentConfig2.LOGGER.debug(TextHelper.lookupPair("", "") + decodeStr);
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(decodeStr);
                // getAsJsonArray throws IllegalStateException for a non-array element; the catch
                // below handles it.
                jsonArray.addAll(element.getAsJsonArray());

            } catch (Throwable e) {
                AgentConfig2.LOGGER.debugThrowable(TextHelper.lookupPair("", ""), e);
            }
        }

        return jsonArray;
    }

    public void clearItems() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    /**
     * Only the in-memory items are cleared; the stored cache stays intact.
     */
    public void reset() {
        clearItems();
    }
}
