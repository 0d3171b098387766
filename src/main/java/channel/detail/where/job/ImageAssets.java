/*
 * Asset image names for the deposit and withdrawal entry page, each produced by
 * TextHelper.lookupPair when the class loads.
 */
package channel.detail.where.job;

import app.util4.TextHelper;

/**
 * 出入金入口页用到的 assets 图片文件名，取值隐藏，同 {@link LegitimateTo}
 */
public final class ImageAssets {

    public static final String depo_draw_type1 = TextHelper.lookupPair("", "");
    public static final String depo_draw_type2 = TextHelper.lookupPair("", "");
}
