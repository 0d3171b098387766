package app.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * GET 请求。回调在网络线程上执行：成功时 onSuccess(响应文本)，
 * 否则 onError(HTTP 状态码，网络错误时为 -1，信息)。
 */
object ApiClient {
    private val client = OkHttpClient()

    @JvmStatic
    fun get(url: String, callback: ApiCallback) {
        client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onError(-1, e.message ?: "")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body?.string() ?: ""
                    if (it.isSuccessful) callback.onSuccess(body) else callback.onError(it.code, body)
                }
            }
        })
    }

    @JvmStatic
    fun request(url: String, callback: ApiCallback) = get(url, callback)
}
