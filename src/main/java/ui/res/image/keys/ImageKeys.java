/*
 * Re-exposes the a_icon_kline constant of LegitimateTo from this class.
 */
package ui.res.image.keys;

import channel.detail.where.job.LegitimateTo;

/**
 * 标题栏图标的资源文件名，同 {@link LegitimateTo}
 */
public final class ImageKeys {

    public static final String a_icon_kline = LegitimateTo.a_icon_kline;
}
