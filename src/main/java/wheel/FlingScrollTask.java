/*
 * Animates a fling on a WheelView as a timer task. Each tick moves the scroll offset by velocity /
 * 100, lowers the speed by 20 toward zero and sends 1000 to redraw. Once the speed is at most 20,
 * it cancels and sends 2000 to start a settling scroll.
 */
package wheel;

import contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingScrollTask extends TimerTask{
    public final WheelView wheelView;
    /**
     * Integer.MAX_VALUE marks the first run, when the starting speed is clamped to plus or minus
     * 2000. For example, 3500 becomes 2000: 20 per tick and 99 moving ticks.
     */
    public float velocity = Integer.MAX_VALUE;
    public final float firstVelocity ;

    public FlingScrollTask(WheelView wheelView, float firstVelocity) {
        this.wheelView = wheelView;
        this.firstVelocity = firstVelocity;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(firstVelocity) > 2000.0f) {
                if (firstVelocity > 0.0f) {
                    velocity = 2000.0f;
                } else {
                    velocity = -2000.0f;
                }
            } else {
                velocity = firstVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0f && Math.abs(velocity) <= 20.0f) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        int dy = (int) (velocity / 100.0f);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);
        if (!this.wheelView.isLoop()) {
            float itemHeight = this.wheelView.getItemHeight();
            float top = -this.wheelView.getInitPosition() * itemHeight;
            float bottom = (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
            // On a non-looping wheel, overshooting an end by more than a quarter item moves that
            // bound to the pre-move offset. The check below then snaps back and sets speed 40,
            // which ends the fling on the next tick.
            if (this.wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = this.wheelView.getTotalScrollY() + dy;
            } else if (this.wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = this.wheelView.getTotalScrollY() + dy;
            }
            if (this.wheelView.getTotalScrollY() <= top) {
                velocity = 40.0f;
                this.wheelView.setTotalScrollY((int) top);
            } else if (this.wheelView.getTotalScrollY() >= bottom) {
                this.wheelView.setTotalScrollY((int) bottom);
                velocity = -40.0f;
            }
        }
        if (velocity < 0.0f) {
            velocity = velocity + 20.0f;
        } else {
            velocity = velocity - 20.0f;
        }
        this.wheelView.getHandler().sendEmptyMessage(1000);
    }
}
