/*
 * Lists push-notification channels, each with an on/off switch, and sends each toggle to the
 * server. initLayoutView binds the views and builds one BankApi on an ApiCallbackObserver.
 * initViewData gives that loader to the adapter and starts loadPushList. loadPushList keeps only
 * the entries whose channel matches a looked-up value, or shows an empty state with a retry
 * button. A switch change writes the new status into the row's bean, sends the flag, and puts the
 * switch back if the reply does not parse. Bus events reload the list only while the empty view is
 * showing.
 */
package client.shoot.our.course;

import all.ought.split.couple.DropControversial;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.RemoteConfigManager;

import app.bus.RxEventBus;
import app.callback4.ApiCallbackObserver;
import app.core.MainApplication;

import bankcard.BankApi;

import client.intention.tank.defense.IntensityMoreover;

import com.gyf.barlibrary.ImmersionBar;

import base.BaseActivity;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import listener.DialogClickListener;

import adapter.BaseListAdapter;
import decoration.DividerDecoration;
import holder.ItemViewHolder;

import recording.contribution.bunch.pretend.ElderlyPark;

import app.util4.TextHelper;

/**
 * APP 消息推送管理
 */
public class NecessaryBuckActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public IntensityMoreover noMessageView;
    public DropControversial animView;
    public PushAdapter adapter;
    public ApiCallbackObserver presenter;
    /**
     * This is the list the adapter starts with; later results reach the adapter through setItems
     * with a new list.
     */
    public ArrayList<ElderlyPark.PushBean.DetailListBean> pushList = new ArrayList<>();
    /**
     * Created in initLayoutView, so initViewData must run after it or the adapter gets a null
     * loader.
     */
    public BankApi loader;

    @Override
    public int getLayoutView() {
        return R.layout.activity_push_manager;
    }

    @Override
    public void initLayoutView() {
        recyclerView = findViewById(R.id.pushManagerRecyclerView);
        noMessageView = (IntensityMoreover) findViewById(R.id.noMessageLayout);
        animView = (DropControversial) findViewById(R.id.animLayout);
        presenter = new ApiCallbackObserver(this);
        loader = new BankApi(presenter);
    }

    @Override
    public void initViewData() {
        adapter = new PushAdapter(loader, pushList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerDecoration divider = new DividerDecoration(mContext, 1);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_divider_1));
        recyclerView.addItemDecoration(divider);

        loadPushList();
        initTitleBar();
    }

    @Override
    public void registerRxBus() {

        // The subscription is bound to this activity's lifetime and delivers on the main thread.
        // It refetches only while the empty state is visible, so a list that is already filled is
        // not reloaded. Any exception is printed and dropped.
        bindSubscription(RxEventBus.getInstance()
                .observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override public void accept(@NonNull Bundle bundle) {
                        try {
                            if (noMessageView != null && noMessageView.getVisibility() == View.VISIBLE) {
                                loadPushList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_e)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Sets a bold localized title; only the left title button is handled, and it finishes the
     * activity.
     */
    public final void initTitleBar() {
        mTitleBar.titleView.setText(MainApplication.getAppString(R.string.push_manager));
        mTitleBar.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    /**
     * The list is hidden while the request is in flight, and the loading view is hidden on every
     * result. A parsed ElderlyPark result shows the list; any other result shows the empty state.
     * If the parsed response has null data, the list becomes visible again with its previous
     * items.
     */
    public void loadPushList() {
        recyclerView.setVisibility(View.GONE);
        loader.requestBankList(new ApiCallbackObserver.ResultCallback() {
            @Override public void onResult(ApiCallbackObserver.ApiResult result) {
                animView.setVisibility(View.GONE);
                if (result.parseJson && result.data instanceof ElderlyPark) {
                    noMessageView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    ElderlyPark response = (ElderlyPark) result.data;
                    if(response.data != null) {
                        ArrayList<ElderlyPark.PushBean.DetailListBean> list = new ArrayList<>();
                        // Filters by channel. For example, with three detail entries of which two
                        // carry the matching channel, the adapter gets a two-item list. equals is
                        // called on the looked-up value, so a null channel never matches.
                        for (int i = 0; i < response.data.getDetailList().size(); i++) {
                            ElderlyPark.PushBean.DetailListBean bean = (ElderlyPark.PushBean.DetailListBean) response.data.getDetailList().get(i);
                            if (TextHelper.lookupPair("", "").equals(bean.getChannel())) {
                                list.add(bean);
                            }
                        }
                        adapter.setItems(list);
                    }
                } else {
                    showEmptyState();
                }
            }
        });
    }

    //显示空数据状态
    public final void showEmptyState() {
        // Each view is null-checked separately, so this is safe to call before all views are
        // bound. The retry listener given to setBtn calls loadPushList again.
        if (noMessageView != null) {
            noMessageView.setVisibility(View.VISIBLE);
            noMessageView.setBtn(RemoteConfigManager.getInstance().selectedHomeUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPushList();
                }
            });
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps its own reference to the loader, which is the same BankApi the activity creates. The
     * switch listener is attached once per holder in createHolder, and the current bean is found
     * through the checkbox tag set in bindItem.
     */
    public class PushAdapter extends BaseListAdapter<ElderlyPark.PushBean.DetailListBean, ItemViewHolder> {
        public BankApi loader;

        public PushAdapter(BankApi loader, @Nullable List<ElderlyPark.PushBean.DetailListBean> data) {
            super(R.layout.item_push_manager, data);
            this.loader = loader;
        }

        @Override
        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            ItemViewHolder holder = super.createHolder(parent, viewType);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.pushManagerSwitchBtn);
            // Reading the bean from the tag makes a recycled holder act on whatever item is bound
            // to it now, not the one it was created for.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getTag() instanceof ElderlyPark.PushBean.DetailListBean) {
                        final ElderlyPark.PushBean.DetailListBean messageBean = (ElderlyPark.PushBean.DetailListBean) buttonView.getTag();
                        // The bean's status changes before the request returns, so the row looks
                        // switched at once.
                        if (isChecked) {
                            messageBean.setStatus(TextHelper.lookupPair("", ""));
                        } else {
                            messageBean.setStatus(TextHelper.lookupPair("", ""));
                        }
                        loader.requestBankWithFlag(isChecked, messageBean.getCode(), new ApiCallbackObserver.ResultCallback() {
                            @Override public void onResult(ApiCallbackObserver.ApiResult result) {
                                // On an unparsed reply, setChecked fires this listener again with
                                // the opposite value. That resets the status and sends the
                                // opposite flag.
                                if (!result.parseJson) {
                                    buttonView.setChecked(!isChecked);
                                }
                            }
                        });
                    }
                }
            });
            return holder;
        }

        @Override
        public void bindItem(@androidx.annotation.NonNull ItemViewHolder helper, ElderlyPark.PushBean.DetailListBean bean) {
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // throwing.
            helper.setText(R.id.pushManagerTxt, "" + bean.getName());

            CheckBox checkBox = (CheckBox) helper.getView(R.id.pushManagerSwitchBtn);
            // The tag is set before setChecked so the listener from createHolder resolves this
            // bean.
            checkBox.setTag(bean);
            // The switch is on only when the status equals the looked-up value; a null or other
            // status leaves it off.
            if (TextHelper.lookupPair("", "").equals(bean.getStatus())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }
}
