/*
 * Sends the app's account, feedback, comment, list and version requests to the server from an
 * Android screen, and turns each reply into a callback result. Each request method clears the
 * shared params map, fills it from its arguments, config values and device data, and passes it to
 * a new PageLoader for a GET, POST, JSON POST or PATCH with retry. Each reply comes back through
 * an anonymous ResultCallback. That callback drops the reply when the caller's callback or
 * activity is gone or finishing, compares a status field, and forwards either a chosen field or
 * the server's code and message. The list replies go through parseResponse or parseResponseFull,
 * which build an OrderList whose non-empty errorMessage marks failure.
 */
package app.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.ConfigCenter;
import account.PageLoader;
import account.ResultCallback;

import app.callback3.HomeMenuBuilder;
import app.channel.ChannelInfo;
import app.config2.AppConfig;
import app.core.MainApplication;
import app.data.ProductManager;
import app.log2.Logger2;
import app.util4.TextHelper;
import presenter.BaseActivityPresenter;
import device.DeviceUtils;
import click.ClickGuard;
import json.JsonUtils;
import orders.OrderList;
import quote2.QuoteConfigReader;
import screen.ScreenUtils;

/**
 * Holds one params map per instance, and the request methods refill it. The parse helpers stay
 * instance methods so the static parseRankResponse can reach them through a passed-in object.
 */
public class ServerApi extends BaseActivityPresenter {

    /**
     * This class-wide tag is resolved once through TextHelper.lookupPair when the class is
     * initialised.
     */
    public static final String logTag = TextHelper.lookupPair("", "");
    /**
     * This per-instance value comes from TextHelper.lookupPair. Inside checkBindState a parameter
     * of the same name shadows it, so that method sends its argument and not this field.
     */
    public String token = TextHelper.lookupPair("", "");
    /**
     * Every request method reuses this one map and clears it before filling it. The same map
     * object is passed to each loader call, so starting a second request on the same instance
     * refills the object that the first call received.
     */
    public HashMap params;


    public ServerApi() {
        // The map is allocated once here, and the request methods refill it instead of creating
        // their own.
        this.params = new HashMap<>();
    }

    /**
     * Sends feedback text and the user's email, plus one fixed entry and one value from
     * ConfigCenter's config, with a GET with retry. When the status matches, the caller receives a
     * single string field of the reply. Otherwise it receives the reply's own code and message
     * fields.
     */
    public void submitFeedback(Activity activity, String feedback, String userEmail,
                               final ResultCallback callback) {

        String url = TextHelper.lookupPair("", "");
        // Clearing first keeps keys left by an earlier request on this instance out of this one.
        params.clear();
        params.put(TextHelper.lookupPair("", ""), feedback);
        params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        params.put(TextHelper.lookupPair("", ""), userEmail);
        params.put(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", "")));

        // Each request builds a fresh loader. Every method in this class passes true as the second
        // constructor argument.
        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.getWithRetry(activity, TextHelper.lookupPair("", ""), params,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        // Returns early when there is no callback to notify, or when the screen is
                        // absent or finishing, so no result reaches an activity that is closing.
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        // If the body fails the JSON check, the handler ends here and calls
                        // neither onSuccess nor onFailure.
                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")
                                    + data.toString());

                            JSONObject json = new JSONObject(data.toString());
                            // The status comparison decides the outcome: a match forwards one
                            // string field, and anything else forwards the reply's code and
                            // message fields.
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                callback.onSuccess(json.optString(TextHelper.lookupPair("", "")));
                            } else {
                                callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        // The loader's message is only logged here. The caller receives a
                        // different text.
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        // Keeps the loader's error code but replaces its message with a text read
                        // from the asset config.
                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }

    /**
     * Requests one item by id and type with a GET with retry. On success the caller gets a nested
     * JSONObject. optJSONObject returns null for that field when it is absent or not an object, so
     * the caller may receive null.
     */
    public void fetchDetail(Activity activity, String contentId, String contentType, final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        params.clear();
        params.put(TextHelper.lookupPair("", ""), contentId);
        params.put(TextHelper.lookupPair("", ""), contentType);
        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.getWithRetry(activity, TextHelper.lookupPair("", ""), params,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")
                                    + data.toString());

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                // This hands over the nested object itself, not its string form,
                                // so the caller must cast the Object it receives to JSONObject.
                                callback.onSuccess(json.optJSONObject(TextHelper.lookupPair("", "")));
                            } else {
                                callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);

                        if (callback == null
                                || activity == null
                                || activity.isFinishing())
                            return;


                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }

    /**
     * Sends feedback together with an error report and error code, a config string, the device id,
     * the token from AppConfig and a config value. It uses patchWithRetry, which also takes a
     * combined channel and device string besides the URL.
     */
    public void submitWithDevice(Activity activity, String feedback, String errorReport, String errorCode,
                                 String userEmail, final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        params.clear();
        params.put(TextHelper.lookupPair("", ""), feedback);
        params.put(TextHelper.lookupPair("", ""), errorReport);
        params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        params.put(TextHelper.lookupPair("", ""), errorCode);
        // getConfigStringSafe supplies the whole config as one string value for this request.
        params.put(TextHelper.lookupPair("", ""), ConfigCenter.getInstance()
                .getConfigStringSafe());
        // The same device id is read again below for the combined string, so both places carry the
        // same value.
        params.put(TextHelper.lookupPair("", ""), device.DeviceUtils.getDeviceId2(MainApplication.getApp()));
        params.put(TextHelper.lookupPair("", ""), app.config2.AppConfig.getToken());
        params.put(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", "")));

        // The email is added only when present. TextUtils.isEmpty treats both null and "" as
        // absent, so neither adds the key.
        if (!TextUtils.isEmpty(userEmail)) {
            params.put(TextHelper.lookupPair("", ""), userEmail);
        }

        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);

        // The channel comes from the application context, not from the passed activity.
        String channel = new ChannelInfo().getChannel(MainApplication.getApp());
        StringBuilder sb = new StringBuilder();
        sb.append(TextHelper.lookupPair("", "")).append(device.DeviceUtils.getDeviceId2(MainApplication.getApp()))
                .append(TextHelper.lookupPair("", "")).append(app.config2.AppConfig.getToken());
        // Built as channel + first lookup + device id + second lookup + token. For channel C,
        // device D and token T the result is C, then the first looked-up text, then D, then the
        // second, then T.
        String uaAdStr = channel + sb.toString();

        loader.patchWithRetry(activity, uaAdStr, url, params,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")
                                    + data.toString());

                            JSONObject json = new JSONObject(data.toString());

                            // Takes the first success path only when the status matches and the
                            // nested object exists. The null check keeps the nested string read
                            // that follows from running on a missing object.
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")) && json.optJSONObject(TextHelper.lookupPair("", "")) != null) {

                                callback.onSuccess(json.optJSONObject(TextHelper.lookupPair("", "")).optString(TextHelper.lookupPair("", "")));
                            } else if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")) || json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {

                                callback.onSuccess(json.optString(TextHelper.lookupPair("", "")));
                            } else {
                                // Any other status goes to onFailure with the reply's code and
                                // message fields.
                                callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);

                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }

    /**
     * Converts a list reply into an OrderList using JsonUtils.fillList. It never throws and always
     * returns a list. Failure is reported only through errorMessage, which the callers check for
     * length greater than zero.
     */
    public OrderList parseResponse(Object data) {
        OrderList list = new OrderList();

        try {
            // A body that is not valid JSON returns at once with the fallback text from the asset
            // config.
            if (!JsonUtils.isValidJson(data.toString())) {

                list.errorMessage = ConfigCenter
                        .getInstance().getAssetConfig()
                        .optString(TextHelper.lookupPair("", ""));
                return list;
            }
            JSONObject json = new JSONObject(data.toString());
            // getString throws when the status key is missing, so such a reply ends in the catch
            // below with the fallback text. Both a matching status and a present data key are
            // needed to read the page.
            if (json.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))
                    && json.has(TextHelper.lookupPair("", ""))) {

                // If the data key holds something other than an object, this is null. The next
                // line then throws, and the catch sets the fallback text.
                JSONObject jsonObject = json.optJSONObject(TextHelper.lookupPair("", ""));
                // optInt yields 0 for a missing or non-numeric count, so a page without counts
                // still parses.
                list.totalCount = jsonObject.optInt(TextHelper.lookupPair("", ""));
                list.pageCount = jsonObject.optInt(TextHelper.lookupPair("", ""));

                // Items are filled only when the array key exists and holds an array. An existing
                // key with a non-array value leaves the list empty and errorMessage untouched.
                if (jsonObject.has(TextHelper.lookupPair("", ""))) {
                    JSONArray jsonArray = jsonObject.optJSONArray(TextHelper.lookupPair("", ""));
                    if (jsonArray != null) {
                        JsonUtils.fillList(list, jsonArray);
                    }
                } else if (jsonObject.has(TextHelper.lookupPair("", ""))) {
                    String s = jsonObject.getString(TextHelper.lookupPair("", ""));
                    list.errorMessage = s;
                } else {
                    // With neither items nor an inner message, the asset config text is used so
                    // that errorMessage is never left unset on this path.
                    list.errorMessage = ConfigCenter
                            .getInstance().getAssetConfig()
                            .optString(TextHelper.lookupPair("", ""));
                }
            } else if (json.has(TextHelper.lookupPair("", ""))) {
                String s = json.getString(TextHelper.lookupPair("", ""));
                list.errorMessage = s;
            } else {
                list.errorMessage = ConfigCenter
                        .getInstance().getAssetConfig()
                        .optString(TextHelper.lookupPair("", ""));
            }
        } catch (Exception e) {
            // Any exception during parsing, including a null data argument, ends with the fallback
            // text.
            list.errorMessage = ConfigCenter
                    .getInstance().getAssetConfig()
                    .optString(TextHelper.lookupPair("", ""));
        }

        return list;
    }

    /**
     * Has the same branch layout and fallbacks as parseResponse. The only difference is that items
     * are added with JsonUtils.fillRankList instead of fillList. It is final, and
     * parseRankResponse reaches it.
     */
    public final OrderList parseResponseFull(Object data) {
        OrderList list = new OrderList();
        try {
            if (!JsonUtils.isValidJson(data.toString())) {

                list.errorMessage = ConfigCenter
                        .getInstance().getAssetConfig()
                        .optString(TextHelper.lookupPair("", ""));
                return list;
            }
            JSONObject json = new JSONObject(data.toString());
            if (json.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))
                    && json.has(TextHelper.lookupPair("", ""))) {

                JSONObject jsonObject = json.optJSONObject(TextHelper.lookupPair("", ""));
                list.totalCount = jsonObject.optInt(TextHelper.lookupPair("", ""));
                list.pageCount = jsonObject.optInt(TextHelper.lookupPair("", ""));

                if (jsonObject.has(TextHelper.lookupPair("", ""))) {
                    JSONArray jsonArray = jsonObject.optJSONArray(TextHelper.lookupPair("", ""));
                    if (jsonArray != null) {
                        JsonUtils.fillRankList(list, jsonArray);
                    }
                } else if (jsonObject.has(TextHelper.lookupPair("", ""))) {
                    String s = jsonObject.getString(TextHelper.lookupPair("", ""));
                    list.errorMessage = s;
                } else {
                    list.errorMessage = ConfigCenter
                            .getInstance().getAssetConfig()
                            .optString(TextHelper.lookupPair("", ""));
                }
            } else if (json.has(TextHelper.lookupPair("", ""))) {
                String s = json.getString(TextHelper.lookupPair("", ""));
                list.errorMessage = s;
            } else {
                list.errorMessage = ConfigCenter
                        .getInstance().getAssetConfig()
                        .optString(TextHelper.lookupPair("", ""));
            }
        } catch (Exception e) {
            list.errorMessage = ConfigCenter.getInstance().getAssetConfig()
                    .optString(TextHelper.lookupPair("", ""));
        }
        return list;
    }

    /**
     * Requests one page of a recommended list with a GET with retry. The request carries the
     * current real name, the page index, a page size and, in some cases, a comma-joined code list.
     * The reply is parsed through parseRankResponse.
     */
    public void fetchRecommendList(Activity activity, int pageIndex,
                                   final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        Log.d(TextHelper.lookupPair("", ""), url);
        params.clear();
        params.put(TextHelper.lookupPair("", ""), GTConfig.instance().mCurRealName);
        params.put(TextHelper.lookupPair("", ""), pageIndex);
        // The page size is fixed at 10 items per request.
        params.put(TextHelper.lookupPair("", ""), 10);

        // Both sources are read before the branch, even though topk is only used when no
        // configured code list exists.
        OrderList topk = HomeMenuBuilder.buildMenuForUser();
        String codeList = new QuoteConfigReader().getStringOrNull();
        // When the reader returns a non-empty string, the codes come from ProductManager's
        // available ids and topk is ignored.
        if (!codeList.isEmpty()) {
            String codeS = ProductManager.getInstance().getAvailableIdStrings().toString();
            // ArrayList.toString gives a form like [A, B]. When this guard matches, the first and
            // last characters are cut and the spaces removed, so that form becomes A,B.
            if (codeS.startsWith(TextHelper.lookupPair("", "")) && codeS.endsWith(TextHelper.lookupPair("", ""))) {
                codeS = codeS.substring(1, codeS.length() - 1);
                codeS = codeS.replace(" ", "");
            }
            params.put(TextHelper.lookupPair("", ""), codeS);
        } else if (topk.size() < 7) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < topk.size(); i++) {
                String code = topk.get(i).getValue(TextHelper.lookupPair("", ""));
                // Two specific code values are skipped, so the joined list can be shorter than
                // topk.
                if (!code.equals(TextHelper.lookupPair("", "")) && !code.equals(TextHelper.lookupPair("", "")))
                    list.add(code);
            }
            // With kept codes X and Y, toString gives [X, Y], and after the trim this becomes X,Y.
            // An empty list gives [], which trims to nothing.
            String codeListString = list.toString();
            if (codeListString.startsWith(TextHelper.lookupPair("", "")) && codeListString.endsWith(TextHelper.lookupPair("", ""))) {
                codeListString = codeListString.substring(1, codeListString.length() - 1);
                codeListString = codeListString.replace(" ", "");
            }
            params.put(TextHelper.lookupPair("", ""), codeListString);
        }

        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.getWithRetry(activity, url, params, new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                try {
                    Logger2.debug(TextHelper.lookupPair("", "")
                            + data.toString());
                    // Parsing runs before the activity check below, so the work is done even when
                    // the result is then dropped.
                    OrderList list = ServerApi.parseRankResponse(ServerApi.this, data.toString());

                    if (callback == null || activity == null
                            || activity.isFinishing())
                        return;
                    // A non-empty errorMessage is sent as a failure with a looked-up code.
                    // Otherwise the caller receives the whole OrderList.
                    if (list.errorMessage.length() > 0) {
                        callback.onFailure(TextHelper.lookupPair("", ""), list.errorMessage);
                    } else {
                        callback.onSuccess(list);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                Logger2.debug(TextHelper.lookupPair("", "") + msg);

                if (callback == null || activity == null
                        || activity.isFinishing())
                    return;

                callback.onFailure(errCode, ConfigCenter.getInstance()
                        .getAssetConfig().optString(TextHelper.lookupPair("", "")));
            }
        });
    }

    /**
     * Sends a phone number, a code, one fixed entry and one config value with a GET with retry.
     * When the status matches, the caller receives a single string field of the reply.
     */
    public void checkStatus(Activity activity, String phoneNumber, String code,
                            final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        params.clear();
        params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        params.put(TextHelper.lookupPair("", ""), phoneNumber);
        params.put(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", "")));
        params.put(TextHelper.lookupPair("", ""), code);
        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.getWithRetry(activity, TextHelper.lookupPair("", ""), params,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")
                                    + data.toString());

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                callback.onSuccess(json.optString(TextHelper.lookupPair("", "")));
                            } else {
                                callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);

                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }

    public void postDefaultComment(Activity activity, int share_id, ResultCallback callback) {
        // Passes empty content and a fixed source of 10. postComment therefore fills its inner
        // object with a code list instead of comment text.
        postComment(activity, "", share_id, 10, callback);
    }

    /**
     * Builds a JSON body, not a params map, and sends it with postJsonWithRetry. The id and source
     * sit at the top level, and either the text or a code list goes into an inner object. The
     * reply is parsed with parseResponse.
     */
    public void postComment(Activity activity, String content, int stockid, int source, ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        Log.d(TextHelper.lookupPair("", ""), url);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObject.putOpt(TextHelper.lookupPair("", ""), stockid);
            jsonObject.putOpt(TextHelper.lookupPair("", ""), source);
            // When content is given, the text alone fills the inner object. The code list below is
            // built only for empty or null content.
            if (!TextUtils.isEmpty(content)) {
                jsonObj.putOpt(TextHelper.lookupPair("", ""), content);
            } else {
                OrderList topk = HomeMenuBuilder.buildMenuForUser();
                String codeList = new QuoteConfigReader().getStringOrNull();
                // Chooses the codes the same way as fetchRecommendList. A non-empty configured
                // list takes ProductManager's ids, and otherwise fewer than 7 menu entries supply
                // them.
                if (!codeList.isEmpty()) {
                    String codeS = ProductManager.getInstance().getAvailableIdStrings().toString();
                    if (codeS.startsWith(TextHelper.lookupPair("", "")) && codeS.endsWith(TextHelper.lookupPair("", ""))) {
                        codeS = codeS.substring(1, codeS.length() - 1);
                        codeS = codeS.replace(" ", "");
                    }
                    jsonObj.putOpt(TextHelper.lookupPair("", ""), codeS);
                } else if (topk.size() < 7) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < topk.size(); i++) {
                        String code = topk.get(i).getValue(TextHelper.lookupPair("", ""));
                        if (!code.equals(TextHelper.lookupPair("", "")) && !code.equals(TextHelper.lookupPair("", "")))
                            list.add(code);
                    }
                    String codeListString = list.toString();
                    // Trims the bracketed toString form. For example, [X, Y] becomes X,Y.
                    if (codeListString.startsWith(TextHelper.lookupPair("", "")) && codeListString.endsWith(TextHelper.lookupPair("", ""))) {
                        codeListString = codeListString.substring(1, codeListString.length() - 1);
                        codeListString = codeListString.replace(" ", "");
                    }
                    jsonObj.putOpt(TextHelper.lookupPair("", ""), codeListString);
                }
            }
            // The inner object is always nested, even when neither branch added a code. That
            // happens with 7 or more menu entries and no configured list, and the inner object is
            // then empty.
            jsonObject.putOpt(TextHelper.lookupPair("", ""), jsonObj);
        } catch (JSONException e) {

        }
        // If building the body throws JSONException, the request is still sent with whatever was
        // put before the exception.
        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.postJsonWithRetry(activity, url,
                jsonObject, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            Logger2.debug(TextHelper.lookupPair("", ""));
                            // Uses the fillList variant, unlike fetchRecommendList, which goes
                            // through the rank variant.
                            OrderList list = parseResponse(data.toString());
                            if (callback == null || activity == null
                                    || activity.isFinishing())
                                return;
                            // The same outcome rule as the list request applies: any errorMessage
                            // text means failure.
                            if (list.errorMessage.length() > 0) {
                                callback.onFailure(TextHelper.lookupPair("", ""), list.errorMessage);
                            } else {
                                callback.onSuccess(list);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;
                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }


    /**
     * Sends a phone number, a type, the fixed value 86 and a config value with postWithRetry. When
     * the status matches, the caller receives the entire reply JSONObject, not one field.
     */
    public void sendSmsCode(Activity activity, String phoneNumber,
                            String type, final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        params.clear();
        params.put(TextHelper.lookupPair("", ""), phoneNumber);
        params.put(TextHelper.lookupPair("", ""), type);
        params.put(TextHelper.lookupPair("", ""), 86);
        params.put(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", "")));
        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        // The fourth argument is "" here, and fetchVersionInfo passes "" as well.
        loader.postWithRetry(activity, url, params, "", new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                if (callback == null || activity == null
                        || activity.isFinishing()) {
                    return;
                }

                if (!JsonUtils.isValidJson(data.toString())) {
                    return;
                }

                try {
                    Logger2.debug(TextHelper.lookupPair("", "")
                            + data.toString());

                    JSONObject json = new JSONObject(data.toString());
                    if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                        // Passes the parsed object itself, so the caller can read any field of the
                        // reply.
                        callback.onSuccess(json);
                    } else {
                        callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                json.optString(TextHelper.lookupPair("", "")));
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                Logger2.debug(TextHelper.lookupPair("", "") + msg);

                if (callback == null || activity == null
                        || activity.isFinishing()) {
                    return;
                }


                callback.onFailure(errCode, ConfigCenter.getInstance()
                        .getAssetConfig().optString(TextHelper.lookupPair("", "")));
            }
        });

    }


    /**
     * Appends apiUrl to a looked-up base, so the caller supplies only the path part. The request
     * sends the version code, the language and, optionally, the current name with postWithRetry.
     */
    public void fetchVersionInfo(Activity activity, String apiUrl, final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "") + apiUrl;
        params.clear();
        params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        // The version code is sent as a String here. reportDevice puts the raw value from the same
        // getter.
        params.put(TextHelper.lookupPair("", ""), String.valueOf(com.base.common.BuildConfig_.getVersionCode()));
        params.put(TextHelper.lookupPair("", ""), GTConfig.instance().getLanguage());
        // The current name is sent only when ClickGuard reports that it is enabled.
        if (ClickGuard.isEnabled()) {
            params.put(TextHelper.lookupPair("", ""), GTConfig.instance().mCurName);
        }

        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.postWithRetry(activity, url, params, "",
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        // Unlike the other handlers, this one logs the body before the callback
                        // and activity checks.
                        Logger2.debug(TextHelper.lookupPair("", "")
                                + data.toString());
                        if (callback == null || activity == null
                                || activity.isFinishing()) {
                            return;
                        }
                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        // Only JSONException is caught here, while the other handlers catch every
                        // Exception.
                        try {
                            JSONObject json = new JSONObject(data.toString());
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                // Forwards a JSONArray, which optJSONArray returns as null when
                                // the field is absent or not an array.
                                callback.onSuccess(json.optJSONArray(TextHelper.lookupPair("", "")));
                            } else {
                                // The failure code comes from a lookup, not from the reply, and
                                // only the reply's message is forwarded.
                                callback.onFailure(TextHelper.lookupPair("", ""),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);
                        if (callback == null || activity == null
                                || activity.isFinishing()) {
                            return;
                        }
                        // This method passes the loader's message through unchanged, while the
                        // others substitute the asset config text.
                        callback.onFailure(errCode, msg);
                    }
                });

    }

    /**
     * Sends mobile, avatar and nickname, plus one fixed entry, with a GET with retry. On success
     * the caller gets onSuccess(null), so only the fact of success carries meaning.
     */
    public void updateProfile(Activity activity, String mobile, String avatar,
                              String nickname, final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        params.clear();
        params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        params.put(TextHelper.lookupPair("", ""), mobile);
        params.put(TextHelper.lookupPair("", ""), avatar);
        params.put(TextHelper.lookupPair("", ""), nickname);
        params.put(TextHelper.lookupPair("", ""), nickname);


        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.getWithRetry(activity, TextHelper.lookupPair("", ""), params,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")
                                    + data.toString());

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                // Calls back with null, so the caller must not read the result
                                // object on this path.
                                callback.onSuccess(null);
                            } else {
                                callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);

                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }


    /**
     * Logs in with a mobile number and a verify code. It adds the fixed value 86, a config value
     * and the channel from ChannelInfo, and on a matching status it passes the whole reply
     * JSONObject to the caller.
     */
    public void loginByPhone(Activity activity, String mobile,
                             String verifyCode, final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        params.clear();
        params.put(TextHelper.lookupPair("", ""), mobile);
        params.put(TextHelper.lookupPair("", ""), verifyCode);
        params.put(TextHelper.lookupPair("", ""), 86);
        params.put(TextHelper.lookupPair("", ""), ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", "")));
        String channel = new ChannelInfo().getChannel(MainApplication.getApp());
        // The channel is read from the application context, as in submitWithDevice.
        params.put(TextHelper.lookupPair("", ""), channel);
        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.getWithRetry(activity, url, params,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")
                                    + data.toString());

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {

                                callback.onSuccess(json);
                            } else {
                                callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);

                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }


    /**
     * Asks whether an external login is bound, sending the open id, the token argument, the union
     * id and the login type. The caller always receives a Boolean on success or the reply's code
     * and message on failure.
     */
    public void checkBindState(Activity activity, String openId, String token,
                               String unionId, String loginType, final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        params.clear();
        params.put(TextHelper.lookupPair("", ""), openId);
        params.put(TextHelper.lookupPair("", ""), token);
        params.put(TextHelper.lookupPair("", ""), unionId);
        params.put(TextHelper.lookupPair("", ""), loginType);
        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.getWithRetry(activity, url, params,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")
                                    + data.toString());

                            JSONObject json = new JSONObject(data.toString());
                            // When the status matches and the nested object exists, the caller
                            // gets a flag from that object. optBoolean yields false when the flag
                            // is missing.
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")) && json.optJSONObject(TextHelper.lookupPair("", "")) != null) {
                                callback.onSuccess(json.optJSONObject(TextHelper.lookupPair("", "")).optBoolean(TextHelper.lookupPair("", "")));

                            } else if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")) || json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                callback.onSuccess(false);
                            } else {
                                // Any other status is forwarded as a failure with the reply's own
                                // code and message.
                                callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);

                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }


    /**
     * Sends mobile, confirm code, bind mobile, two fixed entries, the screen size, the application
     * id and the version code with a GET with retry. When the status matches, the caller receives
     * a single string field.
     */
    public void reportDevice(Activity activity, String mobile,
                             String confirmCode, String bindMobile, final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        params.clear();
        params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        params.put(TextHelper.lookupPair("", ""), mobile);
        params.put(TextHelper.lookupPair("", ""), confirmCode);
        params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

        // The screen size is measured from the passed activity, so a valid activity is needed
        // before the request is even sent.
        String screenSize = ScreenUtils.getScreenSize(activity);
        params.put(TextHelper.lookupPair("", ""), screenSize);


        params.put(TextHelper.lookupPair("", ""), com.base.common.BuildConfig_.getApplicationId());
        // The version code goes in as the getter's own value, not converted to a String as in
        // fetchVersionInfo.
        params.put(TextHelper.lookupPair("", ""), com.base.common.BuildConfig_.getVersionCode());
        params.put(TextHelper.lookupPair("", ""), bindMobile);

        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.getWithRetry(activity, TextHelper.lookupPair("", ""), params,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")
                                    + data.toString());

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {

                                callback.onSuccess(json.optString(TextHelper.lookupPair("", "")));
                            } else {
                                callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);

                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }


    /**
     * Sends an account and password, plus one fixed entry, with a GET with retry. When the status
     * matches, the caller receives a single string field of the reply.
     */
    public void checkAccount(Activity activity, String account,
                             String password, final ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        params.clear();
        params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        params.put(TextHelper.lookupPair("", ""), account);
        params.put(TextHelper.lookupPair("", ""), password);
        PageLoader loader = new PageLoader(TextHelper.lookupPair("", ""), true);
        loader.getWithRetry(activity, TextHelper.lookupPair("", ""), params,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        if (!JsonUtils.isValidJson(data.toString())) {
                            return;
                        }

                        try {
                            Logger2.debug(TextHelper.lookupPair("", "")
                                    + data.toString());

                            JSONObject json = new JSONObject(data.toString());
                            // A matching status yields one string field, and any other status
                            // yields the reply's code and message fields.
                            if (json.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                callback.onSuccess(json.optString(TextHelper.lookupPair("", "")));
                            } else {
                                callback.onFailure(json.optString(TextHelper.lookupPair("", "")),
                                        json.optString(TextHelper.lookupPair("", "")));
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        Logger2.debug(TextHelper.lookupPair("", "") + msg);

                        if (callback == null || activity == null
                                || activity.isFinishing())
                            return;

                        callback.onFailure(errCode, ConfigCenter.getInstance()
                                .getAssetConfig().optString(TextHelper.lookupPair("", "")));
                    }
                });
    }

    // Parses a rank list response with the given api instance.
    public static OrderList parseRankResponse(ServerApi api, Object data) {
        // Delegates to parseResponseFull on the given instance, so the items are filled with
        // fillRankList. A null api throws here before any parsing.
        return api.parseResponseFull(data);
    }
}
