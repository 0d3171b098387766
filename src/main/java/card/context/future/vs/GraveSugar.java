/*
 * Subclass of MinorityPast that sets the strike-through flag on its paint, but only through the
 * two-argument constructor that XML inflation uses.
 */
package card.context.future.vs;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import mouse.trend.fact.utility.MinorityPast;

public class GraveSugar extends MinorityPast {

    public GraveSugar(Context context) {
        super(context);
    }

    public GraveSugar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // setFlags replaces every paint flag with this one, so flags set earlier are cleared; the
        // other constructors leave the paint unchanged.
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public GraveSugar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
