/*
 * A LinearLayout with only the XML-inflation constructor; it adds no behavior of its own.
 */
package love.variable.rope;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 服务器异常时显示的提示栏
 */
public class ServerErrorLayout extends LinearLayout {

    public ServerErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
