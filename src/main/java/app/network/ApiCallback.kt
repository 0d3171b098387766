/*
 * Every method has an empty default except onResponse, which forwards to onSuccess(YTHJResponse);
 * the two onSuccess overloads differ only by parameter type.
 */
package app.network

import com.cysator.mktapp.model.response.YTHJResponse

/**
 * 接口请求的结果：ApiClient 交回原始文本（onSuccess / onError），
 * 账户接口交回解析后的 YTHJResponse（onResponse / onFailure）。只需重写用到的方法。
 */
interface ApiCallback {
    fun onSuccess(content: String) {}

    fun onError(errorCode: Int, message: String) {}

    /** 默认转给 onSuccess(response) */
    fun onResponse(response: YTHJResponse) {
        onSuccess(response)
    }

    fun onSuccess(response: YTHJResponse) {}

    fun onFailure(code: Int, message: String) {}
}
