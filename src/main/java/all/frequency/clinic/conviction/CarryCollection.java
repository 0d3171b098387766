/*
 * Extends ScrollView so that a registered listener hears, after every scroll change, whether the
 * view now sits at its top. onScrollChanged first lets ScrollView update its state, then reads the
 * vertical offset and calls exactly one of the two callbacks.
 */
package all.frequency.clinic.conviction;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import app.util4.TextHelper;

/**
 * 扩展ScrollView，滚动时通知监听器是否位于顶部
 */
public class CarryCollection extends ScrollView {
	//执行滚动时的监听器
	public OnScrollListener scrollListener;
	public boolean scrollLocked = false;

	public boolean hasScrolled = false;


	/**
	 * 构造方法
	 * @param context
	 */
	public CarryCollection(Context context) {
		super(context);
	}
	

	/**
	 * 添加滚动监听
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(this.scrollListener!=null){				
			Log.i(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "")+getScrollY());
			// Only an offset of exactly 0 counts as the top, so a 1-pixel offset already reports
			// away. The callback repeats on every change, not only when the state flips.
			if(getScrollY()==0)
				this.scrollListener.onScrolledToTop();//滚动到达顶部
			else
				this.scrollListener.onScrolledAwayFromTop();//滚动到脱离顶部
		}
	}
	
	
	public CarryCollection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public CarryCollection(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	
	/**
	 *  设置滚动接口 
	 *  */
	public void setOnScrollChangeListener(OnScrollListener listener) {
		// Replaces any earlier listener; passing null stops all notifications.
		this.scrollListener = listener;
	}
	

	/**
	 * 自定义滚动监听器
	 */
	public interface OnScrollListener {
		void onScrolledToTop();//滚动到达顶部
		void onScrolledAwayFromTop();//滚动到脱离顶部
	}

}
