/*
 * Wraps one PageTrace as a page-load row for harvest and also acts as an async action. execute
 * puts the record in the harvest page queue and, if an ActionScheduler exists, passes the trace to
 * it. shouldDiscard drops traces with a non-positive duration or one over 10 s, and isTimedOut
 * uses 7 s since the trace was created. onEvent records one async call the first time an event
 * names this record's class. As in the action record, updateState inside asJsonArray sets the
 * state that hasData and buildToken then read.
 */
package com.networkbench.agent.impl.data.pagedata;

import com.networkbench.agent.impl.asyncaction.ActionScheduler;
import com.networkbench.agent.impl.asyncaction.registry.AsyncAction;
import com.networkbench.agent.impl.data.ActionSummary;
import com.networkbench.agent.impl.data.action.ViewActionTracker;
import com.networkbench.agent.impl.data.type.PageTrace;
import com.networkbench.agent.impl.data.type.SlowStartState;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.StringSanitizer;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

public class PageLoadRecord extends HarvestableArray implements AsyncAction {
    private static final String TAG = TextHelper.lookupPair("", "");
    /**
     * 10 000 ms. isSlow and shouldDiscard both use a strict ">", so a duration of exactly 10 000
     * is neither slow nor discarded.
     */
    private final static long SLOW_THRESHOLD = 10 * 1000;

    private int type;
    private String name;
    private BasePageData page;
    private PageTrace pageData;
    private int state;
    public static BasePageData defaultPage;
    private static final Logger2 logger = LoggerFactory.getLogger();
    /**
     * Makes sure onEvent records its async call at most once per record.
     */
    private boolean finished = false;

    private int updateState() {
        // The configuration computes the state from the trace's duration and base time, and the
        // result is stored for hasState.
        state = Harvest.getInstance().getConfiguration().calcState(pageData.getDuration(), pageData.getBaseTime());
        return state;
    }

    private String buildToken() {

        return hasData() ? StringSanitizer.sanitize(AgentConfig2.getInstance().getSessionId(), false) : "";
    }

    /**
     * With no trace this returns false. When the agent is active it returns true whatever the
     * state is. Otherwise it needs state > 0.
     */
    private boolean hasData() {
        if (this.pageData == null) {
            return false;
        }
        if (AgentConfig2.getInstance().isActive()) {
            return true;
        } else {
            return hasState();
        }
    }

    @Override
    public boolean isTimedOut() {
        // Age is measured from when the trace was created, with a 7 000 ms limit. This is separate
        // from the cache's MAX_AGE_MS.
        return System.currentTimeMillis() - pageData.getCreatedAt() > 7000L;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray returnJsonArray = new JsonArray();
        returnJsonArray.add(new JsonPrimitive(type));
        returnJsonArray.add(new JsonPrimitive(name));

        if (pageData != null) {
            returnJsonArray.add(new JsonPrimitive(pageData.getDuration()));
            returnJsonArray.add(new JsonPrimitive(pageData.getBaseTime()));
        } else {
            // With no trace, zeros fill the duration and base-time slots so the row keeps its
            // fixed layout.
            returnJsonArray.add(new JsonPrimitive(0));
            returnJsonArray.add(new JsonPrimitive(0));
        }

        returnJsonArray.add(new JsonPrimitive(updateState()));
        returnJsonArray.add(new JsonPrimitive(getRecordJson()));
        returnJsonArray.add(new JsonPrimitive(buildToken()));

        if (hasData()) {
            // Type 3 is the type used by merged and copied records. It serializes the trace's
            // trace form instead of its plain JSON.
            if (type == 3) {
                returnJsonArray.add(new JsonPrimitive(pageData.toTraceJson().toString()));
            } else {
                returnJsonArray.add(new JsonPrimitive(pageData.asJson().toString()));
            }

        } else {
            returnJsonArray.add(new JsonPrimitive(""));//该字段应该如何为空？返回一个""
        }

        // Advanced mode appends an empty placeholder, then a summary built from the trace's action
        // count and creation time.
        if (AgentConfig2.getInstance().isAdvancedEnabled()) {
            returnJsonArray.add(new JsonPrimitive(""));
            ActionSummary summary = new ActionSummary(AgentConfig2.getInstance(), pageData.getActionCount(), this.getStartTime());
            returnJsonArray.add(new JsonPrimitive(summary.asJsonObject().toString()));
        }
        return returnJsonArray;
    }


    @Override
    public void execute() {
        // The record is queued for harvest before the scheduler sees its trace. With no scheduler,
        // it is only queued.
        HarvestData.getPageDatas().addArray(this);
        ActionScheduler scheduler = ActionScheduler.getInstance();
        if (scheduler != null) {
            scheduler.enqueue(pageData);
        }
    }

    @Override
    public boolean shouldDiscard() {
        if (pageData.getDuration() <= 0) {
            return true;
        }
        return pageData.getDuration() <= SLOW_THRESHOLD ? false : true;
    }

    public String getRecordJson() {

        if (this.page == null) {
            return "";
        }
        return this.page.toJsonString();
    }

    /**
     * When the trace has a page name, that name becomes the message and the page's name becomes a
     * looked-up constant. Otherwise the record's own name is used as the message. This changes the
     * page object itself, which other records holding the same page also see.
     */
    public void applyPageName() {
        if (pageData.pageName != null) {
            page.setMessage(pageData.pageName);
            page.name = TextHelper.lookupPair("", "");
        } else {
            page.setMessage(name);
        }
    }

    public String getName() {
        if (pageData.pageName != null) {
            return pageData.pageName;
        } else {
            return name;
        }
    }

    public String getRawName() {
        return this.name;
    }

    public BasePageData getPage() {
        return page;
    }

    public PageTrace getPageData() {
        return pageData;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the trace's span, not its duration. PendingPageCache chooses the "earliest" record
     * by this value.
     */
    public long getDuration() {
        return pageData.getSpan();
    }

    public long getStartTime() {
        return pageData.getCreatedAt();
    }

    public long getEndTime() {
        return pageData.getFinishedAt();
    }

    public boolean isSlow() {
        return pageData.getDuration() > SLOW_THRESHOLD;
    }

    private boolean hasState() {
        return state > 0;
    }

    public PageLoadRecord(int type, String name, PageTrace pageData) {
        this.type = type;
        this.name = name;
        this.pageData = pageData;
        this.page = ViewActionTracker.actionInfo;
    }


    @Override
    public void onEvent(long timestamp, String className) {
        // Only the first event whose class name equals this record's name is recorded. Later
        // matches are ignored.
        if (className.equals(name) && !finished) {
            pageData.recordCall(timestamp, TextHelper.lookupPair("", ""), SlowStartState.CallType.ASYNC);
            finished = true;
        }
    }

    /**
     * Used by PendingPageCache.mergePages. The page and trace are stored as given, and the name is
     * a looked-up constant.
     */
    public PageLoadRecord(int type, long startTime, long endTime, BasePageData page, PageTrace pageData) {
        this.type = type;
        this.name = TextHelper.lookupPair("", "");
        this.page = page;
        this.pageData = pageData;
    }

    /**
     * Makes a type-3 record that shares the given record's trace object. Its page is a copy of the
     * tracker's current page, not the given record's page.
     */
    public PageLoadRecord(PageLoadRecord record) {
        this.type = 3;
        this.name = TextHelper.lookupPair("", "");
        this.page = new BasePageData(ViewActionTracker.actionInfo);
        this.pageData = record.pageData;
    }
}
