/*
 * Runs WheelView updates for the codes the scroll tasks send: 1000 redraws, 2000 starts a smooth
 * scroll after a fling, and 3000 reports the selected item; other codes are ignored.
 */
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

        int what = message.what;
        if (what != 1000) {
            if (what != 2000) {
                if (what == 3000) {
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
