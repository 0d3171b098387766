/*
 * Number input with plus and minus buttons, the same as OfferParty, passing the code and XML
 * constructors through unchanged.
 */
package despite.tale.participant.impressive;

import android.content.Context;
import android.util.AttributeSet;

import large.sexual.trend.temporary.OfferParty;

/**
 * 带加减按钮的数字输入栏，同 {@link OfferParty}
 */
public class DecideHappy extends OfferParty {

    public DecideHappy(Context context) {
        super(context);
    }

    public DecideHappy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
