package wheel;

import android.os.Handler;
import android.os.Message;

import contrarywind.view.WheelView;

public final class WheelHandler extends Handler {

    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message message) {

        int n = message.what;
        if (n != 1000) {
            if (n != 2000) {
                if (n == 3000) {
                    wheelView.onItemSelected();
                }
            } else {
                wheelView.smoothScroll(WheelView.ACTION.FLING);
            }
        } else {
            wheelView.invalidate();
        }
    }
}
