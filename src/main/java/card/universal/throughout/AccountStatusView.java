/*
 * Account document status bar that adds nothing to WheelAbuse and only passes both view
 * constructors through.
 */
package card.universal.throughout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 账户证件状态栏 {@link WheelAbuse}
 */
public class AccountStatusView extends WheelAbuse {

    public AccountStatusView(Context context) {
        super(context);
    }

    public AccountStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
