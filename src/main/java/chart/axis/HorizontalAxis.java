package chart.axis;

/**
 * 横轴（X 轴）。
 */
public interface HorizontalAxis {

    /**
     * X 轴标签的位置
     */
    enum Position {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }
}
