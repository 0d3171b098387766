/*
 * Drives a CountDownTimer for a TextView. start marks it running and, if lockView is set, disables
 * clicks. Each tick shows the remaining whole seconds followed by the get_code_s string. A natural
 * finish and cancel both call release, which clears running and restores clicks, but only a
 * natural finish invokes the callback.
 */
package app.widget

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import hyh.ph.bn.R

/**
 * 验证码重发倒计时：计时中在 view 上显示剩余秒数，结束后回调 onFinish。
 * lockView 为 true 时计时中 view 不可点击。
 */
class ResendCountdown(
    private val context: Context,
    private val view: TextView,
    millisInFuture: Long,
    countDownInterval: Long,
    private val lockView: Boolean,
    private val callback: CountdownCallback?
) {
    private var running = false

    private val timer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors, so 59,999 ms left shows 59.
            view.text = (millisUntilFinished / 1000).toString() + context.getString(R.string.get_code_s)
        }

        override fun onFinish() {
            release()
            callback?.onFinish(view)
        }
    }

    interface CountdownCallback {
        fun onFinish(view: TextView)
    }

    fun start() {
        running = true
        if (lockView) view.isClickable = false
        timer.start()
    }

    fun cancel() {
        timer.cancel()
        release()
    }

    /**
     * 不在计时中时才可重新发送
     */
    fun canResend(): Boolean = !running

    private fun release() {
        running = false
        if (lockView) view.isClickable = true
    }
}
