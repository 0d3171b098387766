/*
 * RestEstablishment subclass whose refresh() reloads the assets with a flag from GTConfig and then
 * updates the buttons.
 */
package recording.oil.respond.faculty;

import android.content.Context;
import android.util.AttributeSet;

import com.base.common.GTConfig;

import app.util4.TextHelper;
import client.shoot.loss.angle.RestEstablishment;

/**
 * 交易页顶部的账户资产栏 {@link RestEstablishment}；refresh 按当前账户重新显示资产与按钮
 */
public class DragDomestic extends RestEstablishment {

    public DragDomestic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        // The flag defaults to true when it was never stored.
        refreshAsset(GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true));
        updateButtons();
    }
}
