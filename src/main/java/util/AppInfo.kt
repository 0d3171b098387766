/*
 * Reads the installed package's version name through the package manager, returning an empty
 * string when it is null or the lookup throws.
 */
package util

import app.core.MainApplication

/**
 * 应用信息
 */
object AppInfo {
    /**
     * 当前安装包的版本名，读不到时为空字符串
     */
    fun versionName(): String {
        val app = MainApplication.getApp()
        return try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
