/*
 * Fragment showing a paged list of profit-area items requested through AccountApi.submitCharge for
 * a start and end date both taken from the current time. initViews binds the views, and initData
 * builds the adapter and the load-more setup, then calls loadData. loadData checks the network and
 * SyncManager.loaded before sending a request for currentPage. A successful reply is parsed and
 * passed to handleData, which replaces or appends items, switches the empty, animation and error
 * views and advances the page. A failed reply goes to handleError. Event-bus events and becoming
 * visible reload only while the list is empty.
 */
package app.home.profitarea;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import account.RemoteConfigManager;
import account.ResultCallback;
import app.account2.AccountApi;
import base.BaseFragment;
import bean.ProfitAreaResponse;
import bus.EventCenter;
import app.core.MainApplication;
import click.ClickGuard;
import all.ought.split.couple.AnimLayout;
import depth.translate.lift.daily.NetErrorLayout;
import app.network.NetworkUtils;
import app.profit.ProfitAdapter;
import app.session.AccountSession;
import app.sync.SyncManager;
import app.util4.TextHelper;

public class HomeProfitAreaFragment extends BaseFragment implements OnLoadMoreListener {

	/**
	 * currentPage starts at firstPage and only handleData advances it, after a full page arrives.
	 * resetState puts it back, and handleError compares it with firstPage to choose between the
	 * full error screen and a toast.
	 */
	public int firstPage = 1;
	public int currentPage = firstPage;
	public RecyclerView listView;
	public NetErrorLayout netErrorLayout;
	public AnimLayout animLayout;
	public TextView emptyTitle;
	public View emptyView;
	public SmartRefreshLayout refreshLayout;
	public ProfitAdapter adapter;

	/**
	 * With REFRESH_MODE, handleData replaces the list. With LOADMORE_MODE, set in onLoadMore, it
	 * appends whenever items already exist. Only resetState sets it back to refresh.
	 */
	public int loadMode = 1;

	private final int REFRESH_MODE = 1;
	private final int LOADMORE_MODE = 2;

	public boolean loading = false;

	public String userId = "";
	public String startDate = "";
	public String endDate = "";
	public AccountApi presenter;
	/**
	 * Replaced in onCreate from the arguments and compared with a decoded constant in initData and
	 * handleData. A match turns load-more off and caps the list at two items.
	 */
	public String category = TextHelper.decode("", "");

	/**
	 * Stores the category in the arguments under a decoded key, and onCreate reads it back under
	 * the same key.
	 */
	public static synchronized HomeProfitAreaFragment newInstance(String category) {
		HomeProfitAreaFragment fragment = new HomeProfitAreaFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TextHelper.decode("", ""), category);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home_profit_area;
	}

	@Override
	public void initViews() {
		listView = rootView.findViewById(R.id.list_view);
		emptyTitle = rootView.findViewById(R.id.empty_title);
		netErrorLayout = rootView.findViewById(R.id.net_error_layout);
		animLayout = rootView.findViewById(R.id.animLayout);
		emptyView = rootView.findViewById(R.id.rl_empty);
		refreshLayout = rootView.findViewById(R.id.refresh_root);

		// A retry tap goes through showAnimLayout, so it does nothing while the network check
		// fails.
		netErrorLayout.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAnimLayout();
			}
		});
		listView.setLayoutManager(new LinearLayoutManager(getActivity()));
		emptyTitle.setText(MainApplication.getAppString(R.string.community_empty_title));
		animLayout.setImageSrc(R.mipmap.icon_anim_home_radio);
	}

	@Override
	public void initData() {
		// Both bounds are formatted from the current time, so the request covers one and the same
		// date on each side.
		endDate = ClickGuard.formatDate(Calendar.getInstance().getTime());
		startDate = ClickGuard.formatDate(Calendar.getInstance().getTime());
		presenter = new AccountApi(getActivity());
		adapter = new ProfitAdapter(getActivity(), new ArrayList<>());
		listView.setAdapter(adapter);
		// Pull-to-refresh stays off and only the footer loads more. For the matching category no
		// listener is set, so onLoadMore is never reached.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setRefreshFooter(new ClassicsFooter(MainApplication.getApp()));
		if (category.equals(TextHelper.decode("", ""))) {
			refreshLayout.setEnableLoadMore(false);
		} else {
			refreshLayout.setOnLoadMoreListener(this);
		}
		loadData();
	}

	@Override
	public void subscribeEvents() {
		// Reloads with the animation only when the flag is true and nothing has been shown yet.
		// Work is moved to the main thread because showAnimLayout touches views. The catch keeps
		// an exception from reaching RxJava, which would end the subscription.
		addDisposable(EventCenter.getInstance().observe(TextHelper.decode("", ""), Boolean.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull Boolean flag) {
						try {
							if (flag && adapter != null && adapter.getItemCount() <= 0) {
								showAnimLayout();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));

		// The bundle's contents are ignored; any emission triggers a reload while the list is
		// empty.
		addDisposable(EventCenter.getInstance().observe(TextHelper.decode("", ""), Bundle.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Bundle>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull Bundle bundle) {
						try {
							if (adapter != null && adapter.getItemCount() <= 0) {
								showAnimLayout();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments, the category keeps its field default.
			category = getArguments().getString(TextHelper.decode("", ""));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (listView != null) {
			// Only scroll listeners and these two references are dropped; the other views and the
			// presenter stay referenced.
			listView.clearOnScrollListeners();
			listView = null;
		}
		if (refreshLayout != null) {
			refreshLayout = null;
		}
	}

	@Override
	public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
		loadMode = LOADMORE_MODE;
		// The footer animation is ended after 500 ms whatever the request outcome is, so the
		// footer never waits on the network.
		this.refreshLayout.finishLoadMore(500);
		if (!NetworkUtils.checkNetworkOrPrompt()) {
			// An empty message means handleError shows no toast on later pages.
			handleError("");
			return;
		}
		loadData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible while online with an empty adapter retries the load.
		if (isVisibleToUser && NetworkUtils.isCurrentActivityOnline()) {
			if (adapter != null && adapter.getItemCount() <= 0) {
				showAnimLayout();
			}
		}
	}

	/**
	 * Returns to page one in refresh mode, so the next reply replaces the list instead of
	 * appending.
	 */
	public void resetState() {
		loadMode = REFRESH_MODE;
		currentPage = firstPage;
		if (netErrorLayout != null) {
			netErrorLayout.setVisibility(View.GONE);
		}
		if (emptyTitle != null) {
			emptyTitle.setVisibility(View.GONE);
		}
		loadData();
	}

	/**
	 * Reloads only when the network check passes. The error layout is hidden and the loading
	 * animation shown first, and handleData or handleError hides the animation again.
	 */
	public void showAnimLayout() {
		if (!NetworkUtils.checkNetworkOrPrompt()) {
			return;
		}
		if (netErrorLayout != null) {
			netErrorLayout.setVisibility(View.GONE);
		}
		if (animLayout != null) {
			animLayout.setVisibility(View.VISIBLE);
		}
		loadData();
	}

	public final void loadData() {
		if (!NetworkUtils.isCurrentActivityOnline()) {
			handleError("");
			return;
		}
		// The user id is rebuilt on every call, so a change in SyncManager applies to the next
		// request.
		userId = SyncManager.joinItemNames();
		// Returns silently when SyncManager has not loaded, leaving the current views and the
		// loading flag as they were.
		if (!SyncManager.loaded) {
			return;
		}
		loading = true;
		if (presenter == null) {
			presenter = new AccountApi(getActivity());
		}
		presenter.submitCharge(currentPage, userId, startDate, endDate,
				new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						try {
							// Any exception from parsing or from handleData is caught here, and
							// loading is still cleared on the line after.
							ProfitAreaResponse response = AccountSession.gson.fromJson(result.toString(), ProfitAreaResponse.class);
							handleData(response);
						} catch (Exception e) {
						}
						loading = false;
					}

					@Override
					public void onFailure(String code, String msg) {
						loading = false;
						handleError(msg);
					}
				});
	}

	public final void handleData(ProfitAreaResponse response) {
		List<ProfitAreaResponse.DataBeanX.DataBean> list = response.getData().getData();
		// Only the empty-title text is chosen here. Whether the empty view appears is decided
		// below from the adapter count.
		if (list == null || list.size() == 0) {
			if (SyncManager.allUnflagged()) {
				emptyTitle.setText(MainApplication.getAppString(R.string.home_profit_area_all_product_disable));
			} else {
				emptyTitle.setText(MainApplication.getAppString(R.string.community_empty_title));
			}
		}
		// Appends only when items already exist and the request was a load-more; a first page or a
		// refresh replaces the list.
		if (adapter.getItemCount() > 0 && loadMode != REFRESH_MODE) {
			adapter.addItems(list);
			refreshLayout.setEnableLoadMore(true);
		} else {
			adapter.setItems(list);
			if (category.equals(TextHelper.decode("", ""))) {
				// The matching category shows at most the first two items: a reply of 5 shows
				// items 0 and 1, and a reply of 2 or fewer is shown whole.
				if (list.size() > 2) {
					List<ProfitAreaResponse.DataBeanX.DataBean> listTemp = new ArrayList<>();
					listTemp.add(list.get(0));
					listTemp.add(list.get(1));
					adapter.setItems(listTemp);
				} else {
					adapter.setItems(list);
				}
			} else {
				adapter.setItems(list);
			}

			if (adapter.getItemCount() < 1) {
				emptyView.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
				animLayout.setVisibility(View.GONE);
				emptyTitle.setVisibility(View.VISIBLE);
				refreshLayout.setEnableLoadMore(false);
			} else {
				emptyView.setVisibility(View.GONE);
				animLayout.setVisibility(View.GONE);
			}
		}

		// Ten items count as a full page. A reply of 10 on page 1 enables load-more and sets
		// currentPage to 2, and a reply of 7 marks the last page and disables it.
		if (list.size() < 10) {
			refreshLayout.setEnableLoadMore(false);
		} else {
			refreshLayout.setEnableLoadMore(true);
			currentPage++;
		}
	}

	public final void handleError(String msg) {
		// On the first page the list area is replaced by the error layout, showing the
		// remote-config home URL, and load-more is turned off. On later pages the loaded items
		// stay and a non-empty message is toasted, but only while the fragment is resumed, visible
		// and attached.
		if (currentPage == firstPage) {
			if (netErrorLayout != null) {
				netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedHomeUrl);
				netErrorLayout.setVisibility(View.VISIBLE);
			}
			emptyView.setVisibility(View.VISIBLE);
			emptyTitle.setVisibility(View.GONE);
			animLayout.setVisibility(View.GONE);
			refreshLayout.setEnableLoadMore(false);
		} else {
			if (isResumed() && isVisible() && getActivity() != null && !"".equals(msg)) {
				showToast(msg);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

}
