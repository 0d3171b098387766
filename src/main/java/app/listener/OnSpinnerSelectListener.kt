/*
 * Implementers get only the position and must look up the item themselves.
 */
package app.listener

/**
 * 下拉框选中回调，index 为选中项的位置
 */
interface OnSpinnerSelectListener {
    fun onItemSelected(index: Int)
}
