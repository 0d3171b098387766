/*
 * Wraps the app's server requests for account, device, list and database data. Each request method
 * builds its payload (a request object's toParams, a JSONObject, or the shared params map),
 * creates a new PageLoader, and sends with one of its retry methods. An anonymous ResultCallback
 * then checks the raw reply before passing a result to the caller's callback. Many methods clear
 * and refill the one params field before sending, so a payload built from it holds only what that
 * method put in. toResult and parseResultOf turn a reply into an OrderList whose errorMessage
 * decides success or failure.
 */
package account.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.config2.AppConfig;
import app.core.MainApplication;
import app.channel.ChannelInfo;
import app.log2.Logger2;
import app.util4.TextHelper;
import app.config4.BuildFlags;

import card.find.genetic.hot.BaseRequest;

import channel.detail.where.job.DatabaseConstants;

import orders.OrderList;

import client.intention.tank.weigh.LimitRequest;

import account.ConfigCenter;
import account.ContextResolver;
import account.PageLoader;
import account.ResultCallback;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.google.gson.Gson;

import despite.tale.straight.give.TimeStatRequest;

import device.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import json.ItemParser;

import large.associate.slice.passage.CompanyRequest;

import love.variable.TagRequest;
import love.variable.suffer.TypedLimitRequest;

import json.JsonUtils;
import screen.ScreenUtils;
import trade.TradeService;
import signature.SignatureUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recording.oil.impression.hit.RecordRequest;

/**
 * The only instance state is the params map below; every request method creates its own
 * PageLoader, so loaders are not shared between calls.
 */
public class AccountService {

    // Parses a response into an OrderList; used by the anonymous callbacks
    public static OrderList parseResultOf(AccountService appService, Object object) {

        // Delegates to toResult on the given instance, so this static entry point gives the same
        // result as calling toResult directly. The anonymous callbacks pass AccountService.this
        // because they are inner classes.
        return appService.toResult(object);
    }

    /**
     * Shared request map reused by most methods: each one clears it, then puts its own keys, so
     * its contents reflect only the last method that filled it. As a raw HashMap it holds mixed
     * Integer, Long and String values, which PageLoader or Gson serialize later.
     */
    public HashMap params=new HashMap<>();

    // Uploads a file together with the login name and company id
    public void sendWithFile(Context context, String companyId, File file, final ResultCallback callback) {
        // The endpoint and every key and message in this method come from TextHelper.lookupPair
        // rather than literals.
        String url=TextHelper.lookupPair("","");
        String curName="";
        // The login name falls back to an empty string instead of null, so the account and
        // customer number fields are set either way.
        if (!TextUtils.isEmpty(GTConfig.instance().getLoginName())){
            curName=GTConfig.instance().getLoginName();
        }
        // Account and customer number both carry the same login name; only the company id comes
        // from the caller. toParams turns this request into the form fields sent with the file.
        CompanyRequest item1 = new CompanyRequest();
        item1.setAccount(curName);
        item1.setCustomerNo(curName);
        item1.setCompanyId(companyId);
        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        // uploadWithRetry sends the file together with the request fields. The inner callback
        // adapts the raw reply before anything reaches the caller.
        preDownloadFileAsync.uploadWithRetry(context, url, item1.toParams(), file, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Logger2.debug(TextHelper.lookupPair("", "") + object.toString());
                    String response = object.toString();
                    // Only a reply that passes isValidJson is forwarded, as its String form. Any
                    // other text becomes a failure carrying the fallback message from the asset
                    // config.
                    if (JsonUtils.isValidJson(response)) {
                        if(callback!=null){
                            callback.onSuccess(response);
                        }
                    } else {
                        if(callback!=null){
                            callback.onFailure(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                        }
                    }
                } catch (Exception e) {
                    // A thrown exception, for example from calling toString on a null reply, is
                    // reported the same way as invalid JSON: a looked-up call name plus the
                    // configured message.
                    if(callback!=null){
                        callback.onFailure(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                }
            }

            @Override
            public void onFailure(String call, String s) {
                Logger2.debug(TextHelper.lookupPair("", "") + s);
                if(callback!=null){
                    // The transport's own error text is only logged. The caller gets the original
                    // call name but the configured message in place of that text.
                    callback.onFailure(call, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                }
            }
        });

    }

    /**
     * Builds one JSON body from the current name, device id, token, a device description, platform
     * id, version name, channel data, and the caller's name and array, then posts it as JSON
     * rather than as form fields.
     */
    public void reportUserInfo(Activity activity, String name, JSONArray array, final ResultCallback callback) {

        String url=TextHelper.lookupPair("","");
        params.clear();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(TextHelper.lookupPair("", ""), GTConfig.instance().mCurName);
            jsonObject.putOpt(TextHelper.lookupPair("", ""), DeviceUtils.getDeviceId2(MainApplication.getApp()));
            jsonObject.putOpt(TextHelper.lookupPair("", ""), AppConfig.getToken());
            jsonObject.putOpt(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            // The device description joins a looked-up prefix, the OS version, Build.MANUFACTURER
            // and Build.MODEL, with single spaces between the last three.
            jsonObject.putOpt(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "")+ScreenUtils.getOsVersion()+" "+ Build.MANUFACTURER+" "+ Build.MODEL);
            jsonObject.putOpt(TextHelper.lookupPair("", ""), BuildFlags.getPlatformId());
            jsonObject.putOpt(TextHelper.lookupPair("", ""), BuildConfig_.getVersionName());
            jsonObject.putOpt(TextHelper.lookupPair("", ""), ChannelInfo.channel);
            jsonObject.putOpt(TextHelper.lookupPair("", ""), ChannelInfo.channelVersion);
            jsonObject.putOpt(TextHelper.lookupPair("", ""), name);
            // The array is stored as its string form, not as a nested JSON array. A null array
            // throws NullPointerException, which the JSONException handler below does not catch,
            // so it reaches the caller before any request is sent.
            jsonObject.putOpt(TextHelper.lookupPair("", ""), array.toString());

        } catch (JSONException e) {
            // A JSONException only prints its trace. The request still goes out with whatever
            // fields were added before the throw.
            e.printStackTrace();
        }
        // postJsonWithRetry sends the JSONObject built above; the params map cleared earlier is
        // not part of this request.
        new PageLoader(TextHelper.lookupPair("", "")).postJsonWithRetry(activity, url, jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + object.toString());


                if (JsonUtils.isValidJson(object.toString())) {
                    try {
                        JSONObject response = new JSONObject(object.toString());
                        // Success needs the looked-up status field to equal the looked-up success
                        // value. The caller then gets the original reply object, not the parsed
                        // JSONObject.
                        if (response.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                            if (callback != null) {
                                callback.onSuccess(object);
                            }
                        } else {
                            if (callback != null) {
                                // A status mismatch passes two fields read from the server reply
                                // to onFailure as its call name and message, so the server's own
                                // text reaches the caller.
                                callback.onFailure(response.optString(TextHelper.lookupPair("", "")), response.optString(TextHelper.lookupPair("", "")));
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String callName, String t) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);
                if(callback!=null){
                    // Transport failures are passed through unchanged here, unlike sendWithFile,
                    // which replaces the text with the configured message.
                    callback.onFailure(callName, t);
                }
            }
        });
    }

    /**
     * Builds the same request as sendWithFile (login name as account and customer number, plus the
     * company id) but posts it as a form map with no file. Its reply handling matches
     * sendWithFile.
     */
    public void fetchUserInfo(Context context, String companyId, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        String curName="";
        if (!TextUtils.isEmpty(GTConfig.instance().getLoginName())){
            curName=GTConfig.instance().getLoginName();
        }
        CompanyRequest item = new CompanyRequest();
        item.setAccount(curName);
        item.setCustomerNo(curName);
        item.setCompanyId(companyId);
        PageLoader downloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        // postMapWithRetry takes item.toParams() directly, so this method neither reads nor
        // changes the shared params field.
        downloadFileAsync.postMapWithRetry(context, url, item.toParams(), new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Logger2.debug(TextHelper.lookupPair("", "")+object.toString());
                    String response=object.toString();
                    // A valid JSON reply is forwarded as a String. Anything else, or an exception
                    // while reading it, becomes a failure with the configured message.
                    if(JsonUtils.isValidJson(response)){
                        if(callback!=null){
                            callback.onSuccess(response);
                        }
                    }else{
                        if(callback!=null){
                            callback.onFailure(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                        }
                    }
                }catch (Exception e){
                    if(callback!=null){
                        callback.onFailure(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                }

            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null){
                    // The transport text t is only logged; the caller sees the configured message
                    // in its place.
                    callback.onFailure(call, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                }
            }
        });

    }

    /**
     * Turns a raw reply into an OrderList. Callers such as submitCapacity treat a non-empty
     * errorMessage as failure and any other result as success, so each error path below must set
     * errorMessage.
     */
    public final OrderList toResult(Object object) {
        OrderList appResult = new OrderList();
        try {
            String response=object.toString();
            // Text that isn't valid JSON returns at once with the configured message, without
            // trying to parse it.
            if(!JsonUtils.isValidJson(response)) {
                appResult.errorMessage= ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""));
                return appResult;
            }

            JSONObject res = new JSONObject(response);
            // getInt throws if the code field is missing or not numeric. That lands in the catch
            // below and produces the configured message.
            int code = res.getInt(TextHelper.lookupPair("", ""));
            // Code 200 with the list key present is the only success path. A 200 without that key,
            // or any other code such as 500, takes the error branch.
            if (code == 200 && res.has(TextHelper.lookupPair("", ""))) {
                JSONArray listArray = res.optJSONArray(TextHelper.lookupPair("", ""));
                // If the list key holds something other than an array, optJSONArray returns null.
                // The OrderList then stays empty and no error message is set, which callers read
                // as success.
                if (listArray != null) {
                    JsonUtils.fillOrderList(appResult,listArray);
                }
            } else {
                // The server's own message field is preferred; the configured message is used only
                // when that field is absent.
                if(res.has(TextHelper.lookupPair("", ""))){
                    appResult.errorMessage = res.getString(TextHelper.lookupPair("", ""));
                }else{
                    appResult.errorMessage= ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""));
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from fillOrderList leaves the configured message as
            // the error, so callers see a failure instead of a partial list.
            appResult.errorMessage= ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""));
        }
        return appResult;
    }


    // Downloads the local database unless it is already marked synced or present
    public void ensureLocalDatabase(Activity activity) {
        // The sync flag is stored per phone and reads as false when it has never been set.
        boolean isSyncDb = GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), false);
        String loginName = GTConfig.instance().mCurLoginPhone;
        // The download URL is a looked-up base with the current login phone appended.
        String url=TextHelper.lookupPair("","")+loginName;
        params.clear();

        // The file name is the login phone followed by DatabaseConstants.ASSETS_DB, placed in the
        // root directory. syncDatabaseFile builds the same name for its upload.
        String fileName=loginName+ DatabaseConstants.ASSETS_DB;
        File file = new File(GTConfig.instance().getRootDirectory(),  fileName);

        // The download runs only when the flag is unset and the file is missing. If either one
        // holds, the else branch marks the phone as synced without any network call.
        if (!isSyncDb && !file.exists()) {
            PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
            // sendWithRetry saves the download into the root directory under fileName, the same
            // path tested by file.exists() above.
            preDownloadFileAsync.sendWithRetry(activity, GTConfig.instance().getRootDirectory(), fileName, url, "", new ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + object.toString());
                    // The per-phone flag is set only when the success payload equals the looked-up
                    // value. Any other payload leaves the flag unset, so the next call tries the
                    // download again if the file is still missing.
                    if(object.toString().equals(TextHelper.lookupPair("", ""))){
                        GTConfig.instance().setBooleanByPhoneValue(TextHelper.lookupPair("", ""),true);
                    }
                    // TradeService's syncing state is cleared on success, on failure and in the
                    // skip branch, so a caller waiting on it is released whatever the outcome.
                    TradeService.getInstance().setSyncing(false);
                }

                @Override
                public void onFailure(String call, String s) {
                    Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + s);
                    TradeService.getInstance().setSyncing(false);
                }
            });
        }else{
            // A file already on disk also sets the flag. A later call then skips the download even
            // if the file has been removed in the meantime, because the flag check alone is
            // enough.
            GTConfig.instance().setBooleanByPhoneValue(TextHelper.lookupPair("", ""), true);
            TradeService.getInstance().setSyncing(false);
        }
    }

    /**
     * Posts the type and returns an OrderList built from the reply's list. Results reach the
     * caller only while the activity is still running.
     */
    public void fetchItemsByType(final Activity activity,  int type,final ResultCallback callback) {

        String url=TextHelper.lookupPair("","");
        params.clear();
        // The type goes into the shared params map under a looked-up key. postWithRetry below
        // reads that map, so nothing else may refill params between here and that call.
        params.put(TextHelper.lookupPair("", ""),type);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, params,"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {

                // The callback is used only when it is non-null and the activity is non-null and
                // not finishing. Otherwise the reply is dropped without a call to either method.
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    try {
                        String response = object.toString();
                        if (JsonUtils.isValidJson(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                JSONArray listArray = jsonObject.optJSONArray(TextHelper.lookupPair("", ""));
                                OrderList appResult = new OrderList();
                                // A missing or empty list still leads to onSuccess, with an empty
                                // OrderList rather than a failure.
                                if (listArray != null&&listArray.length()>0) {
                                    JsonUtils.fillOrderList(appResult,listArray);
                                }
                                callback.onSuccess(appResult);
                            } else {
                                // A status mismatch sends a looked-up call name with the server's
                                // message field.
                                callback.onFailure(TextHelper.lookupPair("", ""), jsonObject.optString(TextHelper.lookupPair("", "")));
                            }

                        }
                    } catch (JSONException e) {

                    }
                }

            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    callback.onFailure(call, t);
                }
            }
        });

    }

    /**
     * Pages through results for a name. The page number comes from the caller and the page size is
     * fixed.
     */
    public void fetchPagedItems(final Activity activity, String name, final int page, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        params.clear();

        params.put(TextHelper.lookupPair("", ""),name);
        params.put(TextHelper.lookupPair("", ""),page);
        // The page size is fixed at 10 items per request, whatever page is asked for.
        params.put(TextHelper.lookupPair("", ""),10);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, params,"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                if(callback!=null&&activity!=null&&!activity.isFinishing()) {
                    try {
                        String response = object.toString();
                        if (JsonUtils.isValidJson(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            // Either of two looked-up status values counts as success here, while
                            // fetchItemsByType accepts only one.
                            if (jsonObject.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")) || jsonObject.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                JSONArray listArray = jsonObject.optJSONArray(TextHelper.lookupPair("", ""));
                                OrderList appResult = new OrderList();
                                if (listArray != null && listArray.length() > 0) {
                                    // The items sit one level deeper: only the first list element
                                    // is read, and the array inside it is parsed. If that element
                                    // lacks the inner array, getJSONArray throws JSONException,
                                    // which the catch below handles.
                                    JSONObject obj = listArray.getJSONObject(0);
                                    if (obj != null) {
                                        JsonUtils.fillOrderList(appResult, obj.getJSONArray(TextHelper.lookupPair("", "")));
                                    }
                                }
                                // onSuccess runs even when the outer list is missing or empty,
                                // giving the caller an empty OrderList.
                                callback.onSuccess(appResult);

                            } else {
                                callback.onFailure(TextHelper.lookupPair("", ""), jsonObject.optString(TextHelper.lookupPair("", "")));
                            }

                        }
                    } catch (JSONException e) {

                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    callback.onFailure(call, t);
                }

            }
        });

    }

    /**
     * Posts an empty map and hands the caller the raw JSONArray rather than an OrderList. The
     * array is null when the list key is absent, because optJSONArray returns null in that case.
     */
    public void fetchAllItems(final Activity activity, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        // Clearing without adding keys means this request carries no parameters.
        params.clear();

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, params,"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                if(callback!=null&&activity!=null&&!activity.isFinishing()) {
                    try {
                        String response = object.toString();
                        if (JsonUtils.isValidJson(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                JSONArray listArray = jsonObject.optJSONArray(TextHelper.lookupPair("", ""));
                                // Callers of this method receive a JSONArray or null, not the
                                // OrderList type used by the other list methods.
                                callback.onSuccess(listArray);
                            } else {
                                callback.onFailure(TextHelper.lookupPair("", ""), jsonObject.optString(TextHelper.lookupPair("", "")));
                            }

                        }
                    } catch (JSONException e) {

                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    callback.onFailure(call, t);
                }
            }
        });

    }

    /**
     * GETs the detail for one id. Any valid JSON reply is passed on as the original object, with
     * no status check.
     */
    public void fetchDetailById(final Activity activity, String id,final ResultCallback callback) {

        String url=TextHelper.lookupPair("","");
        params.clear();

        // The id is the only entry in the shared map sent with the GET.
        params.put(TextHelper.lookupPair("", ""),id);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.getWithRetry(activity, url, params, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger2.debug(TextHelper.lookupPair("", "") + object.toString());
                if(callback!=null&&activity!=null&&!activity.isFinishing()) {
                    if (JsonUtils.isValidJson(object.toString())) {
                        callback.onSuccess(object);
                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    // Transport failures give the caller the configured message, and only while
                    // the activity is alive.
                    callback.onFailure(call, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                }
            }
        });
    }


    /**
     * Requests items created since startTime, using a TimeStatRequest, and returns the list that
     * ItemParser builds from the reply.
     */
    public void fetchListByTime(final Activity activity, long startTime, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        TimeStatRequest item = new TimeStatRequest();
        item.setCtime(startTime);
        // Logs the endpoint together with the request fields before sending.
        Logger2.debug(TextHelper.lookupPair("", "") + url + item.toParams());

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, item.toParams(),"", new ResultCallback(){
            @Override
            public void onSuccess(Object object) {
                try {
                    Logger2.debug(TextHelper.lookupPair("", "") + object.toString());
                    // parseItems gets the reply text and null as its second argument. A null
                    // result becomes a failure carrying the configured message.
                    List<ItemParser.ParsedItem> listFavor = new ItemParser().parseItems(object.toString(), null);

                    // The activity check runs after parsing, so the reply is parsed even if the
                    // activity has already finished.
                    if(callback!=null&&activity!=null&&!activity.isFinishing()){
                        if (listFavor != null) {
                            callback.onSuccess(listFavor);
                        } else {
                            callback.onFailure(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                        }
                    }

                }catch (Exception ex){
                    // This path checks only that the callback is non-null. An exception during
                    // parsing is therefore reported even after the activity has finished.
                    if(callback!=null){
                        callback.onFailure(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                }

            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(activity!=null&&callback!=null&&activity!=null&&!activity.isFinishing()){
                    // Transport failures reach the caller with the configured message, and only
                    // while the activity is alive.
                    callback.onFailure(call, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                }
            }
        });
    }

    /**
     * Posts startTime and an int limit through LimitRequest, then passes the reply through
     * parseResultOf, so the OrderList's errorMessage decides the outcome.
     */
    public void submitCapacity(final Activity activity, final int itemString, long startTime, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        LimitRequest item=new LimitRequest();
        item.setCtime(startTime);
        item.setLimit(itemString);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, item.toParams(),"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Logger2.debug(TextHelper.lookupPair("", "") + object.toString());
                    // parseResultOf gets the String form of the reply. toResult calls toString on
                    // it again, which returns the same text.
                    OrderList appResult= parseResultOf(AccountService.this,object.toString());

                    if(callback!=null&&activity!=null&&!activity.isFinishing()){
                        // A non-empty errorMessage leads to onFailure with that message. For
                        // example, a code 200 reply containing the list key succeeds, while a
                        // non-JSON reply fails with the configured message.
                        if (appResult.errorMessage.length() > 0) {
                            callback.onFailure(TextHelper.lookupPair("", ""), appResult.errorMessage);
                        } else {
                            callback.onSuccess(appResult);
                        }
                    }

                }catch (Exception ex){
                }

            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    // Transport failures give the caller the configured message while the activity
                    // is alive.
                    callback.onFailure(call, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                }
            }
        });

    }

    /**
     * Posts the current name and the caller's content string as a TagRequest. Any valid JSON reply
     * is forwarded as its String form.
     */
    public void submitCapTag(final Activity activity, final String itemString, final ResultCallback callback) {
        Logger2.errorWithTag(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", "")+itemString);
        // start is read again after postMapWithRetry returns. The logged time therefore covers
        // building and dispatching the request, and includes the server reply only if that call
        // blocks.
        long start=System.currentTimeMillis();
        String url=TextHelper.lookupPair("","");
        String name="";
        // An empty current name is sent as an empty string rather than null.
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)){
            name=GTConfig.instance().mCurName;
        }
        TagRequest item=new TagRequest();
        item.setName(name);
        item.setContent(itemString);

        // Logs the endpoint and the request fields before sending.
        Logger2.debug(TextHelper.lookupPair("", "") + url+TextHelper.lookupPair("", "")+item.toParams().toString());

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postMapWithRetry(activity, url, item.toParams(), new ResultCallback(){
            @Override
            public void onSuccess(Object object) {

                try {
                    String response=object.toString();
                    if(JsonUtils.isValidJson(response)){
                        if(callback!=null){
                            callback.onSuccess(response);
                        }
                    }else{
                        if(callback!=null){
                            // A reply that isn't valid JSON, or an exception while reading it,
                            // gives the caller a looked-up call name and the configured message.
                            callback.onFailure(TextHelper.lookupPair("", ""),  ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                        }
                    }

                }catch (Exception ex){
                    if(callback!=null){
                        callback.onFailure(TextHelper.lookupPair("", ""),  ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                }


            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null){
                    // The transport text is only logged; the caller gets the configured message,
                    // with no activity check.
                    callback.onFailure(call, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                }
            }
        });
        // Logs the elapsed milliseconds since start, measured as explained at the top of this
        // method.
        Logger2.infoWithTag(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", "")+(System.currentTimeMillis()-start));

    }

    /**
     * Posts an empty map and returns an OrderList from the reply's list, accepting either of two
     * status values. It works like fetchPagedItems but reads the list directly instead of a nested
     * first element.
     */
    public void fetchGroupList(final Activity activity, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        params.clear();

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, params,"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                if(callback!=null&&activity!=null&&!activity.isFinishing()) {
                    try {
                        String response = object.toString();
                        if (JsonUtils.isValidJson(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")) || jsonObject.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                JSONArray listArray = jsonObject.optJSONArray(TextHelper.lookupPair("", ""));
                                OrderList appResult = new OrderList();
                                if (listArray != null && listArray.length() > 0) {
                                    JsonUtils.fillOrderList(appResult,listArray);
                                }

                                // A missing or empty list still gives onSuccess with an empty
                                // OrderList.
                                callback.onSuccess(appResult);

                            } else {
                                callback.onFailure(TextHelper.lookupPair("", ""), jsonObject.optString(TextHelper.lookupPair("", "")));
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    // Transport failures pass the original text through while the activity is
                    // alive.
                    callback.onFailure(call, t);
                }
            }
        });

    }

    /**
     * Posts an empty map and forwards the original reply object when the status matches. It does
     * not check the activity's state, so the callback can run after the activity has finished.
     */
    public void fetchServerSettings(final Activity activity, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        params.clear();

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));

        preDownloadFileAsync.postWithRetry(activity, url, params,"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {

                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + object.toString());

                if (JsonUtils.isValidJson(object.toString())) {
                    try {
                        JSONObject response = new JSONObject(object.toString());
                        if (response.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                            if (callback != null) {
                                callback.onSuccess(object);
                            }
                        } else {
                            if (callback != null) {
                                // A status mismatch gives the caller two fields from the server
                                // reply as call name and message.
                                callback.onFailure(response.optString(TextHelper.lookupPair("", "")), response.optString(TextHelper.lookupPair("", "")));
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    public void fetchExchangeRecord(final Activity activity, String id, final ResultCallback callback) {
        // The URL is a looked-up base with the caller's id appended. The body comes from a
        // RecordRequest with no fields set here.
        String url=TextHelper.lookupPair("","")+id;
        BaseRequest item = new RecordRequest();

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, item.toParams(),"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Logger2.debug(TextHelper.lookupPair("", "") + object.toString());
                    // The reply goes through parseResultOf, as in submitCapacity, so a non-empty
                    // errorMessage means failure.
                    OrderList appResult= parseResultOf(AccountService.this,object.toString());

                    if(callback!=null&&activity!=null&&!activity.isFinishing()){
                        if (appResult.errorMessage.length() > 0) {
                            callback.onFailure(TextHelper.lookupPair("", ""), appResult.errorMessage);
                        } else {
                            callback.onSuccess(appResult);
                        }
                    }

                }catch (Exception ex){
                }

            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    callback.onFailure(call, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                }
            }
        });

    }

    /**
     * Appends the id to the URL and posts ctime, types (taken from the sex argument) and limit as
     * a form map. parseResultOf's errorMessage decides the outcome.
     */
    public void requestBrainResult(final Activity activity, String id, int limitString, long startTime,String sex,
                                   final ResultCallback callback) {
        String url=TextHelper.lookupPair("","")+id;
        TypedLimitRequest item = new TypedLimitRequest();
        item.setCtime(startTime);
        item.setTypes(sex);
        // The limit is an int despite its parameter name, and it is stored on the request as
        // given.
        item.setLimit(limitString);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postMapWithRetry(activity, url, item.toParams(), new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Logger2.debug(TextHelper.lookupPair("", "") + object.toString());
                    OrderList appResult= parseResultOf(AccountService.this,object.toString());

                    if(callback!=null&&activity!=null&&!activity.isFinishing()){

                        if (appResult.errorMessage.length() > 0) {
                            callback.onFailure(TextHelper.lookupPair("", ""), appResult.errorMessage);
                        } else {
                            callback.onSuccess(appResult);
                        }
                    }

                }catch (Exception ex){
                }

            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    callback.onFailure(call, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                }
            }
        });
    }


    /**
     * GETs the update information using the platform id and returns a single string field from the
     * reply.
     */
    public void checkUpdate(final Activity activity, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        // The id is final so the inner callback can include it in its log line.
        final int id = BuildFlags.getPlatformId();
        params.clear();

        params.put(TextHelper.lookupPair("", ""),id);



        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.getWithRetry(activity, url, params, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {

                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    try {
                        Logger2.debug(TextHelper.lookupPair("", "") + object.toString());
                        Logger2.log(TextHelper.lookupPair("", "")+id);
                        // The reply is parsed without an isValidJson check. A parse error ends in
                        // the catch below without a callback.
                        JSONObject response = new JSONObject(object.toString());
                        // optInt returns 0 when the field is missing or not numeric, so such a
                        // reply also takes the success branch. optString returns a non-null
                        // default for a missing field.
                        if (response.optInt(TextHelper.lookupPair("", "")) == 0 && response.optString(TextHelper.lookupPair("", "")) != null) {
                            // The caller receives only one looked-up string field, not the whole
                            // reply.
                            callback.onSuccess(response.optString(TextHelper.lookupPair("", "")));
                        } else {
                            // On any other value, two reply fields become the failure's call name
                            // and message.
                            callback.onFailure(response.optString(TextHelper.lookupPair("", "")), response.optString(TextHelper.lookupPair("", "")));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    callback.onFailure(call, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                }
            }
        });
    }

    /**
     * Posts one string parameter and gives the caller the nested JSONObject under a looked-up key.
     * optJSONObject returns null when that key is absent or not an object.
     */
    public void fetchObjectDetail(final Activity activity, String itemString, final ResultCallback callback) {

        String url=TextHelper.lookupPair("","");
        params.clear();

        params.put(TextHelper.lookupPair("", ""),itemString);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, params,"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                if(callback!=null){
                    // The activity state and the JSON validity are both checked inside the
                    // callback-null test. If any check fails, nothing is called back.
                    if(activity!=null&&!activity.isFinishing()&&JsonUtils.isValidJson(object.toString())){

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")+object.toString());
                            JSONObject response = new JSONObject(object.toString());
                            if (response.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                callback.onSuccess(response.optJSONObject(TextHelper.lookupPair("", "")));
                            } else {
                                callback.onFailure(response.optString(TextHelper.lookupPair("", "")), response.optString(TextHelper.lookupPair("", "")));
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    callback.onFailure(call, t);
                }
            }
        });

    }


    /**
     * PUTs a JSON body with the application id, version code, a looked-up constant, the device id
     * and the token. A matching status sets a global flag; there is no caller callback.
     */
    public void uploadDeviceInfo(Activity activity) {

        String url=TextHelper.lookupPair("","");
        params.clear();
        params.put(TextHelper.lookupPair("",""), BuildConfig_.getApplicationId());
        params.put(TextHelper.lookupPair("",""), BuildConfig_.getVersionCode());
        params.put(TextHelper.lookupPair("",""), TextHelper.lookupPair("",""));

        params.put(TextHelper.lookupPair("",""), DeviceUtils.getDeviceId2(MainApplication.getApp()));

        params.put(TextHelper.lookupPair("",""), AppConfig.getToken());
        // Gson turns the map into a string here, so refilling params later does not change this
        // request body.
        String jsonString=new Gson().toJson(params);
        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.putWithRetry(activity, url, jsonString,"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + object.toString());
                if (JsonUtils.isValidJson(object.toString())) {
                    try {
                        JSONObject response = new JSONObject(object.toString());
                        if (response.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("",""))) {
                            // The flag uses the global setBooleanValue, not the per-phone setter
                            // used in ensureLocalDatabase.
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""),true);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                // Failures are only logged; the flag stays as it was.
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);

            }
        });
    }


    /**
     * Posts a looked-up constant, the value 1, the platform id and a resolved login name, then
     * forwards any valid JSON reply as the original object.
     */
    public void fetchLoginStatus(final Activity activity, final ResultCallback callback) {

        String url=TextHelper.lookupPair("","");
        params.clear();

        params.put(TextHelper.lookupPair("",""), TextHelper.lookupPair("",""));
        params.put(TextHelper.lookupPair("",""), 1);

        params.put(TextHelper.lookupPair("",""),BuildFlags.getPlatformId());
        String loginName=GTConfig.instance().getLoginName();
        // prefer the saved phone login info when present
        if(ScreenUtils.getInstance().isPhoneLoginSaved(loginName)){
            // The saved entry is looked up by both login name and last login type, so an entry
            // saved for a different login type is not used.
            int loginType = GTConfig.instance().getLastPhoneLoginType(loginName);
            String phoneLogin = GTConfig.instance().getPhoneLoginInfo(loginName, loginType);
            // An empty saved entry keeps the original login name.
            if(!TextUtils.isEmpty(phoneLogin)){
                loginName=phoneLogin;
            }
        }
        // fall back to the current login phone
        if(TextUtils.isEmpty(loginName)){
            loginName=GTConfig.instance().mCurLoginPhone;
        }
        // Whatever name the steps above produce is the only user identifier in this request.
        params.put(TextHelper.lookupPair("",""), loginName);

        Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") +url);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, params,"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {

                Logger2.debug(TextHelper.lookupPair("", "") + object.toString());

                // Replies are forwarded only while the activity is alive, and only when they are
                // valid JSON.
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    if (JsonUtils.isValidJson(object.toString())) {
                        callback.onSuccess(object);
                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    // Transport failures pass the original text through under the same activity
                    // check.
                    callback.onFailure(call, t);
                }
            }
        });
    }

    // Sends the request together with a signature over its values
    public void submitSignedRequest(final Activity activity, int companyId, long startTime, int industryId, int timeoutValue, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        params.clear();

        params.put(TextHelper.lookupPair("",""),companyId);
        params.put(TextHelper.lookupPair("",""),startTime);

        // expire is the current time in whole seconds, by integer division of the milliseconds by
        // 1000; for example 5,432 ms gives 5.
        long expire=System.currentTimeMillis()/1000L;
        params.put(TextHelper.lookupPair("",""), expire);
        // The 20 is stored as an Integer here and also written into pairValue as the literal "20".
        // Both must change together for the signed text to match the values sent.
        params.put(TextHelper.lookupPair("",""), 20);
        params.put(TextHelper.lookupPair("",""), industryId);

        params.put(TextHelper.lookupPair("",""), timeoutValue);
        // pairValue joins looked-up separators with companyId, timeoutValue, industryId, 20, the
        // expire value read back from params, and startTime, in that order. Changing the order or
        // any value changes the signed bytes.
        String  pairValue = TextHelper.lookupPair("","")+companyId+TextHelper.lookupPair("","")+ timeoutValue +TextHelper.lookupPair("","") + industryId +TextHelper.lookupPair("","") + "20" +TextHelper.lookupPair("","")+params.get(TextHelper.lookupPair("",""))+TextHelper.lookupPair("","")+startTime;

        // getBytes uses the platform default charset. The signature is added after all the values
        // it covers have been put in params.
        params.put(TextHelper.lookupPair("",""), SignatureUtils.sign(pairValue.getBytes()));

        Logger2.debug(TextHelper.lookupPair("", "") + pairValue);
        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, params, "", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // Replies are forwarded as the original object only while the activity is alive,
                // and only when they are valid JSON.
                if(callback!=null&&activity!=null&&!activity.isFinishing()){

                    if (JsonUtils.isValidJson(object.toString())) {
                        callback.onSuccess(object);
                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    callback.onFailure(call, t);
                }
            }
        });
    }

    /**
     * PUTs app and package identity, version, channel data, device id, token, an upload flag, the
     * device signature and an extra config value as JSON. A matching status sets a global flag.
     */
    public void reportInstallInfo(Activity activity) {

        params.clear();

        params.put(TextHelper.lookupPair("",""), TextHelper.lookupPair("",""));

        params.put(TextHelper.lookupPair("",""),BuildConfig_.getApplicationId());
        // The package name comes from ContextResolver's context, so it is read from the running
        // app rather than from BuildConfig_.
        params.put(TextHelper.lookupPair("",""),ContextResolver.getInstance().getContext().getPackageName());

        params.put(TextHelper.lookupPair("",""), BuildConfig_.getVersionCode());
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channel);
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channelVersion);
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channelType);
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channelFlavor);
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channelExtra);

        params.put(TextHelper.lookupPair("",""), DeviceUtils.getDeviceId2(MainApplication.getApp()));
        params.put(TextHelper.lookupPair("",""), AppConfig.getToken());
        // The stored flag decides the number sent: false sends 1 and true sends 0.
        boolean isUpload = GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""));
        if(!isUpload){
            params.put(TextHelper.lookupPair("",""), 1);
        }else{
            params.put(TextHelper.lookupPair("",""), 0);
        }

        // The signature is computed from the activity passed in and sent as another field of the
        // body.
        String signature = ScreenUtils.getDeviceSignature(activity);

        params.put(TextHelper.lookupPair("",""),signature);
        // Reads a looked-up key from ConfigCenter's extraConfig field.
        params.put(TextHelper.lookupPair("",""), ConfigCenter.getInstance().extraConfig.optString(TextHelper.lookupPair("","")));
        Gson gson=new Gson();
        String url=TextHelper.lookupPair("","");
        Log.i(Logger2.TAG, url);
        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        // As in uploadDeviceInfo, the map becomes a JSON string before the PUT, so later changes
        // to params do not affect this request.
        preDownloadFileAsync.putWithRetry(activity, url, gson.toJson(params),"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {

                Log.i(Logger2.TAG, TextHelper.lookupPair("", "") + object.toString());

                if (JsonUtils.isValidJson(object.toString())) {
                    try {
                        JSONObject response = new JSONObject(object.toString());
                        if (response.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("",""))) {
                            // The global flag is set only when the reply's status equals the
                            // looked-up value; failures are only logged.
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""),true);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debugWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);

            }
        });
    }

    /**
     * PUTs the login phone, the caller's action, device and token, app identity, version, channel
     * data, signature and an extra config value. The reply is only logged.
     */
    public void reportLaunchInfo(Activity activity, String action) {

        params.clear();

        params.put(TextHelper.lookupPair("",""), GTConfig.instance().mCurLoginPhone);
        params.put(TextHelper.lookupPair("",""), action);
        params.put(TextHelper.lookupPair("",""), DeviceUtils.getDeviceId2(MainApplication.getApp()));
        params.put(TextHelper.lookupPair("",""), AppConfig.getToken());

        params.put(TextHelper.lookupPair("",""),BuildFlags.getPlatformId());

        params.put(TextHelper.lookupPair("",""),BuildConfig_.getApplicationId());
        // The package name from the running context is sent next to the application id from
        // BuildConfig_.
        params.put(TextHelper.lookupPair("",""),ContextResolver.getInstance().getContext().getPackageName());

        params.put(TextHelper.lookupPair("",""), BuildConfig_.getVersionCode());
        params.put(TextHelper.lookupPair("",""), TextHelper.lookupPair("",""));
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channel);
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channelVersion);
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channelType);
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channelFlavor);
        params.put(TextHelper.lookupPair("",""), ChannelInfo.channelExtra);

        String signature = ScreenUtils.getDeviceSignature(activity);
        // The device signature comes from the activity, as in reportInstallInfo.
        params.put(TextHelper.lookupPair("",""),signature);
        params.put(TextHelper.lookupPair("",""), ConfigCenter.getInstance().extraConfig.optString(TextHelper.lookupPair("","")));

        Log.i(Logger2.TAG, TextHelper.lookupPair("",""));
        Gson gson=new Gson();

        String url=TextHelper.lookupPair("","");
        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.putWithRetry(activity, url, gson.toJson(params),"", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // The try guards the log line: a null reply makes toString throw, and the catch
                // records that at debug level.
                try {
                    Log.i(Logger2.TAG, TextHelper.lookupPair("", "") + object.toString());


                } catch (Exception e) {
                    Logger2.debugWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + e.getMessage());
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debugWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);

            }
        });
    }

    /**
     * GETs the current name, an event type and a message. The reply and any failure only go to the
     * debug log.
     */
    public void reportEvent(Activity activity, int type, String message) {
        String url=TextHelper.lookupPair("","");
        params.clear();
        params.put(TextHelper.lookupPair("",""), GTConfig.instance().mCurName);
        params.put(TextHelper.lookupPair("",""), type);
        params.put(TextHelper.lookupPair("",""), message);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.getWithRetry(activity, url, params, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger2.debug(TextHelper.lookupPair("", "") + object.toString());
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);

            }
        });
    }

    /**
     * GETs the current name, the old and new values and a type. The outcome only goes to the debug
     * log.
     */
    public void reportProfileChange(Activity activity, String oldValue, String newValue, int type) {

        String url=TextHelper.lookupPair("","");
        params.clear();
        params.put(TextHelper.lookupPair("",""), GTConfig.instance().mCurName);
        params.put(TextHelper.lookupPair("",""), oldValue);
        params.put(TextHelper.lookupPair("",""), newValue);
        params.put(TextHelper.lookupPair("",""), type);


        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.getWithRetry(activity, url, params, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger2.debug(TextHelper.lookupPair("", "") + object.toString());
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);

            }
        });
    }


    /**
     * Posts a looked-up constant, the value 1, the platform id, a name and the caller's token,
     * then forwards any valid JSON reply as the original object.
     */
    public void fetchUserProfile(final Activity activity, String token, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        params.clear();

        params.put(TextHelper.lookupPair("",""), TextHelper.lookupPair("",""));
        params.put(TextHelper.lookupPair("",""), 1);

        params.put(TextHelper.lookupPair("",""),BuildFlags.getPlatformId());
        // mCurName is used unless it is empty, in which case the login phone is used. Unlike
        // fetchLoginStatus, no saved phone login is consulted.
        String name = TextUtils.isEmpty(GTConfig.instance().mCurName)?GTConfig.instance().mCurLoginPhone:GTConfig.instance().mCurName;

        params.put(TextHelper.lookupPair("",""), name);
        params.put(TextHelper.lookupPair("",""), token);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        preDownloadFileAsync.postWithRetry(activity, url, params, "", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger2.debug(TextHelper.lookupPair("", "") + object.toString());

                // Replies are forwarded only while the activity is alive, and only when they are
                // valid JSON.
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    if (JsonUtils.isValidJson(object.toString())) {
                        callback.onSuccess(object);
                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.debug(TextHelper.lookupPair("", "") + t);
                if(callback!=null&&activity!=null&&!activity.isFinishing()){
                    callback.onFailure(call, t);
                }
            }
        });
    }

    // Uploads the local database file of the current login phone
    public void syncDatabaseFile(Activity activity, final ResultCallback callback) {
        String url=TextHelper.lookupPair("","");
        params.clear();

        params.put(TextHelper.lookupPair("",""), TextHelper.lookupPair("",""));
        // The file is named after the login phone plus ASSETS_DB, the same name
        // ensureLocalDatabase downloads to.
        String loginName=GTConfig.instance().mCurLoginPhone;
        params.put(TextHelper.lookupPair("",""),loginName);
        params.put(TextHelper.lookupPair("",""),TextHelper.lookupPair("",""));

        String fileName=loginName+DatabaseConstants.ASSETS_DB;
        // The path joins the root directory, a looked-up separator and the file name as one
        // string.
        String filePath=GTConfig.instance().getRootDirectory()+TextHelper.lookupPair("","")+fileName;
        File file=new File(filePath);
        Logger2.errorWithTag(Logger2.TAG,TextHelper.lookupPair("", "")+filePath);

        PageLoader preDownloadFileAsync = new PageLoader(TextHelper.lookupPair("", ""));
        // uploadWithRetry sends the params map together with the file.
        preDownloadFileAsync.uploadWithRetry(activity, url, params, file, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + object.toString());


                if (JsonUtils.isValidJson(object.toString())) {
                    try {
                        JSONObject response = new JSONObject(object.toString());
                        // A matching status forwards the original reply object. Otherwise, two
                        // reply fields become the failure's call name and message.
                        if (response.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("",""))) {
                            if (callback != null) {
                                callback.onSuccess(object);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(response.optString(TextHelper.lookupPair("", "")), response.optString(TextHelper.lookupPair("", "")));
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String call, String t) {
                Logger2.errorWithTag(Logger2.TAG, TextHelper.lookupPair("", "") + t);
                if (callback != null) {
                    // Transport failures pass the original text through, with no activity check.
                    callback.onFailure(call, t);
                }
            }
        });
    }
}
