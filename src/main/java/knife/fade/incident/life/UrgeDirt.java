/*
 * Adds nothing to LockableViewPager; its Context-and-AttributeSet constructor lets layouts inflate
 * it from XML.
 */
package knife.fade.incident.life;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 看大图用的 {@link LockableViewPager}
 */
public class UrgeDirt extends LockableViewPager {

    public UrgeDirt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
