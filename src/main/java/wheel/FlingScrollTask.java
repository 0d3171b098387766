package wheel;

import contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingScrollTask extends TimerTask{
    public final WheelView wheelView;
    public float velocity = 2147483647;
    public final float fl ;

    public FlingScrollTask(WheelView wheelView, float fl) {
        this.wheelView = wheelView;
        this.fl = fl;
    }

    @Override
    public final void run() {
        if (velocity == 2147483647) {
            if (Math.abs(fl) > 2000.0f) {
                if (fl > 0.0f) {
                    velocity = 2000.0f;
                } else {
                    velocity = -2000.0f;
                }
            } else {
                velocity = fl;
            }
        }
        if (Math.abs(velocity) >= 0.0f && Math.abs(velocity) <= 20.0f) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        int n3 = (int) (velocity / 100.0f);
        WheelView wheelView = this.wheelView;
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - (float) n3);
        if (!this.wheelView.isLoop()) {
            float f = this.wheelView.getItemHeight();
            float f2 = (float) (-this.wheelView.getInitPosition()) * f;
            float f3 = (float) (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * f;
            if ((double) this.wheelView.getTotalScrollY() - (double) f * 0.25 < f2) {
                f2 = this.wheelView.getTotalScrollY() + (float) n3;
            } else if ((double) this.wheelView.getTotalScrollY() + (double) f * 0.25 > f3) {
                f3 = this.wheelView.getTotalScrollY() + (float) n3;
            }
            if (this.wheelView.getTotalScrollY() <= f2) {
                velocity = 40.0f;
                this.wheelView.setTotalScrollY((int) f2);
            } else if (this.wheelView.getTotalScrollY() >= f3) {
                this.wheelView.setTotalScrollY((int) f3);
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
