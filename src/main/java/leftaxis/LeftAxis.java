/*
 * A RightAxis constructed with AxisDependency.LEFT; it adds no other behavior.
 */
package leftaxis;

import chart.axis.RightAxis;

/**
 * 左边的纵轴，同 {@link RightAxis}
 */
public class LeftAxis extends RightAxis {

    public LeftAxis() {
        super(AxisDependency.LEFT);
    }
}
