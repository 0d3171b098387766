/*
 * Sends requests through PageLoader.putWithRetry with parameters serialized to JSON by the shared
 * Gson, and turns each reply into an ApiResult handed to a ResultCallback. ResponseCallback adapts
 * PageLoader's success and failure calls: it builds the ApiResult and, when a target class was
 * given, parses the reply JSON into data before calling back. As an Observer, onChanged instead
 * finds the callback in pendingCallbacks by the result's random id, applies the same parsing and
 * removes the entry. RequestParams pre-fills every request with device, version and push-tag
 * fields.
 */
package app.callback4;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.google.gson.Gson;

import account.PageLoader;
import app.core.MainApplication;
import app.util4.TextHelper;
import device.DeviceUtils;
import click.ClickGuard;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiCallbackObserver implements Observer<ApiCallbackObserver.ApiResult> {
    public Gson gson = new Gson();
    /**
     * Callbacks waiting for an ApiResult, keyed by ApiResult.id; a ConcurrentHashMap, so entries
     * can be added and removed from different threads.
     */
    public Map<String, ResultCallback> pendingCallbacks = new ConcurrentHashMap<>();

    public ApiCallbackObserver(FragmentActivity activity) {
    }

    public ApiCallbackObserver(Fragment fragment) {
    }

    @Override
    public void onChanged(@Nullable ApiResult result) {
        // A result whose id has no waiting callback is ignored.
        ResultCallback callback = pendingCallbacks.get(result.id);
        if (callback != null) {
            // Parsing happens only when a target class is set and parseJson is true; on failure
            // data stays null, error holds the class's simple name, a separator and the exception
            // text, and the callback still runs.
            if (result.dataClass != null && result.parseJson) {
                try {
                    result.data = gson.fromJson(result.json, result.dataClass);
                } catch (Exception e) {
                    result.error = result.dataClass.getSimpleName() + TextHelper.lookupPair("", "") + e.toString();
                }
            }

            callback.onResult(result);
            // Removed after the call, so each id is answered once and a repeated delivery of the
            // same id finds nothing.
            pendingCallbacks.remove(result.id);
        }
    }

    /**
     * Same as request, except the reply is parsed into clazz before the callback sees it.
     */
    public void requestTyped(String queryType, String requestUrl, RequestParams params, final Class<?> clazz, final ResultCallback callback) {
        // The params map becomes a flat JSON object of string values; HashMap iteration order
        // means the field order is not fixed.
        String json = gson.toJson(params.getParams());
        new PageLoader(queryType).putWithRetry(MainApplication.getApp(), requestUrl, json, "", new ResponseCallback(clazz, callback));
    }

    public void request(String queryType, String requestUrl, RequestParams params, final ResultCallback callback) {
        String json = gson.toJson(params.getParams());
        new PageLoader(queryType).putWithRetry(MainApplication.getApp(), requestUrl, json, "", new ResponseCallback(callback));
    }

    public static class RequestParams {
        public HashMap<String, String> params = new HashMap<>();

        public static RequestParams create() {
            return new RequestParams();
        }

        public RequestParams() {
            // Tags are joined with a separator appended after each one, including the last; an
            // empty tag set yields an empty string.
            Set<String> jpushTagSet = GTConfig.instance().getJpushTagSet();
            StringBuilder tmp = new StringBuilder();
            for (String tag : jpushTagSet) {
                tmp.append(tag + TextHelper.lookupPair("", ""));
            }
            // Common fields every request carries: a push key, the app version code, the device
            // id, the joined tags and fixed values; addParam uses put, so a caller adding the same
            // key later replaces the default.
            addParam(TextHelper.lookupPair("", ""), BuildConfig_.getGetJpushKey());
            addParam(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            addParam(TextHelper.lookupPair("", ""), String.valueOf(BuildConfig_.getVersionCode()));
            addParam(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            addParam(TextHelper.lookupPair("", ""), DeviceUtils.getDeviceId2(MainApplication.getApp()));
            addParam(TextHelper.lookupPair("", ""), tmp.toString());
            // The current name is sent only while ClickGuard is enabled.
            if (ClickGuard.isEnabled()) {
                addParam(TextHelper.lookupPair("", ""), GTConfig.instance().mCurName);
            }
        }

        /**
         * Returns this so calls can be chained after create().
         */
        public RequestParams addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public HashMap<String, String> getParams() {
            return params;
        }
    }

    public interface ResultCallback {
        void onResult(ApiResult result);
    }

    public static class ApiResult {
        public Object data;
        public String json;
        public String error;
        public String message;

        public String id;
        public boolean parseJson;

        public Class<?> dataClass;

        public ApiResult() {
            // With parseJson false and no json, this result is never parsed, even when dataClass
            // is set.
            init(false, null);
        }

        public final void init(boolean parseJson, String json) {
            this.parseJson = parseJson;
            this.json = json;
            // Each init call assigns a fresh random UUID, the key onChanged uses to find the
            // waiting callback.
            this.id = UUID.randomUUID().toString();
        }

        public ApiResult(boolean parseJson, String json) {
            init(parseJson, json);
        }
    }

    /**
     * Non-static so it can use the outer Gson; bridges PageLoader's callback to this class's
     * ResultCallback.
     */
    public class ResponseCallback implements account.ResultCallback {
        public ResultCallback callback;
        public Class<?> dataClass;

        public ResponseCallback(ResultCallback callback) {
            this.callback = callback;
        }

        public ResponseCallback(Class<?> clazz, ResultCallback callback) {
            this.callback = callback;
            this.dataClass = clazz;
        }

        @Override
        public void onSuccess(Object data) {
            try {
                // A non-null reply is turned into text with toString and marked for parsing; a
                // null reply gives a result with data and error both null.
                if (data != null) {
                    ApiResult result = new ApiResult(true, data.toString());
                    result.dataClass = dataClass;
                    deliver(result);
                } else {
                    ApiResult result = new ApiResult();
                    result.dataClass = dataClass;
                    deliver(result);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(String error, String message) {
            // Failures carry the error and message as given and are never parsed, because the
            // default constructor leaves parseJson false.
            ApiResult result = new ApiResult();
            result.dataClass = dataClass;
            result.error = error;
            result.message = message;
            deliver(result);
        }

        /**
         * Same parsing as onChanged, but calls the callback directly without touching
         * pendingCallbacks; with a null callback the result is dropped.
         */
        public final void deliver(ApiResult result) {
            if (callback != null) {
                if (result.dataClass != null && result.parseJson) {
                    try {
                        result.data = gson.fromJson(result.json, result.dataClass);
                    } catch (Exception e) {
                        result.error = result.dataClass.getSimpleName() + TextHelper.lookupPair("", "") + e.toString();
                    }
                }
                callback.onResult(result);
            }
        }
    }
}
