package app.bulletin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseListAdapter;

import dialog2.AppDialog;

import bankcard.BankApi;

import base.BaseFragment;

import app.bus.EventBus;

import app.callback4.ApiCallbackObserver;

import listener.DialogClickListener;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import account.RemoteConfigManager;

import core.DataStore;
import app.core.MainApplication;

import decoration.DividerDecoration;

import ui.dialog2.NotificationSetDialog;

import holder.BaseViewHolder;

import hyh.ph.bn.R;

import app.image2.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.log2.Logger2;

import click.ClickGuard;

import listener.ItemClickListener;

import notification.NotificationUtils;

import model.Order;

import app.ui.popup.TextPopup;

import push.PushResponse;

import screen.ScreenUtils;

import app.settings.SettingsPresenter;

import depth.translate.lift.daily.NetErrorLayout;

import app.util4.TextHelper;

import theme.ThemeResources;

import titlebar.CommonTitleBar;

import base.BaseActivity;

/**
 * 公告列表
 */

public class BulletinListFragment extends BaseFragment implements View.OnClickListener {
    public String TAG = TextHelper.lookupPair("", "");
    public TextView loginText;
    public NestedScrollView scrollView;
    public CommonTitleBar titleBar;
    public NotificationSetDialog notificationDialog;
    public View notificationBarGroup;
    public RecyclerView newsRecyclerView;
    public View statusViewHeight;
    public NetErrorLayout netErrorLayout;
    public View contactLayout, animLayout, animView;
    public TextView contactCountText;
    public TextView contactTitle;

    public BankApi presenter;
    public TextPopup titleMenu;
    public NewsAdapter adapter;
    public List<PushResponse.PushBean.DetailListBean> newsList = new ArrayList<>();
    public static boolean notificationBarClosed = false;
    public boolean dataLoaded = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bulletin_list;
    }

    @Override
    public void initViews() {
        scrollView = (NestedScrollView) rootView.findViewById(R.id.refresh_root);
        titleBar = (CommonTitleBar) rootView.findViewById(R.id.common_title_bar);
        notificationBarGroup = rootView.findViewById(R.id.notificationBarGroup);
        newsRecyclerView = (RecyclerView) rootView.findViewById(R.id.newsRecycleView);
        statusViewHeight = rootView.findViewById(R.id.statu_view_height);
        animView = rootView.findViewById(R.id.anim_view);
        contactLayout = rootView.findViewById(R.id.contact_layout);
        contactCountText = (TextView) rootView.findViewById(R.id.contact_CountTxt);
        netErrorLayout = (NetErrorLayout) rootView.findViewById(R.id.net_error_layout);
        animLayout = rootView.findViewById(R.id.anim_layout);
        contactTitle = (TextView) rootView.findViewById(R.id.contact_title);

        //设置联系入口图标
        int theme_level = (int) (ScreenUtils.getInstance().getDensity(MainApplication.getApp()) * 70.0F);
        contactTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ImageLoader.loadScaledDrawable(MainApplication.getApp(), ThemeResources.theme_level_custom, theme_level), null);

        rootView.findViewById(R.id.contact_layout).setOnClickListener(this);
        rootView.findViewById(R.id.gotoNotificationSetBtn).setOnClickListener(this);//打开通知设置指导操作
        rootView.findViewById(R.id.closeNotificationSetBtn).setOnClickListener(this);//关闭通知设置指导按钮
        loginText = (TextView) rootView.findViewById(R.id.tv_message_login_text);
        loginText.setOnClickListener(this);

        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();//点击重试
            }
        });

        ApiCallbackObserver observer = new ApiCallbackObserver(BulletinListFragment.this);
        presenter = new BankApi(observer);

        resizeStatusView();
    }

    @Override
    public void initData() {
        initTitleBar();
        initRecyclerView();
        resetState();
    }

    @Override
    public void observeEvents() {
        addDisposable(EventBus.getInstance()
                .observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            LinearLayout errorLayout = netErrorLayout;
                            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                                onRetry();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    public static final String defaultUserName = TextHelper.lookupPair("", "");

    public final String getCurrentUserName() {
        return ClickGuard.isLoggedIn() ? TextHelper.lookupPair("", "") + GTConfig.instance().mCurName : defaultUserName;
    }

    public final void saveUnreadCount(List<PushResponse.PushBean.DetailListBean> data) {
        int unreadCount = 0;
        for (int i = 0; i < data.size(); i++) {
            unreadCount += data.get(i).getUnreadCount();
        }
        GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), unreadCount);
        EventBus.getInstance().post(TextHelper.lookupPair("", ""), true);
    }

    public void loadNewsList() {
        DataStore.getInstance().loadList(getCurrentUserName(), PushResponse.PushBean.DetailListBean.class, new DataStore.Callback() {
            @Override
            public void onLoaded(final Object data) {
                try {
                    //缓存获取成功了
                    if (!dataLoaded) {
                        List<PushResponse.PushBean.DetailListBean> list = (List<PushResponse.PushBean.DetailListBean>) data;
                        if (adapter != null)
                            adapter.setData(list);
                        updateEmptyState();
                    }

                    Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + dataLoaded);

                    //静默获取
                    initPresenter();
                } catch (Exception e) {
                    initPresenter();
                }
            }

        });
    }

    public final void initPresenter() {

        if (null == presenter) {
            ApiCallbackObserver observer = new ApiCallbackObserver(BulletinListFragment.this);
            presenter = new BankApi(observer);
        }

        presenter.requestBankList(new ApiCallbackObserver.ResultCallback() {
            @Override
            public void onResult(ApiCallbackObserver.ApiResult result) {
                if (result.parseJson) {
                    if (result.data instanceof PushResponse) {
                        PushResponse.PushBean data = ((PushResponse) result.data).data;
                        //解析数据
                        List<PushResponse.PushBean.DetailListBean> datas = new ArrayList<>();
                        for (int k = 0; k < data.getDetailList().size(); k++) {
                            if (GTConfig.instance().getAccountType() == 0) {
                                if (data.getDetailList().get(k).getCategory().equals(TextHelper.lookupPair("", "")))
                                    datas.add(data.getDetailList().get(k));
                            } else {
                                datas.add(data.getDetailList().get(k));
                            }
                        }
                        adapter.setData(datas);
                        saveUnreadCount(datas);
                        dataLoaded = true;
                        //保存到缓存
                        DataStore.getInstance().saveList(getCurrentUserName(), datas);

                        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + data.getPopTitle());

                        //弹窗
                        if (!data.getPopTitle().equals("")) {
                            GTConfig.instance().popMsgId = data.getPopMsgId();
                            GTConfig.instance().popTitle = data.getPopTitle();
                            GTConfig.instance().popContent = data.getPopContent();
                            GTConfig.instance().popUrl = data.getPopUrl();
                        }
                    }
                } else {
                    Logger2.error(result.parseJson + TextHelper.lookupPair("", "") + result.message);
                    showError(result.message);
                }

                Logger2.errorWithTag(TAG, result.parseJson + TextHelper.lookupPair("", "") + result.message + TextHelper.lookupPair("", "") + result.error);

                updateEmptyState();
            }
        });
    }


    public final void updateEmptyState() {
        if (adapter != null && adapter.getData().size() > 0) {
            //有数据
            animView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            newsRecyclerView.setVisibility(View.VISIBLE);
            if (null != loginText) {//为空不显示
                loginText.setVisibility(ClickGuard.isLoggedIn() ? View.GONE : View.VISIBLE);
            }
        }
    }

    public final void resetState() {
        dataLoaded = false;
        onHiddenChanged(true);
    }

    public final void initRecyclerView() {
        newsRecyclerView.setNestedScrollingEnabled(false);

        adapter = new NewsAdapter(newsList);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter adapter, View view, int position) {
                PushResponse.PushBean.DetailListBean item = (PushResponse.PushBean.DetailListBean) adapter.getItem(position);
                ActivityManager.gotoNewListActivity(item.getId(), item.getTitle(), (BaseActivity) activity);
            }
        });
        newsRecyclerView.setAdapter(adapter);
        DividerDecoration divider = new DividerDecoration(activity, LinearLayout.VERTICAL        );
        divider.setDrawable( ContextCompat.getDrawable(activity,R.drawable.custom_divider_1));
        newsRecyclerView.addItemDecoration(divider);
    }


    public final void initTitleBar() {
        titleBar.rightTextView.setTextBold(false);//右侧文字不加粗
        titleBar.titleTextView.setTextSize(19);//字体大小
        titleBar.titleTextView.setTextBold(true);//字体加粗
        titleBar.setLeftResource(R.mipmap.a_nav_back, 0);//设置左侧按钮
        titleBar.setLogoVisibility(View.GONE);//隐藏app logo 图标
        titleBar.setAppTitle(R.string.system_bulletin);//公告通知
        titleBar.setRightResource(R.mipmap.ic_message_more, 0);
        titleBar.setRightButton(true);
        titleBar.textColorView.setTextColorValue(getResources().getColor(R.color.color_b), getResources().getColor(R.color.color_b));//白底暗字版本
        titleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int id) {
                if (id == R.id.title_left_btn) {
                    getActivity().finish();
                } else if (id == R.id.title_right_btn) {
                    showTitleMenu();
                }
            }
        });
    }

    public final void showTitleMenu() {
        if (titleMenu == null) {
            titleMenu = new TextPopup(getActivity(), titleBar.rightTextView, R.drawable.a_chartmenu_bg, new ItemClickListener() {
                @Override
                public void onItemClick(int position, Order order) {
                    if (position == 0) {
                        markAllRead();
                        contactCountText.setVisibility(View.GONE);
                    } else if (position == 1) {
                        if (ClickGuard.isLoggedIn()) {
                            //跳转到推送管理页面
                            ActivityManager.gotoPushManagerActivity(getActivity());
                        } else {
                            //跳转到登录页面
                            ActivityManager.toLoginResult(getActivity(), 204, 2);
                        }
                    }
                    if (titleMenu != null) {
                        //关闭展开的弹窗
                        titleMenu.dismissPopup();
                    }
                }
            });
        }
        if (!titleMenu.isShowing()) {
            titleMenu.showAt(titleBar.rightTextView);
        } else {
            titleMenu.dismissPopup();
        }

    }

    public final void markAllRead() {
        presenter.postBankCode(new ApiCallbackObserver.ResultCallback() {
            @Override
            public void onResult(ApiCallbackObserver.ApiResult result) {
                if (result.parseJson) {
                    loadNewsList();
                    GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), 0);
                    GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), 0);
                    EventBus.getInstance().post(TextHelper.lookupPair("", ""), true);
                }
            }
        });
    }


    public final void showError(String msg) {
        if (netErrorLayout != null) {
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedHomeUrl);//显示网址域名
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        newsRecyclerView.setVisibility(View.GONE);
        animView.setVisibility(View.GONE);
        if (!"".equals(msg))
            showMessage(msg);
    }


    public AppDialog appDialog = null;

    public void showNotificationDialog() {
        if (notificationDialog == null) {
            notificationDialog = new NotificationSetDialog(activity);
        }
        notificationDialog.show();
    }


    public void onContactClick() {
        GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), 0);
        contactCountText.setVisibility(View.GONE);

        SettingsPresenter mPresenter = new SettingsPresenter();
        mPresenter.checkPermissionsOnStart(getActivity());
    }

    /**
     * 重新加载列表（视图还没建好时不加载）
     */
    public void refreshList() {
        if (adapter != null) {
            dataLoaded = false;
            loadNewsList();
        }
    }

    public void onRetry() {
        onHiddenChanged(false);
        loadNewsList();
    }

    public final void resizeStatusView() {
        ViewGroup.LayoutParams params = statusViewHeight.getLayoutParams();
        int statusHeight = ScreenUtils.getInstance().getStatusBarHeight(statusViewHeight);
        params.height = statusHeight;
        statusViewHeight.setLayoutParams(params);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean pIsHidden) {
        super.onHiddenChanged(pIsHidden);
        if (!pIsHidden && activity != null && notificationBarGroup != null) {

            if (notificationBarClosed == false) {
                boolean result = NotificationUtils.isNotificationEnabled(activity);
                if (!result) {
                    notificationBarGroup.setVisibility(View.VISIBLE);
                } else {
                    notificationBarGroup.setVisibility(View.GONE);
                }
            } else {
                notificationBarGroup.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View pView) {

        if (pView.getId() == R.id.gotoNotificationSetBtn) {
            showNotificationDialog();
        } else if (pView.getId() == R.id.contact_layout) {
            onContactClick();
        } else if (pView.getId() == R.id.closeNotificationSetBtn) {
            notificationBarClosed = true;
            notificationBarGroup.setVisibility(View.GONE);
        } else if (pView.getId() == R.id.tv_message_login_text) {
            ActivityManager.toLoginResult(getActivity(), 204, 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != titleMenu) {
            titleMenu.dismissPopup();
            titleMenu = null;
        }
    }


    public static class NewsAdapter extends BaseListAdapter<PushResponse.PushBean.DetailListBean, BaseViewHolder> {

        public NewsAdapter( @Nullable List<PushResponse.PushBean.DetailListBean> data) {
            super(R.layout.item_news_notification, data);
        }

        @Override
        public void convert(@androidx.annotation.NonNull BaseViewHolder helper, PushResponse.PushBean.DetailListBean item) {
            helper.setText(R.id.itemNewsTitleTxt, item.getTitle());
            if (item.getInfo() != null && !TextUtils.isEmpty(item.getInfo())) {
                helper.setText(R.id.itemNewsInfoTxt, item.getInfo());
            } else {
                helper.setText(R.id.itemNewsInfoTxt, MainApplication.getAppString(R.string.system_bulletin_empty));
            }
            helper.setText(R.id.itemNewsTimeTxt, item.getTime());
            ImageView imageView = (ImageView) helper.getView(R.id.itemNewsIconImg);


            TextView itemNewsCountTxt = (TextView) helper.getView(R.id.itemNewsCountTxt);
            itemNewsCountTxt.setText(String.valueOf(item.getUnreadCount()));
            if (item.getUnreadCount() > 0) {
                itemNewsCountTxt.setVisibility(View.VISIBLE);
            } else {
                itemNewsCountTxt.setVisibility(View.GONE);
            }
            Glide.with(context)
                    .load(item.getIcon())
                    .placeholder(R.mipmap.icon_news_place)
                    .into(imageView);
        }
    }
}
