/*
 * Records a custom action together with its creation time and serializes it for harvest as a
 * four-element JSON array: name, data, attributes, timestamp.
 */
package com.networkbench.agent.impl.useraction;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * 一条自定义事件：名称、附带数据、属性和发生时间
 */
public class ActionRecord extends HarvestableArray {
	private final String name;
	private final String data;
	private final Map<String, Object> attributes;
	/**
	 * Taken at construction, so it marks when the record was made, not when it is serialized.
	 */
	private final long timestamp = System.currentTimeMillis();

	public ActionRecord(String name, String data, Map<String, Object> attributes) {
		this.name = name;
		this.data = data;
		this.attributes = attributes;
	}

	@Override
	public JsonArray asJsonArray() {
		JsonArray array = new JsonArray();
		array.add(new JsonPrimitive(name));
		// Null data becomes an empty string and null attributes an empty object, so the element
		// positions stay fixed.
		array.add(new JsonPrimitive(data == null ? "" : data));
		array.add(attributes == null ? new JsonObject() : new Gson().toJsonTree(attributes));
		array.add(new JsonPrimitive(timestamp));
		return array;
	}
}
