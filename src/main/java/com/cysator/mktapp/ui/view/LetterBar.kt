package com.cysator.mktapp.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * 字母索引条：竖排显示 "#" 和 A-Z，按下或滑动时回调手指所在的字母，抬起时 isTouching 为 false
 */
class LetterBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val letters = listOf("#") + ('A'..'Z').map { it.toString() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }
    private var listener: ((letter: String, isTouching: Boolean) -> Unit)? = null

    fun setOnLetterTouchListener(listener: (letter: String, isTouching: Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, cell * i + (cell + paint.textSize) / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (height == 0) return false
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        val touching = event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL
        listener?.invoke(letters[index], touching)
        return true
    }
}
