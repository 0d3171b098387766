/*
 * Shows the home screen's extra functions as a four-column draggable grid, split into the user's
 * own channels and the remaining ones. initViewData builds the grid through setupRecycler, which
 * fills the adapter from loadLists. The lists come from a JSON string stored per logged-in phone
 * when one exists for a non-zero account type, and otherwise from HomeMenuBuilder. The title bar's
 * right button toggles the adapter's edit mode, and leaving edit mode saves both lists through
 * persistLists. An RxBus event reloads the lists and redraws the grid.
 */
package love.sufficient.unusual;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import base.BaseActivity;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.callback3.HomeMenuBuilder;

import app.optional.ItemTouchCallback;

import app.channel.edit.ChannelAdapter;

import bus.RxBus;

import app.util4.TextHelper;

import app.core.MainApplication;

import listener.DialogClickListener;

import orders.OrderList;

import model.Order;

import json.JsonUtils;

/**
 * 说明：主界面 更多功能跳转
 */
public class HomeMoreActivity extends BaseActivity {
    public String keySuffix = TextHelper.lookupPair("", "");

    public RecyclerView recyclerView;
    public ChannelAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    public HomeMenuBuilder dataSource;

    /**
     * Account type 0 hides the title bar's edit button, so such users cannot enter edit mode.
     */
    public final void loadLists() {
        if (GTConfig.instance().getAccountType() == 0) {
            mTitleBar.setRightButton(false);
        } else {
            mTitleBar.setRightButton(true);
        }

        List<Order> mainItems = new ArrayList<>();
        // The stored JSON is used only when it is non-empty and the account type is not 0. A parse
        // error is swallowed, so a malformed value gets no fallback to the builder menu.
        if (!TextUtils.isEmpty(GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", ""))) && GTConfig.instance().getAccountType() != 0) {
            try {
                JSONArray modsRaw = new JSONArray(GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "")));
                JsonUtils.fillList(mainItems, modsRaw);
            } catch (Exception ignored) {
            }
        } else {
            // Here isCustomer is true only when the account type is non-zero but nothing is stored
            // for this phone.
            boolean isCustomer = (GTConfig.instance().getAccountType() != 0);
            mainItems = dataSource.buildMainMenu(isCustomer);
        }

        List<Order> extraItems = new ArrayList<>();
        if (!TextUtils.isEmpty(GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", ""))) && GTConfig.instance().getAccountType() != 0) {
            try {
                JSONArray modsRaw = new JSONArray(GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "")));
                JsonUtils.fillList(extraItems, modsRaw);
            } catch (Exception ignored) {
            }
        } else {
            boolean isCustomer = (GTConfig.instance().getAccountType() != 0);
            extraItems = dataSource.buildExtendedMenu(isCustomer);
        }

        // The adapter is created once, and later calls only reset its lists, so callers after the
        // first must redraw it themselves, as the RxBus handler does.
        if (adapter == null) {
            adapter = new ChannelAdapter(this, itemTouchHelper, mainItems, extraItems);
        } else {
            adapter.resetChannels(mainItems, extraItems);
        }
    }

    public final void setupRecycler() {
        final int colNum = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(this, colNum);
        recyclerView.setLayoutManager(layoutManager);
        ItemTouchCallback touchCallback = new ItemTouchCallback();
        // The touch helper must exist before loadLists runs, because the adapter constructor
        // receives it on the first call.
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        loadLists();

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                int vt = adapter.getItemViewType(pos);
                // With four columns, view types 1 and 3 take one cell each, so four of them fit in
                // a row; any other type takes all four cells and sits on its own row.
                return (vt == 1 || vt == 3) ? 1 : colNum;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new ChannelAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, Order channelItem) {
                // Item clicks are passed to HomeMenuBuilder, with this activity as the context.
                dataSource.handleItemClick(HomeMoreActivity.this, channelItem, true);
            }
        });
    }

    public final void persistLists() {
        String mineJson = OrderList.toJson(adapter.myChannels);//获取我的频道数据
        // Both lists are written only when the serialized own-channel list is non-empty, so an
        // empty result leaves the stored values unchanged.
        if (!mineJson.equals("")) {
            GTConfig.instance().setStringValue(GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", ""), OrderList.toJson(adapter.myChannels));
            GTConfig.instance().setStringValue(GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", ""), OrderList.toJson(adapter.otherChannels));
        }
    }

    @Override
    public void initLayoutView() {
        recyclerView = findViewById(R.id.recy);
        dataSource = new HomeMenuBuilder();
        mTitleBar.setAppTitle(MainApplication.getAppString(R.string.home_more_title));
        mTitleBar.setLeftResource("");
        mTitleBar.leftButton.setTextColorValue(getResources().getColor(R.color.color_k), getResources().getColor(R.color.color_k));
        mTitleBar.setRightResource(0, R.string.edit);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (id == R.id.title_left_btn) {//返回
                    setResult(205);
                    finish();
                } else if (id == R.id.title_right_btn) {//编辑
                    if (!adapter.editing) {
                        adapter.enableEditMode(null);
                        mTitleBar.setRightResource(0, R.string.finish);
                        mTitleBar.setAppTitle(MainApplication.getAppString(R.string.edit));
                    } else {
                        // Leaving edit mode requires at least 7 own channels. With 6, a toast is
                        // shown and the adapter stays in edit mode with the finish label still on
                        // the button.
                        if (adapter.myChannels.size() >= 7) {
                            // 保存数据
                            persistLists();
                            adapter.disableEditMode(null);
                            mTitleBar.setRightResource(0, R.string.edit);
                            mTitleBar.setAppTitle(MainApplication.getAppString(R.string.home_more_title));
                        } else {
                            showToastPopWindow(MainApplication.getAppString(R.string.home_more_fun));
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key does the same as the title bar's left button, setting result 205 and
            // finishing. It returns true so the default back handling does not run.
            setResult(205);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_home_more;
    }

    @Override
    public void initViewData() {
        setupRecycler();
    }

    @Override
    public void registerRxBus() {
        // Each Boolean event on the observed key reloads the lists on the main thread. Any
        // exception is printed inside the consumer, so it does not reach the stream's error path.
        bindSubscription(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) {
                        try {
                            loadLists();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
