package com.libs.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 保存已打开的 Activity，栈顶为当前 Activity。
 */
public class AppActivities {
    private static AppActivities singleton;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppActivities getSingleton() {
        if (singleton == null) {
            singleton = new AppActivities();
        }
        return singleton;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public boolean isStackActivity(Activity activity) {
        return activityStack.contains(activity);
    }

    /**
     * 关闭除类名为 simpleName 的 Activity 以外的全部 Activity；simpleName 为 null 时全部关闭。
     */
    public void popAllActivityExceptOne(String simpleName) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (simpleName == null || !activity.getClass().getSimpleName().equals(simpleName)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        popAllActivityExceptOne(null);
    }
}
