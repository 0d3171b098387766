/*
 * A timed user action held as an AsyncAction. It is rejected when its duration is not positive and
 * times out seven seconds after its end time. On execute, it adds itself to the harvest data's
 * event actions. Serialized, it becomes [type, name, duration, duration, flag, params JSON text],
 * with type 1 for custom actions and 0 otherwise.
 */
package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.asyncaction.TraceAction;
import com.networkbench.agent.impl.asyncaction.registry.AsyncAction;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一次用户操作（点击等）从开始到结束的耗时
 */
public class UserAction extends HarvestableArray implements AsyncAction {
    // 结束后等待异步请求完成的时间
    private static final long WAIT_MS = 7000L;

    public Map<String, String> params = new ConcurrentHashMap<String, String>();
    public String name;
    private final int type;
    private final long startTime;
    private long endTime;

    public UserAction(TraceAction action, String name) {
        this(action.getStartTime(), action.getEndTime(), name, false);
    }

    public UserAction(long startTime, long endTime, String name, boolean custom) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.type = custom ? 1 : 0;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        // Returns 0 when the end is not after the start; for example, start 1000 and end 900 give
        // 0.
        return endTime > startTime ? endTime - startTime : 0;
    }

    @Override
    public boolean isTimedOut() {
        // With an end time of 10000, the action times out once the clock passes 17000.
        return System.currentTimeMillis() - endTime > WAIT_MS;
    }

    @Override
    public boolean shouldDiscard() {
        // A zero duration, which includes an end at or before the start, means the action is never
        // registered.
        return getDuration() <= 0;
    }

    @Override
    public void execute() {
        Harvest.getInstance().getHarvestData().getNbsEventActions().addUserAction(this);
    }

    @Override
    public void onEvent(long timestamp, String className) {
    }

    @Override
    public JsonArray asJsonArray() {
        long duration = getDuration();
        // Only a duration strictly above the configured slow threshold sets SLOW (4); a duration
        // equal to the threshold gives 0.
        int flag = duration > Harvest.getInstance().getConfiguration().getSlowUserActionThreshold()
                ? ActionFlag.SLOW.getValue() : ActionFlag.NONE.getValue();
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(type));
        array.add(new JsonPrimitive(name));
        array.add(new JsonPrimitive(duration));
        // The duration is written twice, in the third and fourth slots.
        array.add(new JsonPrimitive(duration));
        array.add(new JsonPrimitive(flag));
        // Params are written as one JSON string, not as a nested object.
        array.add(new JsonPrimitive(new Gson().toJson(params)));
        return array;
    }

    public enum ActionFlag {
        NONE(0),
        FAILURE(1),
        ERROR(2),
        SLOW(4);

        private final int value;

        ActionFlag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
