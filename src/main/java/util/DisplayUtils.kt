package util

import android.content.Context

/**
 * 屏幕尺寸工具
 */
object DisplayUtils {
    /**
     * 屏幕宽度（像素）
     */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
