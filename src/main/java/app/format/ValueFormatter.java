package app.format;

import app.util2.Measure;
import zoom.ZoomMatrix;

/**
 * 格式化器接口
 */
public interface ValueFormatter {

    /**
     * 绘制的网格坐标值
     * @param value 原始值
     * @param measure 格式化的目标
     * @param digits 格式化精度
     * @param zoomMatrix zoom显示的边界参数
     * @return 格式化后的字符串
     */
    public String formatValue(float value, Measure measure, int digits, ZoomMatrix zoomMatrix);
}
