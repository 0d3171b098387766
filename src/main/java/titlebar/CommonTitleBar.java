/*
 * A title bar built on StoneLatter. Each constructor copies the inherited titleView and
 * rightButton into fields of its own types, and the class can show or hide the inherited
 * leftSecondaryIcon.
 */
package titlebar;

import android.content.Context;
import android.util.AttributeSet;

import camp.birth.mouth.boom.PracticeEliminate;
import despite.tale.throughout.grade.StoneLatter;
import mouse.trend.carrier.many.AdultInclude;

/**
 * 公用标题栏，同 {@link StoneLatter}。
 */
public class CommonTitleBar extends StoneLatter {

    public PracticeEliminate titleTextView;
    /** 按钮文字的颜色随背景深浅设置 */
    public AdultInclude textColorView;

    public CommonTitleBar(Context context) {
        super(context);
        init();
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the super constructor, so the fields point at whatever views StoneLatter set up
     * by then; being final, subclasses cannot override it.
     */
    public final void init() {
        titleTextView = titleView;
        textColorView = rightButton;
    }

    /** 左侧第二个图标（app logo）的显示 */
    public void setLogoVisibility(int visibility) {
        // When there is no such icon, the call is ignored.
        if (leftSecondaryIcon != null) {
            leftSecondaryIcon.setVisibility(visibility);
        }
    }
}
