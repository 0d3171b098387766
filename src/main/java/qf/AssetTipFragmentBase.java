/*
 * Base fragment that shows one-time tip bubbles next to asset views, remembering what was shown
 * through phone-scoped boolean flags in GTConfig. newInstance builds a MeFragment with an empty
 * argument bundle.
 */
package qf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.base.common.GTConfig;

import despite.tale.fee.pose.EarlySqueeze;
import base.BaseActivity;
import hyh.ph.bn.R;
import app.core.MainApplication;
import listener.DialogClickListener;
import app.mine.MeFragment;
import base.BaseFragment;
import app.ui.tips.TipsDialog;
import app.util4.TextHelper;

public abstract class AssetTipFragmentBase extends BaseFragment {

    public TipsDialog realAssetTips;
    public TipsDialog demoAssetTips;

    public static AssetTipFragmentBase newInstance(BaseActivity mContext) {
        Bundle args = new Bundle();

        AssetTipFragmentBase fragment = new MeFragment(mContext);
        fragment.setArguments(args);

        return fragment;
    }


    public void showFirstTimeTip(Context context, EarlySqueeze realAsset) {
        // A set first flag skips the tip entirely. Otherwise the demo tip shows only while the
        // second flag is false, and that flag is set to true right after, so the tip appears once.
        if (GTConfig.instance().getBooleanByPhoneValue(
                TextHelper.lookupPair("",""),false)) {
            return;
        }
        if (!GTConfig.instance().getBooleanByPhoneValue(
                TextHelper.lookupPair("",""), false)) {
            // The asset is passed on as the anchor view for the tip.
            showDemoAssetTip(context, realAsset);
            GTConfig.instance().setBooleanByPhoneValue(TextHelper.lookupPair("",""),true);
        }
    }

    public void showRealAssetTip(View demoAsset) {
        // Does nothing until realAssetTips has been assigned.
        if (realAssetTips != null) {
            realAssetTips.showAtPosition(demoAsset, MainApplication.getAppString(
                    R.string.tips_title_more_real_asset),
                    TipsDialog.positionTopLeft);
        }
    }

    public void showDemoAssetTip(Context context, View demoAsset) {
        // Only one demo tip exists at a time. Its click listener dismisses it and clears the
        // field, so a later call can create a new one.
        if (demoAssetTips == null) {
            demoAssetTips = new TipsDialog(context);
            demoAssetTips.showAtPosition(demoAsset, MainApplication.getAppString(
                    R.string.tips_title_more_demo_asset),
                    TipsDialog.positionTopLeft);
            demoAssetTips.setListener(new DialogClickListener() {
                @Override
                public void onClick(int resId) {
                    demoAssetTips.dismiss();
                    demoAssetTips = null;
                }
            });
            demoAssetTips.show();
        }
    }
}
