/*
 * Handles the feedback screen's submit button: it shows loading, waits, then shows a tip dialog
 * whose confirm closes the screen.
 */
package com.cysator.mktapp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.HostActivity
import binding.FeedbackBinding
import com.cysator.mktapp.R
import dialog.DialogCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class YTHJFeedbackActivity : HostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.submitButton.setOnClickListener { onSubmitClick(it) }
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_setting
    }

    override fun initViewData() {
    }

    override fun initLayoutView() {
    }

    private fun onSubmitClick(view: View) {

        showLoading()

        lifecycleScope.launch {
            // The coroutine runs on lifecycleScope, so if the activity is destroyed during the
            // 3000 ms wait, it is cancelled and no dialog appears.
            delay(3000)
            hideLoading()
            val content = getString(R.string.feedback_status_ok)
            showTipDialog(message = content, callback = FeedbackExitCallback(this@YTHJFeedbackActivity))
        }

    }

    private val binding by lazy { FeedbackBinding.inflate(layoutInflater) }

    /**
     * A nested class that holds the activity so the tip dialog's confirm can finish it; cancel
     * leaves the screen open.
     */
    class FeedbackExitCallback(private val activity: YTHJFeedbackActivity) : DialogCallback {
        override fun onConfirm() {
            // 用户选择确认，执行退出逻辑
            activity.finish()
        }

        override fun onCancel() {
        }
    }

}
