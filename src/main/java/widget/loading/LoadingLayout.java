/*
 * A ProgressView subclass with only the XML-inflation constructor and no added behaviour.
 */
package widget.loading;

import android.content.Context;
import android.util.AttributeSet;

import camp.birth.motion.ProgressView;

/**
 * 行情列表，同 {@link ProgressView}
 */
public class LoadingLayout extends ProgressView {

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
