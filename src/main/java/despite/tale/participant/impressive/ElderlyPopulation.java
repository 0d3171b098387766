/*
 * Side-menu variant of RealUserView that, after inflation, also looks up a phone number view and a
 * demo account title view and keeps them in public fields.
 */
package despite.tale.participant.impressive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import hyh.ph.bn.R;

/**
 * 侧边菜单里的实盘用户栏 {@link RealUserView}，另显示手机号与模拟账户标题
 */
public class ElderlyPopulation extends RealUserView {
    public TextView phoneView;
    public TextView demoTitleView;

    public ElderlyPopulation(Context context) {
        super(context);
    }

    public ElderlyPopulation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // super runs first so the parent's title, tag and KYC views are bound as well; the two
        // extra fields stay null if the layout lacks their ids.
        super.onFinishInflate();
        phoneView = findViewById(R.id.phone_title);
        demoTitleView = findViewById(R.id.demo_title_view);
    }
}
