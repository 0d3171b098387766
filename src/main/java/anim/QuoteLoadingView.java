/*
 * The same pulsing LoadingAnimView, but it can be built only with a Context and an AttributeSet.
 */
package anim;

import android.content.Context;
import android.util.AttributeSet;

import all.ought.split.couple.LoadingAnimView;

/**
 * 行情列表加载中的占位图 {@link LoadingAnimView} 的另一个名字
 */
public class QuoteLoadingView extends LoadingAnimView {

    public QuoteLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
