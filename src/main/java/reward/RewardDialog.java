/*
 * setOrder wires an Order into the inherited AdPopupDialog. A click on the dialog hands the host
 * and order to GuidePopupManager.dispatchAction. Each time the dialog is shown, Glide loads an
 * image address read from the order into adImage, using one default mipmap while loading and on
 * error.
 */
package reward;

import android.app.Activity;
import android.content.DialogInterface;

import com.bumptech.glide.Glide;

import app.callback3.GuidePopupManager;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import model.Order;
import qd.AdPopupDialog;

/**
 * 奖励活动的图片弹窗，点按钮执行活动配置的动作。
 */
public class RewardDialog extends AdPopupDialog {

    public RewardDialog(Activity context) {
        super(context);
    }

    /**
     * Call this before show(). The image is loaded only from the show listener set here.
     */
    public void setOrder(final Order order, final GuidePopupManager manager) {
        setClickListener(new DialogClickListener() {
            @Override
            public void onClick(int id) {
                // The clicked id is not checked, so every click runs the same configured action.
                manager.dispatchAction(host, order);
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Glide.with(host).load(order.getString(TextHelper.lookupPair("", "")))
                        .placeholder(R.mipmap.a_default_adpopup2)
                        .error(R.mipmap.a_default_adpopup2)
                        .into(adImage);
            }
        });
    }
}
