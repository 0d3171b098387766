/*
 * Holds two asset image names as constants, each resolved once by TextHelper.lookupPair when the
 * class loads.
 */
package res.drawable.image.names;

import app.util4.TextHelper;

/**
 * 弹窗用到的 assets 图片文件名，取值隐藏
 */
public final class DrawableNames {

    public static final String ic_retention_pop_bonus = TextHelper.lookupPair("", "");
    public static final String ic_deposit_retrun = TextHelper.lookupPair("", "");
}
