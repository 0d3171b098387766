/*
 * Builds the positional JSON array for one network action, with times given as offsets from
 * baseTime and the other ActionData fields appended in a fixed order that the reader relies on by
 * index. asJsonArray returns null instead of a partial array when the start would fall before
 * baseTime or when any getter throws, so callers must handle null.
 */
package com.networkbench.agent.impl.anr;

import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

public class ActionTimingArray extends HarvestableArray {
	private static Logger2 log = LoggerFactory.getLogger();
	private ActionData actionData;
	/**
	 * Reference point subtracted from both start and end, so the array carries offsets rather than
	 * absolute timestamps.
	 */
	private long baseTime;
	private long endTime;

	public ActionTimingArray(ActionData actionData, long baseTime, long endTime) {
		this.actionData = actionData;
		this.baseTime = baseTime;
		this.endTime = endTime;
	}

	@Override
	public JsonArray asJsonArray() {
		com.google.gson.JsonArray result = new com.google.gson.JsonArray();

		try {
			long totalTime = actionData.getTotalTime();
			// The action's timestamp marks its end, so subtracting its duration gives its start;
			// e.g. timestamp 5000, totalTime 300 and baseTime 4000 give 700, while baseTime 4800
			// gives -100 and the action is dropped.
			long actionStartTime = actionData.getTimestamp() - totalTime
					- baseTime;
			if (actionStartTime < 0) {
				return null;

			}
			result.add(new JsonPrimitive(actionStartTime));
			long actionEndTime = endTime - baseTime;
			result.add(new JsonPrimitive(actionEndTime));

			// Null strings are written as empty strings so every slot stays present and later
			// indices do not shift.
			String url = actionData.getUrl() != null ? actionData.getUrl() : "";
			result.add(new JsonPrimitive(url));
			String param = actionData.getUrlParams() == null ? ""
					: actionData.getUrlParams();
			result.add(new JsonPrimitive(param));
			// The method is sent as its enum ordinal, so reordering the enum constants changes the
			// output; a null method throws here and the catch returns null.
			int method = actionData.getRequestMethod().ordinal();
			result.add(new JsonPrimitive(method));
			String ip = actionData.getIP() == null ? "" : actionData.getIP();
			result.add(new JsonPrimitive(ip));
			int t1 = actionData.getTime_to_dns();
			result.add(new JsonPrimitive(t1));
			int t2 = actionData.getTime_to_connect();
			result.add(new JsonPrimitive(t2));
			int t3 = actionData.getTime_first_package();
			result.add(new JsonPrimitive(t3));
			int t4 = actionData.getTime_ssl_handshake();
			result.add(new JsonPrimitive(t4));

			int statusCode = actionData.getStatusCode();
			result.add(new JsonPrimitive(statusCode));
			int errCode = actionData.getErrorCode();
			result.add(new JsonPrimitive(errCode));
			long sendLen = actionData.getBytesSent();
			result.add(new JsonPrimitive(sendLen));
			long rcvLen = actionData.getBytesReceived();
			result.add(new JsonPrimitive(rcvLen));
			String appData = actionData.getAppData() == null ? ""
					: actionData.getAppData();
			result.add(new JsonPrimitive(appData));

			// This slot is appended last and only when the config flag is on, so the array holds
			// 15 or 16 elements.
			if (AgentConfig2.getInstance().isAppDataNewEnabled()) {
				String newAppData = actionData.getAppDataNew() == null ? ""
						: actionData.getAppDataNew();
				result.add(new JsonPrimitive(newAppData));
			}

			return result;
		} catch (Exception e) {
			log.debug(wc.a_2.a("", "") + e);
			return null;
		}
	}
}
