/*
 * Wraps bank-card requests around one shared ApiCallbackObserver. Each method builds a URL and a
 * RequestParams chain from TextHelper.lookupPair values, then passes them to the client together
 * with the caller's callback. requestCardInfo and requestBankList use requestTyped, so their
 * responses are parsed into NewsListResponse or ElderlyPark. postBankCode and requestBankWithFlag
 * use the untyped request. The static uniqueId is filled by the first constructor call and then
 * sent by requestBankList and postBankCode.
 */
package bankcard;

import all.frequency.clinic.conviction.NewsListResponse;

import android.text.TextUtils;

import app.callback4.ApiCallbackObserver;
import app.util4.TextHelper;

import quote2.QuoteConfigReader;

import recording.contribution.bunch.pretend.ElderlyPark;

/**
 * 银行卡相关 API 请求封装
 */
public class BankApi {

    public ApiCallbackObserver requestClient;
    /**
     * Shared by every instance and read from QuoteConfigReader only while it is empty, so later
     * constructions reuse the first value read.
     */
    public static String uniqueId;
    public BankApi(ApiCallbackObserver client) {
        this.requestClient = client;
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = new QuoteConfigReader().getStringValue();
        }
    }

    /**
     * The int type is sent as its decimal string next to the token, and a third parameter with a
     * fixed lookupPair value is added after them.
     */
    public void requestCardInfo(int type, String token, final ApiCallbackObserver.ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        ApiCallbackObserver.RequestParams params = ApiCallbackObserver.RequestParams.create()
                .addParam(TextHelper.lookupPair("", ""), token)
                .addParam(TextHelper.lookupPair("", ""), String.valueOf(type))
                .addParam(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        requestClient.requestTyped(TextHelper.lookupPair("", ""), url, params, NewsListResponse.class, callback);
    }

    /**
     * The response is parsed into ElderlyPark before the callback gets it; the only parameter is
     * the static uniqueId.
     */
    public void requestBankList(ApiCallbackObserver.ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        ApiCallbackObserver.RequestParams params = ApiCallbackObserver.RequestParams.create()
                .addParam(TextHelper.lookupPair("", ""), uniqueId);
        requestClient.requestTyped(TextHelper.lookupPair("", ""), url, params, ElderlyPark.class, callback);
    }

    public void postBankCode(final ApiCallbackObserver.ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        ApiCallbackObserver.RequestParams params = ApiCallbackObserver.RequestParams.create()
                .addParam(TextHelper.lookupPair("", ""), uniqueId);
        requestClient.request(TextHelper.lookupPair("", ""), url, params, callback);
    }

    /**
     * hasCard picks which of two lookupPair values is sent, so the flag reaches the request as a
     * string rather than a boolean.
     */
    public void requestBankWithFlag(boolean hasCard, String token, final ApiCallbackObserver.ResultCallback callback) {
        String url = TextHelper.lookupPair("", "");
        ApiCallbackObserver.RequestParams params = ApiCallbackObserver.RequestParams.create()
                .addParam(TextHelper.lookupPair("", ""), token)
                .addParam(TextHelper.lookupPair("", ""), hasCard ? TextHelper.lookupPair("", "") : TextHelper.lookupPair("", ""));
        requestClient.request(TextHelper.lookupPair("", ""), url, params, callback);
    }


}
