/*
 * Groups pending page-load records by a string key in a static concurrent map. A group expires
 * once none of its records has an age in [0, MAX_AGE_MS). addPage builds the groups.
 * collectExpired merges each expired group into one type-3 record, removes the group, and returns
 * the merged records that are not slow. getNextPageJson reports the display name from the group
 * keyed by the default page's UUID. Merging copies every trace's units under a new root unit and
 * then rebuilds parent links from how their timestamps nest.
 */
package com.networkbench.agent.impl.data.pagedata;

import androidx.annotation.VisibleForTesting;

import com.networkbench.agent.impl.data.type.PageTrace;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSUnit;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.AgentLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util4.TextHelper;

public class PendingPageCache {

    private static final String TAG = TextHelper.lookupPair("", "");
    private static final String UNIT_NAME = TextHelper.lookupPair("", "");
    /**
     * Public and mutable, in milliseconds. isExpired reads it on every call.
     */
    public static int MAX_AGE_MS = 8000; // timeout

    /**
     * Each group is a CopyOnWriteArraySet, so a loop over a group sees a snapshot even while
     * records are added to it.
     */
    private static Map<String, Set<PageLoadRecord>> pendingPages = new ConcurrentHashMap<String, Set<PageLoadRecord>>();

    @VisibleForTesting
    static public void clear() {
        pendingPages.clear();
    }

    static public String getNextPageJson() {
        try {
            AgentConfig2.logger.log(TextHelper.lookupPair("", "") + pendingPages.size());
            // Needs a default page and at least one group. Otherwise it falls through and returns
            // an empty string.
            if (PageLoadRecord.defaultPage != null && pendingPages.size() > 0) {
                // 获取key对应的数据
                AgentConfig2.logger.log(TextHelper.lookupPair("", ""));
                Set<PageLoadRecord> data = pendingPages.get(PageLoadRecord.defaultPage.getUuid());
                if (data != null && data.size() > 0) {
                    AgentConfig2.logger.log(TextHelper.lookupPair("", ""));
                    // earliestPage picks the record with the smallest span, and its name (from the
                    // trace if set, else the record's name) is returned.
                    PageLoadRecord earliest = earliestPage(data);
                    if (earliest != null) {
                        AgentConfig2.logger.log(TextHelper.lookupPair("", ""));
                        String pageName = getPageName(earliest);
                        AgentConfig2.logger.log(TextHelper.lookupPair("", "") + pageName);
                        return pageName;
                    }
                }
            }
        } catch (Throwable e) {
            AgentConfig2.logger.log(TextHelper.lookupPair("", ""), e);
        }
        // Any failure above is logged and also ends here with an empty string.
        return "";
    }

    static public List<HarvestableArray> collectExpired() {
        List<HarvestableArray> mergedPages = new ArrayList<HarvestableArray>();
        List<String> expiredPages = new ArrayList<String>();

        for (Map.Entry<String, Set<PageLoadRecord>> e : pendingPages.entrySet()) {
            Set<PageLoadRecord> data = e.getValue();
            if (isExpired(data)) {
                // Expired keys are collected and removed after the loop rather than while
                // iterating.
                expiredPages.add(e.getKey().toString());
                PageLoadRecord mergedPage = mergePages(data);
                AgentLog.log(TAG, TextHelper.lookupPair("", ""));
                // A merge gives null only for an empty group. Slow merged records are dropped, but
                // their group is still removed below.
                if (mergedPage != null && !mergedPage.isSlow()) {
                    mergedPages.add(mergedPage);
                }
            }
        }

        for (String key : expiredPages) {
            pendingPages.remove(key);//清理过期的page
        }

        return mergedPages;
    }

    static private List<PageTrace> toPageDataList(Set<PageLoadRecord> pages) {
        //首先将page 添加到pagelist
        List<PageTrace> pageDataList = new ArrayList<PageTrace>();
        if (pages.size() > 0) {
            for (PageLoadRecord p : pages) {
                pageDataList.add(p.getPageData());
            }
        }
        return pageDataList;
    }

    /**
     * Returns the largest start time in the set, or 0 when it is empty. Example: starts 100 and
     * 250 give 250.
     */
    static private long latestStartTime(Set<PageLoadRecord> pages) {
        long latest = 0;
        int size = pages.size();

        if (size > 0) {
            for (PageLoadRecord page : pages) {
                if (latest < page.getStartTime()) {
                    latest = page.getStartTime();
                }
            }
        }
        return latest;
    }

    /**
     * Returns the largest end time, or 0 when the set is empty or every end time is 0. mergePages
     * handles the 0 case.
     */
    static private long latestEndTime(Set<PageLoadRecord> pages) {
        long latest = 0;
        int size = pages.size();

        if (size > 0) {
            for (PageLoadRecord page : pages) {
                if (latest < page.getEndTime()) {
                    latest = page.getEndTime();
                }
            }
        }
        return latest;
    }


    static public void addPage(PageLoadRecord page, String key) {
        // A null record or null key is ignored without error.
        if (page == null || key == null) {
            return;
        }

        if (hasKey(key)) {
            Set<PageLoadRecord> data = pendingPages.get(key);
            data.add(page);
        } else {
            // A new group starts as a one-element copy-on-write set.
            pendingPages.put(key, newPageSet(page));
        }
    }

    static public boolean hasKey(String uuid) {
        return pendingPages.containsKey(uuid) ? true : false;
    }

    static private Set<PageLoadRecord> newPageSet(PageLoadRecord page) {
        Set<PageLoadRecord> data = new CopyOnWriteArraySet<PageLoadRecord>();
        data.add(page);
        return data;
    }

    /**
     * The record with the smallest span gives the page and name, and its span is passed on as
     * startTime. Example: spans 30 and 50, starts 1000 and 1200, ends 1100 and 0 give startTime
     * 30, start 1200, end 1100. The new record receives 1170 and 1070. buildMergedPage gets (30,
     * 1100, 1200), so the root starts at 30, baseTime is 1200 and finishedAt is 1100.
     */
    static public PageLoadRecord mergePages(Set<PageLoadRecord> pages) {


        PageLoadRecord mergedPage = null;
        PageLoadRecord earliest = earliestPage(pages);

        if (earliest != null) {
            applyPageName(earliest);
            long startTime = earliest.getDuration();

            long start = latestStartTime(pages);
            long end = latestEndTime(pages);
            // When no record has an end time, the latest start time is used as the end.
            if (end == 0) {
                end = start;
            }

            //总的pagetrace和pageload
            mergedPage = new PageLoadRecord(3, start - startTime, end - startTime, earliest.getPage(), buildMergedPage(toPageDataList(pages), startTime, end, start));

        }
        return mergedPage;
    }


    /**
     * One record with an age in [0, MAX_AGE_MS) keeps the whole group alive. Example: now 10000
     * and starts 1500 and 3000 give ages 8500 and 7000, and 7000 < 8000, so the group is not
     * expired. A start time in the future counts as expired. An empty set is also expired.
     */
    static private boolean isExpired(Set<PageLoadRecord> data) {
        for (PageLoadRecord p : data) {
            if (System.currentTimeMillis() - p.getStartTime() >= 0 && System.currentTimeMillis() - p.getStartTime() < MAX_AGE_MS) {
                return false;
            }
        }
        return true;
    }

    static private String getPageName(PageLoadRecord page) {
        return page.getName();
    }

    /**
     * Keeps the first record found in iteration order when spans are equal. Returns null for an
     * empty set.
     */
    static private PageLoadRecord earliestPage(Set<PageLoadRecord> data) {
        PageLoadRecord temp = null;
        int size = data.size();

        if (size > 0) {
            for (PageLoadRecord p : data) {
                if (temp == null) {
                    temp = p;
                }
                if (temp.getDuration() > p.getDuration()) {
                    temp = p;
                }
            }
        }
        return temp;
    }

    static private void applyPageName(PageLoadRecord page) {
        page.applyPageName();
    }

    /**
     * Every trace's units go into the new root trace in list order before any parent links are
     * rebuilt, so linkParents sees the full set.
     */
    static private PageTrace buildMergedPage(List<PageTrace> pages, long startTime, long start, long end) {
        PageTrace newPageData = newPageData(startTime, start, end);

        for (PageTrace p : pages) {
            mergeInto(p, newPageData);
        }
        linkParents(newPageData.getUnits(), newPageData.getRootUnit());

        return newPageData;
    }

    /**
     * callType 1 puts the root into linkParents' working set. The UNIT_NAME metric name is how
     * mergeInto recognizes roots built here and skips them.
     */
    static private NBSTraceUnit newTraceUnit(long startTime) {
        NBSTraceUnit unit = new NBSTraceUnit(startTime);
        unit.metricName = UNIT_NAME;
        unit.setUnitThreadWithUIThread();
        unit.segmentType = 0;
        unit.callType = 1;
        unit.nodeType = 2;
        return unit;
    }

    static private PageTrace newPageData(long startTime, long start, long end) {
        NBSTraceUnit rootUnit = newTraceUnit(startTime);
        PageTrace pageData = new PageTrace(rootUnit);

        pageData.setBaseTime(end);
        pageData.setFinishedAt(start);

        return pageData;
    }

    /**
     * Skips units with a null metric name or a synthetic root name. Direct children of the source
     * root are moved under the target root. For a repeated UUID, the first unit copied wins.
     * Afterwards the source root takes the target root's UUID, which changes the source trace.
     * Timers are copied with putAll, so later traces overwrite matching keys.
     */
    static private void mergeInto(PageTrace fromPageData, PageTrace targetPageData) {
        if (fromPageData.getUnits() == null)
            return;
        for (Map.Entry<UUID, NBSUnit> entry : fromPageData.getUnits().entrySet()) {
            if (entry.getValue().metricName != null && !entry.getValue().metricName.equals(UNIT_NAME)) {
                // The UUIDs are compared by reference with ==, so only a unit holding the very
                // same UUID object as the source root matches.
                if (entry.getValue().parentUUID == fromPageData.getRootUnit().myUUID) {
                    entry.getValue().parentUUID = targetPageData.getRootUnit().myUUID;
                }
                if (!targetPageData.getUnits().containsKey(entry.getKey())) {
                    targetPageData.getUnits().put(entry.getKey(), entry.getValue());
                }
            }
        }

        fromPageData.getRootUnit().myUUID = targetPageData.getRootUnit().myUUID;
        targetPageData.getTimers().putAll(fromPageData.getTimers());
    }

    /**
     * For each unit with callType 1, the parent becomes the unit that entered strictly earlier and
     * exits strictly after its entry, choosing the one with the latest entry. That is the closest
     * enclosing unit. Example: root 0–100, A 10–50, B 20–30. B's candidates are root and A, and A
     * entered later, so B's parent is A, and A's parent is root. This takes a quadratic number of
     * comparisons.
     */
    public static void linkParents(Map<UUID, NBSUnit> units, NBSUnit rootUnit) {

        Object[] unitsArray = units.values().toArray();
        List<Object> unitsList = new ArrayList<Object>();

        for (int i = 0; i < unitsArray.length; i++) {
            if (((NBSTraceUnit) unitsArray[i]).callType == 1) {
                unitsList.add(unitsArray[i]);
            }
        }

        for (int i = 0; i < unitsList.size(); i++) {
            NBSUnit temporaryUnit = null;
            for (int j = 0; j < unitsList.size(); j++) {
                if (((NBSUnit) unitsList.get(i)).entryTimestamp > ((NBSUnit) unitsList.get(j)).entryTimestamp) {
                    if (((NBSUnit) unitsList.get(i)).entryTimestamp < ((NBSUnit) unitsList.get(j)).exitTimestamp) {
                        if (temporaryUnit == null) {
                            temporaryUnit = (NBSUnit) unitsList.get(j);
                        } else {
                            if (temporaryUnit.entryTimestamp < ((NBSUnit) unitsList.get(j)).entryTimestamp) {
                                temporaryUnit = (NBSUnit) unitsList.get(j);
                            }
                        }
                    }
                }
            }

            if (temporaryUnit != null) {
                ((NBSUnit) unitsList.get(i)).parentUUID = temporaryUnit.myUUID;
            }
            // When no enclosing unit was found, the unit is attached to the root, unless it is the
            // root itself.
            if (!(((NBSUnit) unitsList.get(i)).parentUUID != null && temporaryUnit != null)) {
                if (!((NBSUnit) unitsList.get(i)).equals(rootUnit)) {
                    ((NBSUnit) unitsList.get(i)).parentUUID = rootUnit.myUUID;
                }
            }
        }
    }

}
