/*
 * Transfer screen that hosts a WalletTransferFragment and uses a title bar with three buttons. The
 * left button finishes, the first right button opens the history screen, and the second right
 * button loads records through AccountService. Loaded records are shown in a drop-down popup, and
 * picking an entry opens its detail screen. walletType is read from the intent in setActivityParam
 * and passed to a newly created fragment.
 */
package large.junior.vast.offense;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.core.MainApplication;
import base.BaseActivity;
import account.ResultCallback;
import com.base.common.ActivityManager;
import strings.StringTable;
import hyh.ph.bn.R;
import knife.card.bone.all.ArgumentShut;
import model.Order;
import orders.OrderList;
import wallet.popup.ProductPriceSelectPopup;
import listener.ItemClickListener;
import account.service.AccountService;
import app.util4.TextHelper;
import listener.DialogClickListener;
import wallet.transfer.WalletTransferFragment;

/**
 * 转账页面
 */
public class OnionIncreasinglyActivity extends BaseActivity {
    public WalletTransferFragment walletFragment = null;
    /**
     * Defaults to NONE. getSerializableExtra returns null when the extra is absent, and that null
     * replaces this default.
     */
    public ArgumentShut.WalletType walletType = ArgumentShut.WalletType.NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initLayoutView() {

        // 设置并初始化标题栏
        mTitleBar.setAppTitle(R.string.wallet_ut_title);
        mTitleBar.setRightResource2(R.mipmap.icon_transfer_image1, 0);
        mTitleBar.setRightResource(R.mipmap.icon_transfer_image2, 0);
        //添加标题右侧点击处理
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int n) {
                if (n == R.id.title_left_btn) {
                    finish();
                } else if (n == R.id.title_right_btn) {
                    // Opens the history screen with the argument 10.
                    ActivityManager.toHistoryActivity(OnionIncreasinglyActivity.this, 10);
                } else if (n == R.id.title_right_btn2) {
                    //转账
                    requestTransfer(OnionIncreasinglyActivity.this, 0);
                }
            }
        });
    }

    @Override
    public void initViewData() {
        loadWalletFragment();
    }

    @Override
    public void onActivityResult(int e, int r, @Nullable Intent data) {
        super.onActivityResult(e, r, data);
    }

    /**
     * 设置该Activity启动显示的Fragment
     */
    public void loadWalletFragment() {
        mCurrentTag = TextHelper.lookupPair("", "");
        // A fragment already held by mFragmentManager under this tag is reused; a new one is built
        // only when the lookup returns null.
        walletFragment = (WalletTransferFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (walletFragment == null) {
            //创建Fragment
            walletFragment = WalletTransferFragment.newInstance(walletType);
        }
        //加载当前被选中的Fragment
        showFragment(walletFragment);
    }

    //获取记录
    public static void requestTransfer(OnionIncreasinglyActivity activity, long adid) {
        activity.loadRecords(adid);
    }

    public final void loadRecords(long adid) {
        AccountService service = new AccountService();
        // The callback casts the result to OrderList and shows the popup only when it is non-null.
        // A failure has no visible effect.
        service.requestBrainResult(this, StringTable.H5, 15, adid, "",
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // A result of any other type makes this cast throw ClassCastException.
                        OrderList var = (OrderList) result;
                        if (var != null) {
                            showRecords(OnionIncreasinglyActivity.this, var);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
    }

    public static void showRecords(OnionIncreasinglyActivity activity, OrderList var) {
        activity.showOptionsDialog(var);
    }

    /**
     * 显示下拉列表
     * @param orderList
     */
    public final void showOptionsDialog(final OrderList orderList) {
        // One label per order, at the same index, so a popup position maps straight back to
        // orderList.get(position); three orders fill options[0] to options[2].
        String[] options = new String[orderList.size()];
        for (int i = 0; i < orderList.size(); i++) {
            Order order = orderList.get(i);
            options[i] = order.getString(TextHelper.lookupPair("", ""));
        }

        ProductPriceSelectPopup productPriceSelectPopup = new ProductPriceSelectPopup(mContext,
                mTitleBar.anchorView, "", -1, options, new ItemClickListener() {
            @Override
            public void onItemClick(int position, Order part) {
                // The order is looked up by position in orderList, and the part argument is not
                // used.
                Order cutImage = orderList.get(position);
                //显示详情界面
                ActivityManager.showNewsDetailActivity(mContext, cutImage.getString(
                        TextHelper.lookupPair("", "")), cutImage, "" + StringTable.H5);
            }
        });

        // Sets an empty drawable built from a null bitmap as the popup background, then shows the
        // popup below the title bar's anchor view.
        productPriceSelectPopup.popupWindow.setBackgroundDrawable(new BitmapDrawable(MainApplication.getApp()
                .getResources(), (Bitmap) null));
        productPriceSelectPopup.showDropDown(mTitleBar.anchorView);
    }

    @Override
    public void setActivityParam() {
        //获取从activity传递过来的参数
        if (null != getIntent()) {
            walletType = (ArgumentShut.WalletType) getIntent()
                    .getSerializableExtra(TextHelper.lookupPair("", ""));
        }
    }


    @Override
    public int getLayoutView() {
        // 布局
        return R.layout.activity_transfer;
    }

}
