/*
 * Wraps account endpoints as small methods that almost all funnel into send. send builds a string
 * map of requestType plus the given key/value pairs, serializes it with Gson and posts it through
 * PageLoader.putWithRetry to "account/" plus the endpoint name, along with the current token.
 * Replies pass to the caller's callback untouched, and send logs each failure first. The token is
 * static and shared by all instances: loadWithListener sets it, clearSession empties it, and send
 * reads it at call time, so a request carries whatever value the token held when it was sent.
 */
package app.account2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import account.PageLoader;
import account.ResultCallback;
import app.log2.Logger2;
import app.util4.TextHelper;
import com.libs.base.AppActivities;
import request.CodeCallback;
import knife.card.bone.all.ArgumentShut;

/**
 * 账户相关的接口请求。每个请求以 JSON 发往服务器地址下的 "account/" 加方法名，带上当前会话令牌；
 * 服务器的回复原样交给回调。
 */
public class AccountApi {
    /**
     * Tag for the failure lines that send writes and for parse errors in fetchInviteState.
     */
    public static final String logTag = "AccountApi";
    // 登录后需要直接打开持仓页
    public static boolean pending = false;
    // 当前会话令牌，由 loadWithListener 取得
    public static String activeToken = "";

    /**
     * The Context parameters of the methods that go through send are not read; send uses this
     * field instead.
     */
    public Context context;
    // 请求类型，随请求一起发出
    public int requestType = 0;

    public AccountApi(Context context) {
        this.context = context;
    }

    public static String getActiveToken() {
        return activeToken;
    }

    /** 登出或切换账户时丢弃会话令牌 */
    public static void clearSession() {
        // Every instance sees the cleared value, so later requests carry the empty token until
        // loadWithListener stores a new one.
        activeToken = "";
    }

    /**
     * send reads this on each call and sends it as a string, e.g. 2 becomes "2". The static
     * helpers' fresh instances use the default 0.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /** 取会话令牌：成功时 onCode(0)，失败时 onMessage(错误码, 信息) */
    public void loadWithListener(final callback.ResultCallback listener) {
        // The reply is turned into a string and parsed as JSON. Text that is not a JSON object
        // lands in the catch and is reported as onMessage(-1, parse message).
        send("token", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    String token = new JSONObject(String.valueOf(data)).optString("token");
                    // A missing or empty token keeps the previous one, yet onCode(0) is still
                    // reported.
                    if (!TextUtils.isEmpty(token)) {
                        activeToken = token;
                    }
                    listener.onCode(0);
                } catch (Exception e) {
                    listener.onMessage(-1, e.getMessage());
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // Error codes that are not integers arrive as -1 through toCode.
                listener.onMessage(toCode(errorCode), message);
            }
        });
    }

    /** 同 loadWithListener */
    public void checkStatus(callback.ResultCallback listener) {
        loadWithListener(listener);
    }

    public void sendTokenRequest(String url, ResultCallback callback) {
        // Skips send: the body is an empty JSON object with no requestType, the url is used as
        // given without the "account/" prefix, and failures are not logged here.
        new PageLoader(TextHelper.lookupPair("", "")).putWithRetry(context, url, "{}", activeToken, callback);
    }

    /** 会员等级升级，在当前页面上发出 */
    public static void upgradeGrade(ResultCallback callback) {
        // Builds a new instance on the activity that AppActivities reports as current, so
        // requestType is always 0 and that activity is the request's context.
        new AccountApi(AppActivities.getSingleton().currentActivity()).send("upgradeGrade", callback);
    }

    public static void queryDeposit(ResultCallback callback) {
        // Built the same way as upgradeGrade.
        new AccountApi(AppActivities.getSingleton().currentActivity()).send("queryDeposit", callback);
    }

    /** 邀请活动的状态：成功时交回回复中的 code */
    public void fetchInviteState(final CodeCallback callback) {
        send("fetchInviteState", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Defaults to 0, so a missing code, or a parse error that is only logged, still
                // ends in onSuccess(0).
                int code = 0;
                try {
                    code = new JSONObject(String.valueOf(data)).optInt("code");
                } catch (Exception e) {
                    Logger2.errorWithTag(logTag, String.valueOf(e));
                }
                // Also called after a parse error, with code 0.
                callback.onSuccess(code);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                callback.onFailure(toCode(errorCode), message);
            }
        });
    }

    private static int toCode(String errorCode) {
        // For example, "404" gives 404, while null, "" or "E1" give -1, since parseInt throws
        // NumberFormatException for each of them.
        try {
            return Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 上报账户事件，不关心结果 */
    public void reportAccountEvent(int eventId) {
        // With a null callback, send drops a success and only logs a failure.
        send("reportAccountEvent", null, "event", eventId);
    }

    public void reportInstall() {
        // Sends only requestType and ignores the reply.
        send("reportInstall", null);
    }

    /** 加入自选 */
    public void reportStatus(int productId) {
        // Shares the account/reportStatus endpoint with the four-argument overload below, which
        // sends type, key and size instead of productId.
        send("reportStatus", null, "productId", productId);
    }

    /** 上传自选列表 */
    public void uploadIdList(List<Integer> ids) {
        // The list goes in as one string from its toString, e.g. "[1, 2, 3]" for an ArrayList, not
        // as a JSON array.
        send("uploadIdList", null, "ids", ids);
    }

    public void reportStatus(int type, String key, int size, ResultCallback callback) {
        // type and size go in as decimal strings, and a null key is omitted.
        send("reportStatus", callback, "type", type, "key", key, "size", size);
    }

    /**
     * This method and the ones through checkNameAuthorized post a body holding only requestType.
     */
    public void refreshAccount(ResultCallback callback) {
        send("refreshAccount", callback);
    }

    public void refreshToken(ResultCallback callback) {
        send("refreshToken", callback);
    }

    public void refreshWithToken(ResultCallback callback) {
        send("refreshWithToken", callback);
    }

    public void loadAccountInfo(ResultCallback callback) {
        send("loadAccountInfo", callback);
    }

    public void fetchAccountInfo(Context context, ResultCallback callback) {
        send("fetchAccountInfo", callback);
    }

    public void fetchAccountInfo2(ResultCallback callback) {
        send("fetchAccountInfo2", callback);
    }

    public void fetchCompanyAccount(ResultCallback callback) {
        send("fetchCompanyAccount", callback);
    }

    public void fetchCompanyInfo(Context context, ResultCallback callback) {
        send("fetchCompanyInfo", callback);
    }

    public void fetchConfig3(ResultCallback callback) {
        send("fetchConfig3", callback);
    }

    public void fetchDefaultInfo(ResultCallback callback) {
        send("fetchDefaultInfo", callback);
    }

    public void fetchProfile(ResultCallback callback) {
        send("fetchProfile", callback);
    }

    public void fetchSettings(ResultCallback callback) {
        send("fetchSettings", callback);
    }

    public void fetchSummary(Context context, ResultCallback callback) {
        send("fetchSummary", callback);
    }

    public void queryUserInfo(ResultCallback callback) {
        send("queryUserInfo", callback);
    }

    public void queryStatus(Context context, ResultCallback callback) {
        send("queryStatus", callback);
    }

    public void queryRealNameStatus(Context context, ResultCallback callback) {
        send("queryRealNameStatus", callback);
    }

    public void queryWithToken(Context context, ResultCallback callback) {
        send("queryWithToken", callback);
    }

    public void loadUserInfo(Context context, ResultCallback callback) {
        send("loadUserInfo", callback);
    }

    public void fetchConfig2(ResultCallback callback) {
        send("fetchConfig2", callback);
    }

    public void checkNameAuthorized(Context context, ResultCallback callback) {
        send("checkNameAuthorized", callback);
    }

    /**
     * Posts to account/checkStatus with key, while the checkStatus above that takes no Context
     * fetches the token instead.
     */
    public void checkStatus(Context context, String key, ResultCallback callback) {
        send("checkStatus", callback, "key", key);
    }

    /**
     * Same endpoint as the one-key form, but with type, name and amount; amount is sent exactly as
     * the string given.
     */
    public void checkStatus(Context context, int type, String name, String amount, ResultCallback callback) {
        send("checkStatus", callback, "type", type, "name", name, "amount", amount);
    }

    public void queryAccountByName(Context context, String name, ResultCallback callback) {
        send("queryAccountByName", callback, "name", name);
    }

    public void requestVerify(Context context, int id, int state, ResultCallback callback) {
        send("requestVerify", callback, "id", id, "state", state);
    }

    public void requestEncodedUrl(String encryptedText, String merchantId, String signedText, ResultCallback callback) {
        // Any null argument among these is left out of the body rather than sent as "null".
        send("requestEncodedUrl", callback, "encryptedText", encryptedText, "merchantId", merchantId,
                "signedText", signedText);
    }

    public void fetchUserInfo(Context context, ResultCallback callback) {
        // Drops the context and delegates to the single-argument form.
        fetchUserInfo(callback);
    }

    public void fetchUserInfo(ResultCallback callback) {
        send("fetchUserInfo", callback);
    }

    public void fetchUserInfo2(Context context, ResultCallback callback) {
        send("fetchUserInfo2", callback);
    }

    public void fetchByKey(Context context, String key, ResultCallback callback) {
        send("fetchByKey", callback, "key", key);
    }

    public void submitForm(Context context, String first, String second, ResultCallback callback) {
        send("submitForm", callback, "first", first, "second", second);
    }

    public void submitLogin(Context context, String name, String password, ResultCallback callback) {
        // The failure log that send writes holds only the endpoint name, code and message, not
        // these field values.
        send("submitLogin", callback, "name", name, "password", password);
    }

    public void uploadRealNameInfo(Context context, String name, String idNumber, ResultCallback callback) {
        send("uploadRealNameInfo", callback, "name", name, "idNumber", idNumber);
    }

    public void claimReward(Context context, int payMapId, int sourceType, ResultCallback callback) {
        send("claimReward", callback, "payMapId", payMapId, "sourceType", sourceType);
    }

    public void submitDeposit(ArgumentShut.WalletType walletType, String orderId, String amount, String payAmount,
                              Long bonus, String couponCode, ResultCallback callback) {
        // walletType and bonus are turned into strings with String.valueOf, e.g. a bonus of 5
        // becomes "5". A null bonus or couponCode is omitted.
        send("submitDeposit", callback, "walletType", walletType, "orderId", orderId, "amount", amount,
                "payAmount", payAmount, "bonus", bonus, "couponCode", couponCode);
    }

    public void submitWithdraw(ArgumentShut.WalletType walletType, String orderId, String extra, int type,
                               String content, ResultCallback callback) {
        // type goes in as its decimal string, and a null extra or content is omitted.
        send("submitWithdraw", callback, "walletType", walletType, "orderId", orderId, "extra", extra,
                "type", type, "content", content);
    }

    public void fetchWallet(ArgumentShut.WalletType walletType, ResultCallback callback) {
        send("fetchWallet", callback, "walletType", walletType);
    }

    public void postThreeParams(String name, String code, String email, ResultCallback callback) {
        send("postThreeParams", callback, "name", name, "code", code, "email", email);
    }

    public void bindEmail(String email, String code, ResultCallback callback) {
        send("bindEmail", callback, "email", email, "code", code);
    }

    public void sendEmailCode(String email, String captcha, ResultCallback callback) {
        send("sendEmailCode", callback, "email", email, "captcha", captcha);
    }

    public void getWarnList(int pageIndex, int pageSize, ResultCallback callback) {
        // Paging values are sent as strings, e.g. page 1 with size 20 as "1" and "20".
        send("getWarnList", callback, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void deleteWarn(String warnId, String productId, ResultCallback callback) {
        send("deleteWarn", callback, "warnId", warnId, "productId", productId);
    }

    public void uploadRecord(String bizKey, String productId, String pointValue, String direction, int priceMode,
                             int noticeType, String lastPrice, String lastTime, String quoteId, ResultCallback callback) {
        // Sends nine fields, and send drops any of the seven String ones that is null.
        send("uploadRecord", callback, "bizKey", bizKey, "productId", productId, "pointValue", pointValue,
                "direction", direction, "priceMode", priceMode, "noticeType", noticeType, "lastPrice", lastPrice,
                "lastTime", lastTime, "quoteId", quoteId);
    }

    public void queryHistory(int page, String startDate, String endDate, String filterStart, String filterEnd,
                             ResultCallback callback) {
        send("queryHistory", callback, "page", page, "startDate", startDate, "endDate", endDate,
                "filterStart", filterStart, "filterEnd", filterEnd);
    }

    public void loadHistoryRecords(int page, String recordId, ResultCallback callback) {
        // Both loadHistoryRecords overloads hit the same endpoint. This one sends page and
        // recordId; the other sends page with keyword, type and dates.
        send("loadHistoryRecords", callback, "page", page, "recordId", recordId);
    }

    public void loadHistoryRecords(int page, String keyword, String type, String startDate, String endDate,
                                   ResultCallback callback) {
        send("loadHistoryRecords", callback, "page", page, "keyword", keyword, "type", type,
                "startDate", startDate, "endDate", endDate);
    }

    public void requestHistoryRecords(int page, String type, String status, String startDate, String endDate,
                                      String keyword, ResultCallback callback) {
        send("requestHistoryRecords", callback, "page", page, "type", type, "status", status,
                "startDate", startDate, "endDate", endDate, "keyword", keyword);
    }

    public void getHistoryRecords(int page, String type, String status, String time, String startDate,
                                  String endDate, String sort, ResultCallback callback) {
        send("getHistoryRecords", callback, "page", page, "type", type, "status", status, "time", time,
                "startDate", startDate, "endDate", endDate, "sort", sort);
    }

    public void submitOrderDetail(int page, String category, String status, String market, String sort,
                                  String startDate, String endDate, String scope, ResultCallback callback) {
        // Sends eight fields. As everywhere in send, only null Strings are left out, so empty
        // strings still reach the server as empty values.
        send("submitOrderDetail", callback, "page", page, "category", category, "status", status,
                "market", market, "sort", sort, "startDate", startDate, "endDate", endDate, "scope", scope);
    }

    public void fetchRecordPageByType(int page, String token, String account, String symbol, String startDate,
                                      String endDate, String type, ResultCallback callback) {
        // The token argument becomes a body field named token, apart from activeToken, which send
        // hands to PageLoader separately.
        send("fetchRecordPageByType", callback, "page", page, "token", token, "account", account,
                "symbol", symbol, "startDate", startDate, "endDate", endDate, "type", type);
    }

    public void queryWithdrawal(String key, ResultCallback callback) {
        send("queryWithdrawal", callback, "key", key);
    }

    public void fetchByIndex(int index, ResultCallback callback) {
        send("fetchByIndex", callback, "index", index);
    }

    public void fetchByType(int type, ResultCallback callback) {
        // The Context overload below posts to the same endpoint with page instead of type.
        send("fetchByType", callback, "type", type);
    }

    public void fetchByType(Context context, int page, ResultCallback callback) {
        send("fetchByType", callback, "page", page);
    }

    public void fetchByType2(Context context, int targetId, ResultCallback callback) {
        send("fetchByType2", callback, "targetId", targetId);
    }

    public void fetchDetail(Context context, int targetId, ResultCallback callback) {
        // The String overload below uses the same endpoint, keyed by name instead of targetId.
        send("fetchDetail", callback, "targetId", targetId);
    }

    public void fetchDetail(Context context, String name, ResultCallback callback) {
        send("fetchDetail", callback, "name", name);
    }

    public void fetchRecord(Context context, int targetId, ResultCallback callback) {
        send("fetchRecord", callback, "targetId", targetId);
    }

    public void queryRecord(Context context, int targetId, ResultCallback callback) {
        send("queryRecord", callback, "targetId", targetId);
    }

    public void fetchList(Context context, String key, ResultCallback callback) {
        send("fetchList", callback, "key", key);
    }

    public void queryPrivilege(Context context, int type, ResultCallback callback) {
        send("queryPrivilege", callback, "type", type);
    }

    public void uploadAppList(Context context, int type, ResultCallback callback) {
        send("uploadAppList", callback, "type", type);
    }

    public void postIntParam(int id, ResultCallback callback) {
        // postIntParam and submitStatus send the same single id field to different endpoints.
        send("postIntParam", callback, "id", id);
    }

    public void submitStatus(int id, ResultCallback callback) {
        send("submitStatus", callback, "id", id);
    }

    public void submitAmount(int taskId, ResultCallback callback) {
        // submitAmount and submitCount likewise differ only in endpoint; both send taskId.
        send("submitAmount", callback, "taskId", taskId);
    }

    public void submitCount(int taskId, ResultCallback callback) {
        send("submitCount", callback, "taskId", taskId);
    }

    public void submitRealName(Context context, boolean confirmed, ResultCallback callback) {
        // The boolean is sent as "true" or "false".
        send("submitRealName", callback, "confirmed", confirmed);
    }

    public void submitRealNameAuth(Context context, int questionId, String extra, String text, ResultCallback callback) {
        send("submitRealNameAuth", callback, "questionId", questionId, "extra", extra, "text", text);
    }

    public void queryVerifyStatus(Context context, int myVote, int otherVote, ResultCallback callback) {
        send("queryVerifyStatus", callback, "myVote", myVote, "otherVote", otherVote);
    }

    public void queryWithActivity(Context context, String token, String type, ResultCallback callback) {
        send("queryWithActivity", callback, "token", token, "type", type);
    }

    public void queryTransactions(int page, String positionId, String productCode, String direction, ResultCallback callback) {
        send("queryTransactions", callback, "page", page, "positionId", positionId,
                "productCode", productCode, "direction", direction);
    }

    public void submitCharge(int page, String userId, String startDate, String endDate, ResultCallback callback) {
        send("submitCharge", callback, "page", page, "userId", userId, "startDate", startDate, "endDate", endDate);
    }

    public void updateField(Context context, String field, String value, ResultCallback callback) {
        send("updateField", callback, "field", field, "value", value);
    }

    public void bindPhone(Context context, String phone, String code, String password, ResultCallback callback) {
        // phone, code and password are put in the body as given, and null ones are omitted.
        send("bindPhone", callback, "phone", phone, "code", code, "password", password);
    }

    /** 上传文件 */
    public void verifyLogin(Context context, String filePath, ResultCallback callback) {
        // Goes through uploadWithRetry with the file rather than send. The params map is empty, so
        // there is no requestType; no activeToken is passed; the context argument is used; and
        // failures are not logged here. A null filePath throws NullPointerException from new File
        // before any request is made.
        new PageLoader(TextHelper.lookupPair("", "")).uploadWithRetry(context, "account/verifyLogin",
                RequestParams.create().getParams(), new File(filePath), callback);
    }

    public void verifyLogin(Context context, String amount, String address, boolean option, String password,
                            String smsCode, String networkId, ResultCallback callback) {
        // Same endpoint name as the upload above, but posted as JSON through send.
        send("verifyLogin", callback, "amount", amount, "address", address, "option", option,
                "password", password, "smsCode", smsCode, "networkId", networkId);
    }

    public void submitUserInfo(Context context, int orderId, String address, boolean option, String password,
                               String smsCode, String networkId, ResultCallback callback) {
        // orderId is an int here, unlike the String amount in verifyLogin, and option goes in as
        // "true" or "false".
        send("submitUserInfo", callback, "orderId", orderId, "address", address, "option", option,
                "password", password, "smsCode", smsCode, "networkId", networkId);
    }

    public void submitAuthRecord(Context context, int type, String address, boolean checked, String first,
                                 String second, String remark, ResultCallback callback) {
        send("submitAuthRecord", callback, "type", type, "address", address, "checked", checked,
                "first", first, "second", second, "remark", remark);
    }

    public void submitItems(Context context, String initApp, String appId, String subscription, String label,
                            String smsCode, ResultCallback callback) {
        send("submitItems", callback, "initApp", initApp, "appId", appId, "subscription", subscription,
                "label", label, "smsCode", smsCode);
    }

    /**
     * 以 JSON 发出请求；keyValues 依次为键和值。callback 为 null 时只记录失败。
     */
    public void send(String name, final ResultCallback callback, Object... keyValues) {
        // requestType is put first, so a pair whose key is requestType would overwrite it.
        RequestParams params = RequestParams.create().put("requestType", String.valueOf(requestType));
        // Pairs are taken two at a time, and with an odd count the last key is ignored, e.g. ("a",
        // 1, "b") sends only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value omits its key. Other values are turned into strings, so 5 becomes "5"
            // and true becomes "true".
            if (keyValues[i + 1] != null) {
                params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        // Gson writes the map as a flat JSON object of strings, e.g. {"requestType":"0","id":"7"},
        // in no fixed key order. activeToken is read at this moment.
        new PageLoader(TextHelper.lookupPair("", "")).putWithRetry(context, "account/" + name, new Gson().toJson(params.getParams()),
                activeToken, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // With a null callback, a success is dropped silently.
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        // The failure is logged before the callback runs, as name, code and
                        // message separated by spaces, e.g. "fetchWallet 500 timeout".
                        Logger2.errorWithTag(logTag, name + ' ' + errorCode + ' ' + message);
                        if (callback != null) {
                            callback.onFailure(errorCode, message);
                        }
                    }
                });
    }

    /** 请求参数 */
    public static class RequestParams {
        /**
         * getParams hands out this live map, not a copy, so changes made through it show in later
         * puts and in serialization.
         */
        public HashMap<String, String> params = new HashMap<>();

        public static RequestParams create() {
            // Each call gives a fresh, empty map.
            return new RequestParams();
        }

        public RequestParams put(String key, String value) {
            // A repeated key replaces the earlier value.
            params.put(key, value);
            return this;
        }

        public HashMap<String, String> getParams() {
            return params;
        }
    }
}
