/*
 * Holds one shared OkHttpClient. get builds a request for the address rewritten by target,
 * enqueues it asynchronously and maps the OkHttp outcome onto ApiCallback's onSuccess and onError.
 */
package app.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.config3.ConfigValues
import java.io.IOException

/**
 * GET 请求。回调在网络线程上执行：成功时 onSuccess(响应文本)，
 * 否则 onError(HTTP 状态码，网络错误时为 -1，信息)。
 * 设置 price.source（系统属性，如 http://127.0.0.1:8080）给出地址时，请求发往该地址，路径与参数不变。
 */
object ApiClient {
    private val client = OkHttpClient()

    @JvmStatic
    fun get(url: String, callback: ApiCallback) {
        client.newCall(Request.Builder().url(target(url)).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A null exception message becomes an empty string.
                callback.onError(-1, e.message ?: "")
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after the body is read, whichever callback runs.
                response.use {
                    val body = it.body?.string() ?: ""
                    if (it.isSuccessful) callback.onSuccess(body) else callback.onError(it.code, body)
                }
            }
        })
    }

    private fun target(url: String): String {
        // An unset property, or one that is not a valid HTTP URL, leaves the address unchanged.
        val source = ConfigValues.stringValue("price.source")?.toHttpUrlOrNull() ?: return url
        val given = url.toHttpUrl()
        // Only scheme, host and port come from the property; the query is dropped here and rebuilt
        // below.
        val builder = given.newBuilder().scheme(source.scheme).host(source.host).port(source.port).query(null)
        // 参数逐个重新编码（如 params={} 的花括号）
        for (name in given.queryParameterNames) {
            for (value in given.queryParameterValues(name)) builder.addQueryParameter(name, value)
        }
        return builder.build().toString()
    }

    @JvmStatic
    fun request(url: String, callback: ApiCallback) = get(url, callback)
}
