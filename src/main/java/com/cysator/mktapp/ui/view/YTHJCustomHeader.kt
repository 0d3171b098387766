package com.cysator.mktapp.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cysator.mktapp.R

/**
 * 页面顶部标题栏：左侧返回（关闭所在的 Activity）、居中标题，右侧按钮在设置了动作后才显示
 */
class YTHJCustomHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
    }
    private val backView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        setImageResource(R.mipmap.a_nav_back)
        setOnClickListener { (context as? Activity)?.finish() }
    }
    private val rightView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        setImageResource(R.mipmap.a_nav_back)
        rotation = 180f
        visibility = GONE
    }

    init {
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, size))
        addView(backView, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(rightView, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * 显示右侧按钮，点它时执行 action
     */
    fun setRightAction(action: () -> Unit) {
        rightView.visibility = VISIBLE
        rightView.setOnClickListener { action() }
    }
}
