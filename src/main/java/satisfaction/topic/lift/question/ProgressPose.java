/*
 * Lets an axis renderer ask a chart whether to draw its last line and which viewport to use.
 */
package satisfaction.topic.lift.question;

import zoom.ZoomMatrix;

/**
 * 画横轴分隔线与标签的图表：是否画最后一条线，以及图表的视口。
 */
public interface ProgressPose {

    boolean shouldDrawLastLine();

    ZoomMatrix getViewPortHandler();
}
