/*
 * Moves a WheelView's scroll offset by a set distance as a timer task. Each tick covers a tenth of
 * what remains, at least 1 in size, and sends 1000 to redraw. When at most 1 remains, or a
 * non-looping wheel reaches an end, it cancels and sends 3000.
 */
package wheel;

import contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 平滑滚动的实现
 */
public final class SmoothScrollTask extends TimerTask{

	/**
	 * 偏移量
	 */
	public int totalDistance;
	public final WheelView wheelView;
	public int remainingDistance = Integer.MAX_VALUE;
	public int step = 0;

	public SmoothScrollTask(WheelView wheelView, int totalDistance) {
		this.wheelView = wheelView;
		this.totalDistance = totalDistance;
	}
	@Override
	public final void run() {
		if(remainingDistance == Integer.MAX_VALUE) {
			remainingDistance = totalDistance;
		}

		// For 50, the steps run 5, 4, 4, 3 and so on; the int cast truncates toward zero, hence
		// the plus or minus 1 floor.
		step = (int) (remainingDistance * 0.1f);

		if(step == 0) {
			if(remainingDistance < 0) {
				step = -1;
			} else {
				step = 1;
			}
		}

		if(Math.abs(remainingDistance) <= 1) {
			wheelView.cancelFuture();
			wheelView.getHandler().sendEmptyMessage(3000);
			return;
		}

		wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);

		if(!wheelView.isLoop()) {
			float itemHeight = wheelView.getItemHeight();
			float top = -wheelView.getInitPosition() * itemHeight;
			float bottom = ((wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight;
			if(wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
				// The step is undone, so the offset never stays at or beyond an end.
				wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
				wheelView.cancelFuture();
				wheelView.getHandler().sendEmptyMessage(3000);
				return;
			}
		}

		wheelView.getHandler().sendEmptyMessage(1000);
		remainingDistance -= step;
	}
}
