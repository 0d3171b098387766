/*
 * Implementers must supply both onConfirm and onCancel; neither has a default body.
 */
package dialog

/**
 * 确认弹窗的按钮回调
 */
interface DialogCallback {
    fun onConfirm()

    fun onCancel()
}
