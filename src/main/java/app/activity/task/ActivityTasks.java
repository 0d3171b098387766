/*
 * Keeps a per-account record of activity tasks and claims their rewards from the server. Task
 * flags and accumulated values live in one JSON object, saved through GTConfig under the name held
 * in mActivityTaskData, and read back by isTaskDone and getTaskValue. The request methods check
 * that record or a per-phone GTConfig boolean first, submit through AccountApi, and on success or
 * on one failure code write the flag back so later calls skip the network. refreshTaskData
 * rebuilds the store name from the current time and login phone, so which record every read and
 * write touches depends on when it last ran. The rest formats countdowns, builds a Monday-first
 * week list and maps task types and levels to icons and names.
 */
package app.activity.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import account.ConfigCenter;
import account.ResultCallback;
import app.account2.AccountApi;
import app.core.MainApplication;
import app.image2.ImageLoader;
import app.log2.Logger2;
import app.util4.TextHelper;
import channel.detail.where.job.LegitimateTo;
import com.base.common.GTConfig;
import date.DateUtils;
import model.Order;
import orders.OrderList;
import time.TimeFormatter;
import json.JsonUtils;

import hyh.ph.bn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static helpers; it holds no state of its own, and all shared state is in GTConfig.
 */
public class ActivityTasks {
    /**
     * Task keys resolved once at class load; taskKeyA is the flag requestLoginReward checks before
     * it calls the server.
     */
    public static final String taskKeyA = TextHelper.lookupPair("", "");
    public static final String taskKeyB = TextHelper.lookupPair("", "");
    public static final String taskKeyC = TextHelper.lookupPair("", "");
    public static final String taskKeyD = TextHelper.lookupPair("", "");
    public static final String taskKeyE = TextHelper.lookupPair("", "");
    public static final String taskKeyF = TextHelper.lookupPair("", "");
    public static final String taskKeyG = TextHelper.lookupPair("", "");
    public static final String taskKeyH = TextHelper.lookupPair("", "");

    /**
     * Returns "" whenever tString cannot be converted or parsed, because both exceptions are
     * swallowed and countdown keeps its initial value.
     */
    public static String formatCountdown(String tString) {
        String countdown = "";
        String layout = "";
        tString = DateUtils.convertToLocalTime(tString);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TextHelper.lookupPair("", ""));
        try {
            long endDate = simpleDateFormat.parse(tString).getTime();
            long currentDate = System.currentTimeMillis();
            if (endDate > currentDate) {
                // The time left is split by integer division. For example, 90061000 ms gives day
                // 1, then hour 25 - 24 = 1, min 1501 - 1440 - 60 = 1 and s 90061 - 86400 - 3600 -
                // 60 = 1.
                long diff = endDate - currentDate;
                long day = diff / (24 * 60 * 60 * 1000);
                long hour = diff / (60 * 60 * 1000) - day * 24;
                long min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
                long s = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
                try {
                    layout = "";
                    // A day part is added only when at least one whole day is left, so under 24
                    // hours the text starts with the hour.
                    if (day > 0) {
                        layout = layout + day + TextHelper.lookupPair("", "");
                    }
                    // Values of 9 or less take a different looked-up prefix before the number than
                    // values of 10 or more, which keeps the units apart.
                    if (hour > 9) {
                        layout = layout + hour;
                    } else {
                        layout = layout + TextHelper.lookupPair("", "") + hour;
                    }
                    if (min > 9) {
                        layout = layout + TextHelper.lookupPair("", "") + min;
                    } else {
                        layout = layout + TextHelper.lookupPair("", "") + min;
                    }
                    if (s > 9) {
                        layout = layout + TextHelper.lookupPair("", "") + s;
                    } else {
                        layout = layout + TextHelper.lookupPair("", "") + s;
                    }
                    countdown = layout + TextHelper.lookupPair("", "");
                } catch (Exception e) {
                }
            } else {
                // An end time equal to or earlier than now gives this fixed text instead of a zero
                // count.
                countdown = TextHelper.lookupPair("", "") + TextHelper.lookupPair("", "");
            }
        } catch (Exception e) {
        }

        return countdown;
    }

    /**
     * Returns at once without a request when activity is null; otherwise submits taskId with
     * submitAmount and, on success, adds newTaskValue to the value stored under key.
     */
    public static void reportTaskProgress(final Activity activity, final String key, final int taskId, final String newTaskValue) {
        if (null == activity) {
            return;
        }
        AccountApi accountApi = new AccountApi(activity);
        accountApi.submitAmount(taskId, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = (String) response;
                Logger2.error(TextHelper.lookupPair("", "") + taskId + TextHelper.lookupPair("", "") + result);
                // Appending happens only after the server accepts, so the stored value counts
                // successful submissions, not attempts.
                String fullTaskValue = appendTaskValue(key, newTaskValue);
                // The contains check means only a value built up from more than one append can
                // reach the split. At least three pieces, such as a third accepted submission for
                // the same key, mark the looked-up flag for task 52 done.
                if (fullTaskValue.contains(TextHelper.lookupPair("", ""))) {
                    String[] progress = fullTaskValue.split(TextHelper.lookupPair("", ""));
                    // 完成
                    if (progress.length >= 3 && taskId == 52) {
                        markTaskDone(TextHelper.lookupPair("", ""));
                    }
                }

            }

            @Override
            public void onFailure(String code, String errorInfo) {
                Logger2.error(TextHelper.lookupPair("", "") + code + TextHelper.lookupPair("", "") + errorInfo);
                // A failure with this one code is treated as completion for task 52 only; all
                // other codes and tasks just log.
                if (taskId == 52 && code.equals(TextHelper.lookupPair("", ""))) {
                    // 完成
                    markTaskDone(TextHelper.lookupPair("", ""));
                }
            }
        });
    }

    // 领取奖励的任务
    public static void requestTaskReward(final Activity activity, final String key, final int taskId) {
        // 如果已经执行过，则不再执行
        if (TextUtils.isEmpty(key) ? true : !isTaskDone(key)) {
            // An empty key always submits and never records anything. A non-empty key submits only
            // while isTaskDone(key) is false, so a repeat call after success does nothing.
            if (null == activity) {
                return;
            }
            AccountApi accountApi = new AccountApi(activity);
            // Nothing marks the key before the reply arrives, so two quick calls can both send a
            // request.
            accountApi.submitAmount(taskId, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    String result = (String) response;
                    // The key is marked done only after the server replies, either with success
                    // here or with the one failure code below.
                    if (!TextUtils.isEmpty(key)) {
                        markTaskDone(key);
                    }
                    Logger2.error(TextHelper.lookupPair("", "") + taskId + TextHelper.lookupPair("", "") + result);
                }

                @Override
                public void onFailure(String code, String errorInfo) {
                    if (code.equals(TextHelper.lookupPair("", "")) && !TextUtils.isEmpty(key)) {
                        markTaskDone(key);
                    }
                }
            });
        }
    }

    // 领取奖励的任务
    public static void requestOneTimeReward(final Activity activity, final String key, final int taskId) {
        // 如果已经执行过，则不再执行
        if (TextUtils.isEmpty(key) ? true : !GTConfig.instance().getBooleanByPhoneValue(key, false)) {
            // Same gate as requestTaskReward, but the flag is a per-phone GTConfig boolean, not an
            // entry in the JSON record, so clearRecord does not reset it.
            if (null == activity) {
                return;
            }
            AccountApi accountApi = new AccountApi(activity);
            // Uses submitCount where requestTaskReward uses submitAmount; the callbacks record
            // completion the same way.
            accountApi.submitCount(taskId, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    String result = (String) response;
                    if (!TextUtils.isEmpty(key)) {
                        GTConfig.instance().setBooleanByPhoneValue(key, true);
                    }
                    Logger2.error(TextHelper.lookupPair("", "") + taskId + TextHelper.lookupPair("", "") + result);
                }

                @Override
                public void onFailure(String code, String errorInfo) {
                    // This failure code still sets the flag, so later calls skip the request as if
                    // it had succeeded.
                    if (code.equals(TextHelper.lookupPair("", "")) && !TextUtils.isEmpty(key)) {
                        GTConfig.instance().setBooleanByPhoneValue(key, true);
                    }
                }
            });
        }
    }

    public static void requestLoginReward(final Activity activity) {
        // Both flags are read before the account type check; only account type 2 goes further.
        final boolean alreadyQueried = GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("",
                ""), false);
        final boolean taskDone = isTaskDone(ActivityTasks.taskKeyA);
        if (GTConfig.instance().getAccountType() != 2) {
            return;
        }
        // 如果已经执行过，则不再执行
        if (alreadyQueried && taskDone) {
            return;
        }
        if (null == activity) {
            return;
        }

        AccountApi accountApi = new AccountApi(activity);
        // On success both flags are written; onFailure is empty, so nothing is recorded and the
        // next call tries again.
        accountApi.refreshAccount(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = (String) response;
                GTConfig.instance().setBooleanByPhoneValue(TextHelper.lookupPair("", ""), true);
                markTaskDone(TextHelper.lookupPair("", ""));
                Logger2.error(TextHelper.lookupPair("", "") + result);
            }

            @Override
            public void onFailure(String code, String errorInfo) {

            }
        });

    }

    // 任务上报工具方法
    public static boolean isTaskDone(String key) {
        // Returns false for an empty, invalid or unparsable store and for a missing key, since
        // optBoolean defaults to false.
        String jsonStr = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                if (JsonUtils.isValidJson(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    return jsonObject.optBoolean(key);
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    public static String getTaskValue(String key) {
        // Returns "" for an empty or invalid store or a missing key; a boolean flag written by
        // markTaskDone comes back as its text form.
        String jsonStr = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                if (JsonUtils.isValidJson(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    return jsonObject.optString(key);
                }
            }
        } catch (JSONException e) {
        }
        return "";
    }

    public static Order createInitialTaskInfo() {
        // Builds a fresh Order of four looked-up fields, two ints and two strings, on every call.
        Order table = new Order();
        table.putInt(TextHelper.lookupPair("", ""), 0);
        table.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        table.putInt(TextHelper.lookupPair("", ""), 1);
        table.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        return table;
    }

    public static void addTasksFromConfig(OrderList list) {
        // Reads a JSON array from the loaded ConfigCenter config and appends it to list through
        // JsonUtils.fillOrders; a missing or empty array leaves list unchanged.
        JSONArray array = ConfigCenter.getInstance().config
                .optJSONArray(TextHelper.lookupPair("", ""));
        if (null != array && array.length() > 0) {
            JsonUtils.fillOrders(list, array);
        }
    }

    public static void addTasksFromConfigAlt(OrderList list) {
        // Same as addTasksFromConfig except for the looked-up config key.
        JSONArray array = ConfigCenter.getInstance().config
                .optJSONArray(TextHelper.lookupPair("", ""));
        if (null != array && array.length() > 0) {
            JsonUtils.fillOrders(list, array);
        }
    }

    public static void addTasksFromConfigBackup(OrderList list) {
        // Same as addTasksFromConfig except for the looked-up config key.
        JSONArray array = ConfigCenter.getInstance().config
                .optJSONArray(TextHelper.lookupPair("", ""));
        if (null != array && array.length() > 0) {
            JsonUtils.fillOrders(list, array);
        }
    }

    public static Bitmap getTaskIcon(int msgType) {
        String nameKey = "";
        // Types outside the listed cases, such as 28 to 49, 63 to 71 or above 72, keep nameKey as
        // "" and pass that to the loader.
        switch (msgType) {
            case 1:
                nameKey = LegitimateTo.fdj_activity_task_item1;
                break;
            case 2:
                nameKey = LegitimateTo.fdj_activity_task_item2;
                break;
            case 3:
                nameKey = LegitimateTo.fdj_activity_task_item3;
                break;
            case 4:
                nameKey = LegitimateTo.fdj_activity_task_item4;
                break;
            case 5:
                nameKey = LegitimateTo.fdj_activity_task_item5;
                break;
            case 6:
                nameKey = LegitimateTo.fdj_activity_task_item6;
                break;
            case 7:
                nameKey = LegitimateTo.fdj_activity_task_item7;
                break;
            case 8:
                nameKey = LegitimateTo.fdj_activity_task_item8;
                break;
            case 9:
                nameKey = LegitimateTo.fdj_activity_task_item9;
                break;
            case 10:
                nameKey = LegitimateTo.fdj_activity_task_item10;
                break;
            case 11:
                nameKey = LegitimateTo.gtg_activity_task_item11;
                break;
            case 12:
                nameKey = LegitimateTo.gtg_activity_task_item12;
                break;
            case 13:
                nameKey = LegitimateTo.gtg_activity_task_item13;
                break;
            case 14:
                nameKey = LegitimateTo.gtg_activity_task_item14;
                break;
            case 15:
                nameKey = LegitimateTo.gtg_activity_task_item15;
                break;
            case 16:
                nameKey = LegitimateTo.gtg_activity_task_item16;
                break;
            case 17:
                nameKey = LegitimateTo.gtg_activity_task_item17;
                break;
            case 18:
                nameKey = LegitimateTo.gtg_activity_task_item18;
                break;
            case 19:
                nameKey = LegitimateTo.gtg_activity_task_item19;
                break;
            case 20:
                nameKey = LegitimateTo.gtg_activity_task_item20;
                break;
            case 21:
                nameKey = LegitimateTo.gtg_activity_task_item21;
                break;
            case 22:
                nameKey = LegitimateTo.gtg_activity_task_item22;
                break;
            case 23:
                nameKey = LegitimateTo.gtg_activity_task_item23;
                break;
            case 24:
                nameKey = LegitimateTo.gtg_activity_task_item24;
                break;
            case 25:
                nameKey = LegitimateTo.gtg_activity_task_item25;
                break;
            case 26:
                nameKey = LegitimateTo.gtg_activity_task_item26;
                break;
            case 27:
                nameKey = LegitimateTo.gtg_activity_task_item27;
                break;

            case 50:
                nameKey = LegitimateTo.gtg_activity_task_item50;
                break;
            case 51:
                nameKey = LegitimateTo.gtg_activity_task_item51;
                break;
            case 52:
                nameKey = LegitimateTo.gtg_activity_task_item52;
                break;
            case 53:
                nameKey = LegitimateTo.ouj_activity_task_item53;
                break;
            case 54:
                nameKey = LegitimateTo.ouj_activity_task_item54;
                break;
            case 55:
                nameKey = LegitimateTo.ouj_activity_task_item55;
                break;
            case 56:
                nameKey = LegitimateTo.ouj_activity_task_item56;
                break;
            case 57:
                nameKey = LegitimateTo.ouj_activity_task_item57;
                break;
            case 58:
                nameKey = LegitimateTo.ouj_activity_task_item58;
                break;
            case 59:
                nameKey = LegitimateTo.ouj_activity_task_item59;
                break;
            case 60:
                nameKey = LegitimateTo.ouj_activity_task_item60;
                break;
            case 61:
                nameKey = LegitimateTo.edf_activity_task_item61;
                break;
            case 62:
                nameKey = LegitimateTo.edf_activity_task_item62;
                break;
            case 72:
                nameKey = LegitimateTo.edf_activity_task_item72;
                break;

        }
        // Loads the bitmap through ImageLoader with the application context, so no activity is
        // needed.
        return ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), nameKey);
    }


    public static int getLevelIcon(int level) {
        // Returns 0 for any level outside 1 to 5, so callers must not pass the result on as a real
        // resource id.
        switch (level) {
            case 5:
                return R.mipmap.rt_activity_level_5;

            case 4:
                return R.mipmap.rt_activity_level_4;

            case 3:
                return R.mipmap.rt_activity_level_3;

            case 2:
                return R.mipmap.rt_activity_level_2;

            case 1:
                return R.mipmap.rt_activity_level_1;

            default:
                return 0;
        }
    }

    public static String getLevelTypeName(int level) {
        switch (level) {
            // default sits on the same branch as case 1, so an unknown level, including 0 or a
            // negative one, gets the level 1 name.
            default:
            case 1:
                return MainApplication.getAppString(R.string.activity_index_level_type1);

            case 2:
                return MainApplication.getAppString(R.string.activity_index_level_type2);

            case 3:
                return MainApplication.getAppString(R.string.activity_index_level_type3);

            case 4:
                return MainApplication.getAppString(R.string.activity_index_level_type4);

            case 5:
                return MainApplication.getAppString(R.string.activity_index_level_type5);
        }
    }

    /**
     * level is unboxed for the call, so a null Integer throws NullPointerException.
     */
    public static String formatIndex(Integer level) {
        return getLevelTypeName(level);
    }

    // 以下为调用方使用的别名
    public static boolean isCompleted(String key) {
        // The four methods below are thin aliases that add no checks of their own.
        return isTaskDone(key);
    }

    public static String getRecord(String key) {
        return getTaskValue(key);
    }

    public static void complete(Activity activity, String key, int taskId) {
        requestTaskReward(activity, key, taskId);
    }

    public static void completeWithExtra(Activity activity, String key, int taskId, String extra) {
        reportTaskProgress(activity, key, taskId, extra);
    }

    public static void clearRecord(String key) {
        // Unlike isTaskDone this skips the isValidJson check; text that fails to parse is caught
        // and nothing is written. An empty store is left as it is.
        String jsonStr = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject object = new JSONObject(jsonStr);
                object.remove(key);
                GTConfig.instance().setStringValue(GTConfig.instance().mActivityTaskData, object.toString());
            }
        } catch (JSONException e) {
        }
    }

    public static Order createWeeklyTaskInfo() {
        // Like createInitialTaskInfo, but with three string fields and one int set to 1.
        Order table = new Order();
        table.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

        table.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        table.putInt(TextHelper.lookupPair("", ""), 1);
        table.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        return table;
    }

    // 专门对应为7天表
    public static void fillWeekTasks(OrderList list, JSONArray array) {
        // Calendar numbers days of the week from Sunday as 1 to Saturday as 7.
        Calendar aCalendar = Calendar.getInstance();
        int dayForWeek = aCalendar.get(Calendar.DAY_OF_WEEK);// 获得当前是星期几
        long time = aCalendar.getTimeInMillis();// 将当前日期的毫秒数赋值给time
        Logger2.error(TextHelper.lookupPair("", "") + dayForWeek);
        // 回到本周一（周日时退回6天）
        time -= (dayForWeek - 2) * 86400000;
        if (dayForWeek == 1) {
            time = aCalendar.getTimeInMillis() - 6 * 86400000;
        }
        // 一周七天数据
        for (int i = 0; i < 7; i++) {
            Calendar calendar = Calendar.getInstance();
            // Each of the seven entries steps forward a fixed 86400000 ms from Monday, keeping the
            // current time of day.
            calendar.setTimeInMillis(time + (86400000 * i));
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            Order info = new Order();
            int day = date;
            info.putInt(TextHelper.lookupPair("", ""), date);
            // Stores DAY_OF_WEEK minus 1, so Sunday is 0 and Monday to Saturday are 1 to 6.
            info.putInt(TextHelper.lookupPair("", ""), calendar.get(Calendar.DAY_OF_WEEK) - 1);
            info.putInt(TextHelper.lookupPair("", ""), 0);
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            // Only the entry for today gets this field set to 1, and not for account type 0.
            if (weekday == dayForWeek) {
                if (GTConfig.instance().getAccountType() == 0) {
                    info.putInt(TextHelper.lookupPair("", ""), 0);
                } else {
                    info.putInt(TextHelper.lookupPair("", ""), 1);
                }
            } else {
                info.putInt(TextHelper.lookupPair("", ""), 0);
            }

            // An entry is flagged 1 when any remote record's local date has the same day of month.
            // Only the day of month is compared, and the first match stops the inner loop.
            if (array != null && array.length() > 0) {
                for (int k = 0; k < array.length(); k++) {
                    JSONObject remote = array.optJSONObject(k);
                    if (null != remote) {
                        // Records whose date field is null, and records whose date fails to parse,
                        // are skipped.
                        if (remote.isNull(TextHelper.lookupPair("", ""))) {
                            continue;
                        }
                        String dateTime = remote.optString(TextHelper.lookupPair("", ""));
                        dateTime = DateUtils.convertToLocalTime(dateTime);
                        Logger2.error(TextHelper.lookupPair("", "") + dateTime);
                        SimpleDateFormat sdf = new SimpleDateFormat(TextHelper.lookupPair("", ""));
                        try {
                            Date dateReal = sdf.parse(dateTime);
                            Calendar nowTime = Calendar.getInstance();
                            nowTime.setTime(dateReal);
                            if (day == nowTime.get(Calendar.DAY_OF_MONTH)) {
                                info.putInt(TextHelper.lookupPair("", ""), 1);
                                break;
                            }
                        } catch (ParseException e) {
                        }
                    }
                }
            }
            list.add(info);
        }
    }


    // 数据时效性
    public static void refreshTaskData() {
        // The store name becomes the formatted current time, a looked-up separator and the current
        // login phone, so it changes whenever the phone or the formatted time changes.
        long nowTime = System.currentTimeMillis();
        final String sNowTime = TimeFormatter.getInstance().formatTime(nowTime);
        GTConfig.instance().mActivityTaskData = sNowTime + TextHelper.lookupPair("", "") + GTConfig.instance().mCurLoginPhone;
        Logger2.error(TextHelper.lookupPair("", "") + GTConfig.instance().mActivityTaskData);
    }

    public static void markTaskDone(String key) {
        // An empty store starts a new object; text that fails to parse throws, which is caught, so
        // nothing is saved.
        String jsonStr = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);
        try {
            JSONObject object = null;
            if (TextUtils.isEmpty(jsonStr)) {
                object = new JSONObject();
            } else {
                object = new JSONObject(jsonStr);
            }
            // put overwrites any earlier value under key, including a string built up by
            // appendTaskValue.
            object.put(key, true);
            GTConfig.instance().setStringValue(GTConfig.instance().mActivityTaskData, object.toString());
        } catch (JSONException e) {
        }
    }

    public static String appendTaskValue(String key, String value) {
        // Joins value onto any existing value under key with a looked-up separator and saves it.
        // For example, stored x plus y becomes x, the separator, then y.
        String jsonStr = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);
        try {
            JSONObject object = null;
            if (TextUtils.isEmpty(jsonStr)) {
                object = new JSONObject();
                object.put(key, value);
            } else {
                object = new JSONObject(jsonStr);
                if (object.has(key)) {
                    String originalValue = object.optString(key);
                    object.put(key, originalValue + TextHelper.lookupPair("", "") + value);
                } else {
                    object.put(key, value);
                }
            }
            GTConfig.instance().setStringValue(GTConfig.instance().mActivityTaskData, object.toString());
            // Returns the full joined value, which is what reportTaskProgress splits; it returns
            // "" if the store cannot be parsed.
            return object.optString(key);
        } catch (JSONException e) {
        }
        return "";
    }

}
