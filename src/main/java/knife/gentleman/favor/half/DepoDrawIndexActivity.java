/*
 * Entry screen for choosing a withdraw route. It starts with the options hidden and a loading
 * animation shown, then asks AccountApi.queryWithToken for data. A non-empty JSONArray reveals two
 * type options and a transfer link. An empty array opens the first route directly and closes this
 * screen. A failure hides the loader and shows a retry layout whose click calls loadData again.
 */
package knife.gentleman.favor.half;

import all.ought.split.couple.LoadingAnimView;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import channel.detail.where.job.ImageAssets;

import com.base.common.ActivityManager;

import depth.translate.lift.daily.NetErrorLayout;

import base.BaseActivity;

import hyh.ph.bn.R;

import knife.card.bone.all.WalletConstants;

import org.json.JSONArray;

import account.RemoteConfigManager;
import account.ResultCallback;

import app.account2.AccountApi;

import app.image2.ImageLoader;

import app.util4.TextHelper;

/**
 * 存款页面入口
 *
 */
public class DepoDrawIndexActivity extends BaseActivity {

    public String tag = TextHelper.lookupPair("", "");

    public View typeLayout1, typeLayout2;
    public ImageView imageView1, imageView2;
    public NetErrorLayout netErrorLayout;
    public LoadingAnimView animView;
    public TextView titleView3;

    public AccountApi presenter;

    @Override
    public int getLayoutView() {
        return R.layout.activity_depo_draw_index;
    }

    @Override
    public void initLayoutView() {

        mTitleBar.setAppTitle(R.string.me_top_withdraw);

        animView = (LoadingAnimView) findViewById(R.id.anim_view);
        typeLayout1 = findViewById(R.id.type_layout1);
        typeLayout2 = findViewById(R.id.type_layout2);
        imageView1 = (ImageView) findViewById(R.id.image_view1);
        imageView2 = (ImageView) findViewById(R.id.image_view2);
        titleView3 = (TextView) findViewById(R.id.title_view3);

        // Underlines the transfer link by adding the underline flag to the existing paint flags.
        titleView3.setPaintFlags(titleView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        imageView1.setImageBitmap(ImageLoader.loadPrefixedBitmap(this, ImageAssets.depo_draw_type1));
        imageView2.setImageBitmap(ImageLoader.loadPrefixedBitmap(this, ImageAssets.depo_draw_type2));

        typeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter is assigned only in initViewData. A click that comes earlier still
                // navigates, just without reporting event 18.
                if (null != presenter) {
                    presenter.reportAccountEvent(18);
                }
                ActivityManager.showDepoDrawActivity(DepoDrawIndexActivity.this, "");
            }
        });

        typeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != presenter) {
                    presenter.reportAccountEvent(17);
                }
                ActivityManager.showDepoUtDrawActivity(DepoDrawIndexActivity.this, "");
            }
        });

        netErrorLayout = (NetErrorLayout) findViewById(R.id.net_error_layout);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // 转账
        titleView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the transfer screen with the UT wallet type.
                ActivityManager.showTransferActivity(mContext, WalletConstants.WalletType.UT);
            }
        });

        // Everything except the loading animation stays hidden until onResult decides what to
        // show.
        typeLayout1.setVisibility(View.GONE);
        typeLayout2.setVisibility(View.GONE);
        titleView3.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViewData() {

        presenter = new AccountApi(DepoDrawIndexActivity.this);
        loadData();
    }

    /**
     * Dereferences presenter, so it must not run before initViewData assigns it. The outcome
     * arrives through onResult or showError.
     */
    public final void loadData() {
        presenter.queryWithToken(mContext, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                showError(msg);
            }
        });
    }

    public final void onResult(Object data) {
        // A null result changes nothing, so the loading animation keeps showing.
        if (null != data) {
            // Casts the success payload to a JSONArray.
            JSONArray dataArray = (JSONArray) data;
            if (null != netErrorLayout) {
                netErrorLayout.setVisibility(View.GONE);
            }
            if (null != animView) {
                animView.setVisibility(View.GONE);
            }
            if (dataArray.length() > 0) {
                typeLayout1.setVisibility(View.VISIBLE);
                typeLayout2.setVisibility(View.VISIBLE);
                titleView3.setVisibility(View.VISIBLE);
            } else {
                // With no entries there is nothing to choose, so the first route opens directly
                // and this screen is finished.
                ActivityManager.showDepoDrawActivity(this, "");
                finish();
            }
        }
    }

    public final void showError(String msg) {
        if (null != animView) {
            animView.setVisibility(View.GONE);
        }

        if (null != netErrorLayout) {
            // The retry layout shows the currently selected list URL from RemoteConfigManager as
            // its secondary text.
            String ip = RemoteConfigManager.getInstance().selectedListUrl;
            netErrorLayout.setTextValue2(ip);
            netErrorLayout.setVisibility(View.VISIBLE);
        }

        // An empty message produces no toast; any other message is shown in a pop window.
        if (!"".equals(msg)) {
            showToastPopWindow(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 215 and 213 both close this screen.
        if (resultCode == 215) {
            finish();
        } else if (resultCode == 213) {
            finish();
        }
    }
}
