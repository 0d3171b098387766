/*
 * Tracks user interactions with views and menu items through shared static state and turns them
 * into timed trace actions. The record methods report each interaction to Harvest. When user
 * actions are enabled, they also build currentAction from a page or tagged name plus a view name
 * and submit a TraceAction to the ActionScheduler. endAction finishes that pending action, wraps
 * it with any custom params and registers it. startTimedAction and endTimedAction handle
 * explicitly timed actions through actionQueue, which harvestNextAction drains one entry per call.
 * endAction has an effect only after a record call has set the scheduler and pendingAction.
 */
package com.networkbench.agent.impl.data.action;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.asyncaction.ActionScheduler;
import com.networkbench.agent.impl.asyncaction.ReportableAction;
import com.networkbench.agent.impl.asyncaction.TraceAction;
import com.networkbench.agent.impl.asyncaction.registry.ActionRegistry;
import com.networkbench.agent.impl.crash.CrashRecordManager;
import com.networkbench.agent.impl.data.pagedata.BasePageData;
import com.networkbench.agent.impl.data.pagedata.DefaultPageData;
import com.networkbench.agent.impl.data.type.ActionType2;
import com.networkbench.agent.impl.data.type.SlowStartState;
import com.networkbench.agent.impl.floatbtnmanager.FloatingViewFinder;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.LogUtil;
import com.networkbench.agent.impl.logging.StringUtils;

import app.util4.TextHelper;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ViewActionTracker {

    private static final String logTag = TextHelper.lookupPair("", "");

    /**
     * Looked up once, on the class of the first non-MenuItem item given to wrapAsView, and reused
     * for every later item.
     */
    private static Method textMethod;

    /**
     * Assigned in startTraceAction. endAction returns early while it is null.
     */
    public static ActionScheduler asyncTaskRunner;

    private static final String classPrefix = TextHelper.lookupPair("", "");
    private static final String idPrefix = TextHelper.lookupPair("", "");
    private static final String typePrefix = TextHelper.lookupPair("", "");

    private static final Logger2 log = LoggerFactory.getLogger();

    /**
     * Prefix for named actions, and the fallback name when a view has no tagged name.
     */
    public static String pageName = "";

    /**
     * Replaced by logActionInfo. startTraceAction attaches its uuid to each new TraceAction.
     */
    public static BasePageData actionInfo = new DefaultPageData();

    /**
     * Read once when the class loads. wrapAsView returns null if the context was null at that
     * point.
     */
    private static Context context = AgentConfig2.getInstance().getContext();

    /**
     * Set by startTimedAction, even when recording is disabled, and cleared by endTimedAction.
     */
    public static boolean inAction = false;

    /**
     * Name of the action in progress. Empty means none, and then putCustomParam drops values.
     */
    public static String currentAction = "";

    public static String getCurrentAction() {
        return currentAction;
    }

    /**
     * Joins a prefix, the view id in hex and, if present, the tag's text. A view without an id has
     * id -1, which appears as ffffffff.
     */
    public static String viewIdentifier(View view) {
        if (view == null) {
            return null;
        }

        int id = view.getId();
        String ret = TextHelper.lookupPair("", "") + Integer.toHexString(id);

        Object tag = view.getTag();
        if (null != tag) {
            ret = ret + TextHelper.lookupPair("", "") + tag.toString();
        }

        return ret;
    }

    /**
     * Prefers the non-empty custom tag from getTagValue, then the resource entry name, then the
     * class path of the view and its parents. Throws on a null view instead of returning null.
     */
    public static String resolveViewName(View view) {
        if (view == null) {
            throw new NullPointerException(TextHelper.lookupPair("", ""));
        }
        String viewName = null;
        if (getTagValue(view) == null || TextUtils.isEmpty(getTagValue(view).toString())) {
            viewName = getResourceName(view);
        } else {
            if (getTagValue(view) == null) {
                viewName = null;
            } else {
                viewName = getTagValue(view).toString();
            }
        }

        if (TextUtils.isEmpty(viewName)) viewName = getViewPath(view);

        log.debug(TextHelper.lookupPair("", "") + view.getId() + TextHelper.lookupPair("", "") + viewName);
        return viewName;
    }

    /**
     * Recurses up through ViewGroup parents, joining simple class names from the top down with the
     * looked-up separator. Stops at the first parent that is not a ViewGroup, such as the view
     * root.
     */
    public static String getViewPath(View local_view) {
        if (local_view == null) return "";
        String path_app = local_view.getClass().getSimpleName();

        if (local_view.getParent() == null || !(local_view.getParent() instanceof ViewGroup)) {
            return path_app;
        }

        ViewGroup viewGroup = (ViewGroup) local_view.getParent();
        String parentName = getViewPath(viewGroup);

        return parentName + TextHelper.lookupPair("", "") + path_app;
    }

    //获取设置的控件名称
    public static String getViewTagName(View local_view) {
        // Reads the tag under key 214748366. If it is absent, walks up ViewGroup parents until one
        // has it, returning null when none does. The cast throws if the tag is not a String.
        if (local_view == null) {
            return null;
        }
        String TagName = (String) local_view.getTag(214748366);

        if (TagName == null && local_view.getParent() != null && local_view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) local_view.getParent();
            TagName = getViewTagName(viewGroup);
        }
        return TagName;
    }

    /**
     * Full text of a TextView with no length limit, or an empty string for any other view.
     */
    public static String getViewText(View view) {
        if (null != view && (view instanceof TextView)) {
            return ((TextView) view).getText().toString();
        }
        return "";
    }

    private static String getDescriptionOrText(View view) {
        // Content description wins over TextView text. Each is cut to 50 characters, and empty
        // values count as absent.
        if (view == null) {
            return null;
        }

        String label = truncateText(view.getContentDescription());
        if (null == label) {
            if (view instanceof TextView) {
                label = truncateText(((TextView) view).getText());
            }
        }

        return label;
    }

    /**
     * Null for views without an id. Otherwise starts with a prefix plus the hex id, which is
     * replaced by the resource entry name when the context can resolve it. If that lookup throws,
     * the hex form is kept.
     */
    private static String getResourceName(View view) {
        if (view == null) {
            return null;
        }

        String resourceName = null;

        if (view.getId() != View.NO_ID) {
            resourceName = TextHelper.lookupPair("", "") + Integer.toHexString(view.getId());

            if (AgentConfig2.getInstance().getContext() != null) {
                try {
                    //返回给定 ID 条目的名称
                    resourceName = AgentConfig2.getInstance().getContext().getResources().getResourceEntryName(view.getId());

                } catch (Throwable e) {
                    log.error(TextHelper.lookupPair("", ""));
                }
            }
        }

        return resourceName;
    }

    /**
     * Returns the view itself when it carries the custom tag. Otherwise it asks FloatingViewFinder
     * for a target view and falls back to the original view.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static View findClickableParent(View view) {
        if (getTagValue(view) != null) {
            return view;
        } else {
            View floatingView = FloatingViewFinder.findTargetView(view);
            if (floatingView != null) {
                return floatingView;
            }
        }

        return view;
    }

    /**
     * Uses the nearest tagged name from getViewTagName, otherwise pageName.
     */
    private static String getViewNameOrPage(View view) {
        String pageAction = pageName;
        String viewName = getViewTagName(view);
        if (!TextUtils.isEmpty(viewName)) {
            pageAction = viewName;
        }
        return pageAction;
    }

    /**
     * Null or empty input gives null. Longer text keeps its first 50 characters, so 80 characters
     * become 50.
     */
    private static String truncateText(CharSequence text) {
        if (null == text || text.length() <= 0) {
            return null;
        }

        String description = text.toString();
        if (description.length() > 50) {
            description = description.substring(0, 50);
        }

        return description;
    }

    /**
     * Moves at most one queued action per call into the harvest's event actions. poll removes it
     * from the queue.
     */
    public static void harvestNextAction() {
        if (actionQueue.size() > 0) {
            Harvest.getInstance().getHarvestData().getNbsEventActions().addUserAction(actionQueue.poll());
        }
    }

    /**
     * The most recently submitted trace action. Each record call that starts a trace replaces it,
     * and endAction reads it.
     */
    private static TraceAction pendingAction = null;

    /**
     * The trace unit is named after currentAction, so callers set currentAction first. The action
     * is tagged with the current page data uuid.
     */
    private static void startTraceAction() {
        asyncTaskRunner = ActionScheduler.getInstance();
        NBSTraceUnit traceUnit = new NBSTraceUnit();
        traceUnit.metricName = currentAction;
        traceUnit.unitType = ActionType2.ACTION;
        traceUnit.shouldPushPop = true;
        pendingAction = new TraceAction(traceUnit, actionInfo.getUuid());
        asyncTaskRunner.submit(pendingAction);
    }

    /**
     * Searches only the direct children of a LinearLayout. The first child with a description or
     * text wins; otherwise the result is null.
     */
    public static String getLayoutChildText(View view) {
        if (view == null) {
            return null;
        }
        if (!(view instanceof LinearLayout)) {
            return null;
        }
        String txt = null;
        LinearLayout linearLayout = (LinearLayout) view;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View subView = linearLayout.getChildAt(i);
            txt = getDescriptionOrText(subView);
            if (txt != null) {
                return txt;
            }
        }
        return txt;
    }

    /**
     * Returns quietly unless user actions are enabled and a trace has been started. Finishes the
     * pending action with the current time. A reportable action becomes a UserAction that takes
     * over the collected custom params, and it is registered only when currentAction is not blank.
     * currentAction is reset only on this reportable path.
     */
    public static void endAction() {
        AgentLog.logItem(TextHelper.lookupPair("", ""));
        if (!AgentConfig2.getInstance().isUserActionEnabled()) {
            return;
        }
        if (asyncTaskRunner == null) {
            return;
        }

        if (pendingAction == null) {
            log.info(TextHelper.lookupPair("", ""));
            return;
        }

        asyncTaskRunner.finish(pendingAction, System.currentTimeMillis());

        if (pendingAction instanceof ReportableAction) {
            UserAction ua = new UserAction(pendingAction, getCurrentAction());

            ua.params.putAll(customParams);
            // Clearing after the copy keeps one action's params out of the next action.
            customParams.clear();

            if (!StringUtils.isBlank(currentAction)) {
                LogUtil.debug(logTag, TextHelper.lookupPair("", ""));
                ActionRegistry.instance.add(ua);
            } else {
                LogUtil.debug(logTag, TextHelper.lookupPair("", ""));
            }
        } else {
            log.info(TextHelper.lookupPair("", ""));
            return;
        }

        currentAction = "";
    }

    /**
     * startTimedAction adds only to an empty queue, so that path leaves at most one action
     * waiting.
     */
    public static ConcurrentLinkedQueue<UserAction> actionQueue = new ConcurrentLinkedQueue<UserAction>();

    /**
     * Filled by putCustomParam while an action is active, then moved into the next UserAction by
     * endAction.
     */
    private static Map<String, String> customParams = new CrashRecordManager.ParamMap();


    /**
     * A null view gives a type-based name. Otherwise the order is content description or text,
     * then text from a LinearLayout child, then the resource id name, then the class name.
     * Prefixes mark the id and class forms.
     */
    private static String buildActionName(View view, SlowStartState.ListenerActionType actionType) {
        if (view == null) {
            return typePrefix + actionType.toString();
        }

        String actionName = getDescriptionOrText(view);
        if (actionName == null) {
            actionName = getLayoutChildText(view);
        }

        if (actionName == null) {
            String resourceName = getResourceName(view);
            if (resourceName == null) {
                actionName = classPrefix + view.getClass().getSimpleName();
            } else {
                actionName = idPrefix + resourceName;
            }
        }

        return actionName;
    }

    /**
     * Builds a placeholder View carrying a view id for items that are not views. The id is a
     * MenuItem's toString, or for other objects the text returned by the reflective method.
     * Returns null when no id is obtained, including when the call throws.
     */
    public static View wrapAsView(Object item) {
        if (item == null || context == null) {
            return null;
        }

        String viewId = null;

        if (item instanceof MenuItem) {
            viewId = item.toString();
        } else {
            try {
                if (textMethod == null) {
                    Class<?> cls = item.getClass();
                    String methodName = TextHelper.lookupPair("", "");
                    textMethod = cls.getMethod(methodName);
                }

                if (textMethod != null) {
                    CharSequence seq = (CharSequence) textMethod.invoke(item);
                    if (seq != null) {
                        viewId = seq.toString();
                    }
                }
            } catch (Throwable t) {
            }
        }

        if (viewId == null) {
            return null;
        }

        View view = new View(context);

        NBSAppAgent.setViewId(view, viewId);

        return view;
    }

    /**
     * Reports the interaction whenever enabled is true. Only when user actions are enabled does it
     * set currentAction to pageName, a separator and actionName, and start a trace.
     */
    public static void recordNamedAction(SlowStartState.ListenerActionType listenerActionType, String actionName, boolean enabled) {
        if (enabled) {
            Harvest.addActionAndInteraction(TextHelper.lookupPair("", "") + listenerActionType.name(),
                    actionName, actionName);

            if (!AgentConfig2.getInstance().isUserActionEnabled()) {
                return;
            }

            currentAction = pageName + TextHelper.lookupPair("", "") + actionName;

            logActionInfo(listenerActionType.name(), currentAction, actionName, -1);

            startTraceAction();
        }
    }

    /**
     * When enabled, reports the interaction with a built name and the view identifier. If user
     * actions are also enabled, it names the action from the tagged or page name plus the resolved
     * view name, then starts a trace. If name resolution throws, viewName stays null, and string
     * concatenation writes it as "null".
     */
    public static void recordViewAction(SlowStartState.ListenerActionType listenerActionType, View view, boolean enabled, int x) {
        AgentLog.logItem(TextHelper.lookupPair("", ""));
        if (!enabled) {
            return;
        }

        Harvest.addActionAndInteraction(TextHelper.lookupPair("", "") + listenerActionType.name(),
                buildActionName(view, listenerActionType), viewIdentifier(view));

        if (!AgentConfig2.getInstance().isUserActionEnabled()) {
            return;
        }

        String viewName = null;
        if (view != null) {
            try {
                viewName = resolveViewName(findClickableParent(view));
            } catch (Throwable e) {
            }
        }

        currentAction = getViewNameOrPage(view) + TextHelper.lookupPair("", "") + viewName;

        logActionInfo(listenerActionType.name(), currentAction, getViewText(view), x);

        startTraceAction();
    }


    //开始计时
    public static void startTimedAction(SlowStartState.ListenerActionType listenerActionType, String name, boolean enabled, int x, long startTime) {
        // Set before any check, so even a disabled call marks an action in progress until
        // endTimedAction runs.
        inAction = true;

        if (!enabled) {
            return;
        }

        Harvest.addActionAndInteraction(TextHelper.lookupPair("", "") + listenerActionType.name(),
                name, name);

        if (!AgentConfig2.getInstance().isUserActionEnabled()) {
            return;
        }

        currentAction = name;

        logActionInfo(listenerActionType.name(), currentAction, name, x);

        // A UserAction with end -1 is queued only when the queue is empty. Otherwise this start is
        // not queued.
        if (actionQueue.isEmpty()) {
            UserAction userAction = new UserAction(startTime, -1, name, true);
            actionQueue.offer(userAction);
        }
    }

    //start...end
    public static void endTimedAction(long startTime, long endTime, String name) {
        // Completes the head of the queue only if its start time and name match. The head stays
        // queued for harvestNextAction to pick up.
        if (!AgentConfig2.getInstance().isUserActionEnabled()) {
            return;
        }

        UserAction first = actionQueue.peek();
        if (first != null && first.getStartTime() == startTime && first.name.equals(name)) {
            first.setEndTime(endTime);
        } else {
            new UserAction(startTime, endTime, name, true);
        }

        currentAction = "";

        inAction = false;
    }


    /**
     * Does nothing unless action logging is enabled. When logging is off, actionInfo is not
     * replaced, so startTraceAction reuses the previous page data uuid.
     */
    public static void logActionInfo(String name, String actionAndView, String text, int x) {
        if (!AgentConfig2.getInstance().isActionLoggingEnabled()) {
            return;
        }

        LogUtil.debug(logTag, TextHelper.lookupPair("", "") + name + TextHelper.lookupPair("", "") + actionAndView + TextHelper.lookupPair("", "") + text + TextHelper.lookupPair("", "") + x);
        actionInfo = new BasePageData(name, actionAndView, text, x);

    }


    /**
     * Same as recordViewAction with x of -1.
     */
    public static void recordViewActionDefault(SlowStartState.ListenerActionType listenerActionType, View view, boolean enabled) {
        recordViewAction(listenerActionType, view, enabled, -1);
    }

    /**
     * Values are kept only while currentAction is non-empty.
     */
    public static void putCustomParam(String key, String value) {
        if (!TextUtils.isEmpty(currentAction)) {
            customParams.put(key, value);
        }
    }

    /**
     * Reads the custom tag under key 214748364, returning null for a null view.
     */
    private static Object getTagValue(View v) {
        if (v == null) return null;

        return v.getTag(214748364);
    }

}
