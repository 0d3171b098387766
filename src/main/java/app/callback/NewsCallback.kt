/*
 * Receives either a parsed YTHJNewsResponse through onSuccess or an integer code with a message
 * through onError.
 */
package app.callback

import com.cysator.mktapp.model.response.YTHJNewsResponse

/**
 * 新闻列表请求回调
 */
interface NewsCallback {
    fun onSuccess(response: YTHJNewsResponse)

    fun onError(code: Int, message: String)
}
