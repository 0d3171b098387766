package app.zoom;

/**
 * 图形缩放监听
 */

public interface OnScaleChangeListener {
    /**
     * 缩放变化回调
     *
     * @param scaleFactor 缩放比例
     * @param focusX      焦点X
     * @param focusY      焦点Y
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
