package all.ought.split.couple;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行情列表加载中的占位图 {@link LoadingAnimView} 的另一个名字
 */
public class QuoteAnimView extends LoadingAnimView {

    public QuoteAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
