/*
 * Extends AngerSun and adds reset, which only calls the inherited reloadData.
 */
package ui.order.pending.fragment;

import channel.recognize.badly.fall.AngerSun;

/**
 * 挂单下单页，同 {@link AngerSun}
 */
public class PendingOrderFragment extends AngerSun {

    /** 下单失败后重新填写 */
    public void reset() {
        reloadData();
    }
}
