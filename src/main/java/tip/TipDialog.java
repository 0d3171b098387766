/*
 * A popup that shows one image and, when clicked, asks the main screen to switch to the given tab.
 * setContent installs both listeners. The click looks up the main activity in TempObjectStore
 * under its class name plus TermCrash.mainNum. The show listener loads the image URL from
 * list.info through Glide, with one fallback image for both loading and errors.
 */
package tip;

import android.app.Activity;
import android.content.DialogInterface;

import com.bumptech.glide.Glide;

import app.cache.TempObjectStore;
import app.callback3.GuidePopupManager;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import love.sufficient.suffer.RecentlyPlantActivity;
import obletra.girdler.TermCrash;
import orders.OrderList;
import qd.AdPopupDialog;

/**
 * 提示弹窗：显示一张图，点按钮切到主页的 page 标签。
 */
public class TipDialog extends AdPopupDialog {

    public TipDialog(Activity context) {
        super(context);
    }

    public void setContent(final OrderList list, final String page, GuidePopupManager manager) {
        setClickListener(new DialogClickListener() {
            @Override
            public void onClick(int id) {
                RecentlyPlantActivity mainActivity = (RecentlyPlantActivity) TempObjectStore.get(
                        RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                // If no activity is stored under that key, the click does nothing.
                if (mainActivity != null) {
                    mainActivity.selectTab(page, "");
                }
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The URL is read each time the dialog is shown, not when setContent runs, so
                // changes to list.info in between are picked up.
                Glide.with(host).load(list.info.getString(TextHelper.lookupPair("", "")))
                        .placeholder(R.mipmap.a_default_adpopup2)
                        .error(R.mipmap.a_default_adpopup2)
                        .into(adImage);
            }
        });
    }
}
