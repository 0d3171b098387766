/*
 * Hosts a chart screen that swaps child fragments (a DetailFragment, a KlineFragment and a
 * PeriodChartFragment) inside R.id.contentFragment, driven by a row of period tabs. A tab tap or
 * menu pick flows into switchChartType, which stores the period code on a background task, sets a
 * page tag and calls showDetail, showTime or showKline. Each of those reuses the child found under
 * that tag or builds one from dataId and periodType, and showFragment then hides currentFragment
 * and shows the new one. The portrait and nightMode flags are shared by setPortrait,
 * applyNightMode and TabAdapter to pick backgrounds and label colours, while tick and symbol
 * updates are fanned out to whichever children exist. initView must run before refresh or
 * setPortrait, because those use the views it looks up without null checks.
 */
package chart;

import all.ought.split.couple.DropControversial;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camp.birth.mouth.boom.PracticeEliminate;

import card.away.where.eager.GazeGuarantee;

import constants.ChartConstants;

import chart.menu.ChartMenuPopup;

import chart6.ChartSettings;

import kline.KlineFragment;

import model.Order;

import hyh.ph.bn.R;

import app.core.MainApplication;
import app.data.ProductManager;
import click.ClickGuard;
import app.image2.ImageLoader;
import app.network.NetworkUtils;
import app.theme.ThemeColors;
import app.util4.TextHelper;

import session.AccountManager;
import chartdata.ChartDataManager;
import task.TaskExecutor;
import period.ChartPeriod;
import listener.ItemClickListener;
import base.BaseFragment;
import detail.DetailFragment;
import periodchart.PeriodChartFragment;

public class ChartFragment extends BaseFragment{

	/**
	 * Default used only until setArguments runs, which replaces it with the argument or 2 when the
	 * key is absent.
	 */
	public int periodType = 14;
	/**
	 * Product id looked up in ProductManager and handed to every child fragment created here.
	 */
	public int dataId;
	public boolean portrait = true;
	/**
	 * Passed to the PeriodChartFragment as its crosshair data; bindTickData unlocks it and fills
	 * it from the product.
	 */
	public GazeGuarantee tickData;
	/**
	 * Overwritten in initView from ChartSettings.initialized, so this initial true only matters
	 * before the view exists.
	 */
	public boolean nightMode = true;
	public LinearLayout animLayout;
	public DropControversial kchartAnim;
	public DropControversial viceAnim;

	public RecyclerView tabs;
	public RecyclerView tabsLand;

	public View tabsDivider;
	public View klineLayout;
	public View bottomDivider;
	public boolean showTabs = true;
	public View toggleView;
	/**
	 * The toggle view is made visible for the time and kline pages only while this is true.
	 */
	public boolean userVisible = false;

	/**
	 * Serves both as the lookup tag for an existing child and as the tag a new child is added
	 * under, so it must be set before any show call.
	 */
	public String currentPageTag = "";

	/**
	 * Packs id, period type and tab flag into the arguments; the setArguments override reads them
	 * back into fields at once.
	 */
	public static synchronized ChartFragment newInstance(int id, int periodType, boolean showTabs) {
		ChartFragment fragment = new ChartFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TextHelper.lookupPair("", ""), id);
		bundle.putInt(TextHelper.lookupPair("", ""), periodType);
		bundle.putBoolean(TextHelper.lookupPair("", ""), showTabs);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Update the night-mode display state.
	 */
	public void applyNightMode(boolean mode) {
		// Stored first so later layout passes see the mode even when the early return below skips
		// styling.
		this.nightMode = mode;
		if (null == animLayout || null == activity)
			return;
		// Portrait uses flat colours, landscape uses drawables, for both the anim and kline
		// layouts.
		if (mode) {
			if (portrait) {
				klineLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
				animLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
			} else {
				animLayout.setBackgroundResource(R.drawable.chart_kline_night);
				klineLayout.setBackgroundResource(R.drawable.chart_kline_night);
			}

			tabs.setBackgroundResource(R.drawable.chart_tab_night);
			tabsLand.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
			tabsDivider.setBackgroundColor(getResources().getColor(R.color.color_night_line_bg));
		} else {
			if (portrait) {
				klineLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
				animLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
			} else {
				animLayout.setBackgroundResource(R.drawable.chart_kline_light);
				klineLayout.setBackgroundResource(R.drawable.chart_kline_light);
			}

			tabs.setBackgroundResource(R.drawable.chart_tab_light);
			tabsLand.setBackgroundColor(getResources().getColor(R.color.color_e));
			tabsDivider.setBackgroundColor(getResources().getColor(R.color.color_chart_line_bg));
		}

		// Rebinds the tab labels so their text colours follow the new mode.
		if (tabAdapter != null) {
			tabAdapter.setNightMode(mode);
		}
	}

	/**
	 * Only the child that is currently shown is refreshed: the KlineFragment reloads, the
	 * PeriodChartFragment clears its ticks and then requests data again.
	 */
	public void refreshCurrent() {
		if (klineFragment != null) {
			if (klineFragment == currentFragment) {
				klineFragment.reload();
			} 
		}
		if (timeFragment != null) {
			if (timeFragment == currentFragment) {
				timeFragment.resetTickData();
				timeFragment.requestData();
			}
		}
	}

	/**
	 * The detail child receives the order only when it is shown, but both chart children get the
	 * indicator type whether shown or not; a value that is not a whole number makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public void onTickUpdate(Order detail) {
		if (null == detail || null == currentFragment)
			return;

		if (detailFragment != null) {
			if (detailFragment == currentFragment) {
				detailFragment.onTickUpdate(detail);
			}
		}
		if (timeFragment != null) {
			timeFragment.setIndicatorType(Integer.parseInt(detail.getValue(
					TextHelper.lookupPair("", ""))));
		}
		if (klineFragment != null) {
			klineFragment.setIndicatorType(Integer.parseInt(detail.getValue(
					TextHelper.lookupPair("", ""))));
		}
	}

	public final void bindTickData() {
		// Only runs in portrait; the lock is cleared even when no product is found for dataId, in
		// which case the old tick contents stay.
		if (null != tickData && portrait) {
			tickData.tickLocked = false;
			Order data = ProductManager.getInstance().findById(dataId);
			if (null != data)
				tickData.setTickData(data);
		}
	}

	public final void initLayout() {
		animLayout = (LinearLayout) rootView
				.findViewById(R.id.animLayout);
		kchartAnim = (DropControversial) rootView.findViewById(R.id.kchartAnim);
		viceAnim = (DropControversial) rootView.findViewById(R.id.viceAnim);
		// Without the anim container nothing is styled; without kchartAnim the images are not
		// loaded either.
		if (null == animLayout) {
			return;
		}
		if (nightMode) {
			if (portrait)
				animLayout.setBackgroundColor(getResources().getColor(
						R.color.color_night_bg_dark));
			else
				animLayout.setBackgroundResource(R.drawable.chart_kline_night);
		} else {
			if (portrait)
				animLayout.setBackgroundColor(getResources().getColor(
						R.color.color_e));
			else
				animLayout.setBackgroundResource(R.drawable.chart_kline_light);
		}

		if (null == kchartAnim) {
			return;
		}
		// Night and day each have their own pair of images for the two anim views.
		if (nightMode) {
			kchartAnim.setImageSrc(ImageLoader.loadPrefixedBitmap(
					MainApplication.getApp(),
					ChartConstants.icon_anim_kchart_night));
			viceAnim.setImageSrc(ImageLoader.loadPrefixedBitmap(
					MainApplication.getApp(),
					ChartConstants.icon_anim_vice_night));
		} else {
			kchartAnim.setImageSrc(ImageLoader.loadPrefixedBitmap(
					MainApplication.getApp(), ChartConstants.icon_anim_kchart));
			viceAnim.setImageSrc(ImageLoader.loadPrefixedBitmap(
					MainApplication.getApp(), ChartConstants.icon_anim_vice));
		}
	}

	/**
	 * Maps a localized period label to an index into ChartPeriod.PERIODS, compares it as text
	 * against each string resource, and falls back to index 0 when nothing matches. For example
	 * the day label yields 7, and both 4-hour labels yield 6.
	 */
	public final void selectPeriod(String period) {
		ChartPeriod chartPeriod;
		int index = 0;
		if (period.equals(MainApplication.getAppString(R.string.chart_period_1_mins))) {
			index = 0;
		} else if (period.equals(MainApplication.getAppString(R.string.chart_period_5_mins))) {
			index = 1;
		} else if (period.equals(MainApplication.getAppString(R.string.chart_period_15_mins))) {
			index = 2;
		} else if (period.equals(MainApplication.getAppString(R.string.chart_period_30_mins))) {
			index = 3;
		} else if (period.equals(MainApplication.getAppString(R.string.chart_period_60_mins))) {
			index = 4;
		} else if (period.equals(MainApplication.getAppString(R.string.chart_period_2_hours))) {
			index = 5;
		} else if (period.equals(MainApplication.getAppString(R.string.chart_period_4_hours))
				|| period.equals(MainApplication.getAppString(R.string.chart_period_4_hours_port))) {
			index = 6;
		} else if (period.equals(MainApplication.getAppString(R.string.chart_period_day))) {
			index = 7;
		} else if (period.equals(MainApplication.getAppString(R.string.chart_period_week))) {
			index = 8;
		} else if (period.equals(MainApplication.getAppString(R.string.chart_period_month))) {
			index = 9;
		}
		
		chartPeriod = ChartPeriod.PERIODS[index];
		// A null entry stops here, before anything is persisted or refreshed.
		if (null == chartPeriod) {
			return;
		}
		
		// The period is saved before the data manager refreshes, so the refresh sees the new
		// period.
		AccountManager.getInstance().setPeriod(chartPeriod);
		AccountManager.getInstance().savePeriod();

		ChartDataManager.getInstance().refresh();
	}

	public void setTickData(GazeGuarantee data) {
		this.tickData = data;
		if (timeFragment != null) {
			timeFragment.setCrosshair(data);
		}
	}

	/**
	 * Only the chart child that is currently shown gets the flag; the detail child is never
	 * touched.
	 */
	public void setFlag(boolean flag) {
		if (currentFragment != null && currentFragment == klineFragment) {
			klineFragment.active = flag;
		}
		if (currentFragment != null && currentFragment == timeFragment) {
			timeFragment.active = flag;
		}
	}

	/**
	 * Persists the period code for the label off the UI thread, then picks the page: the time
	 * label shows the KlineFragment, the detail label shows the detail child with the bottom bar
	 * collapsed, and any other label is treated as a kline period.
	 */
	public final void switchChartType(final String item) {

		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				AccountManager.getInstance().setPeriodCode(ChartSettings.getInstance().periodCodeOf(item));
				AccountManager.getInstance().savePeriodCode();
			}
		});

		// The detail child reloads on every switch, whichever page is chosen.
		if (detailFragment != null) {
			detailFragment.reload();
		}
		if (item.equals(MainApplication.getAppString(R.string.chart_type_time))) {
			if(toggleView != null && userVisible){
				toggleView.setVisibility(View.VISIBLE);
			}
			currentPageTag = ChartConstants.TIME_PORT_PAGE;
			showTime();
		} else if (item.equals(MainApplication.getAppString(R.string.chart_type_detail))) {
			if(toggleView != null){
				toggleView.setVisibility(View.GONE);
			}
			currentPageTag = ChartConstants.DETAIL_PORT_PAGE;
			toggleBottomBar(false);
			showDetail();
		} else {
			if(toggleView != null && userVisible){
				toggleView.setVisibility(View.VISIBLE);
			}
			currentPageTag = ChartConstants.KLINE_PORT_PAGE;
			// The period must be stored before showKline, which reads it back from AccountManager.
			selectPeriod(item);
			showKline();
		}

	}

	public void setExpanded(Boolean expanded) {
		toggleBottomBar(expanded);
	}

	/**
	 * Runs 200 ms later on the anim layout's queue and only changes visibility when the state
	 * differs, so repeated calls with the same flag do nothing.
	 */
	public final void toggleBottomBar(final boolean flag) {
		if (null == animLayout)
			return;

		animLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (flag) {
					if (animLayout.getVisibility() == View.GONE) {
						animLayout.setVisibility(View.VISIBLE);
						viceAnim.setVisibility(View.VISIBLE);
						kchartAnim.setVisibility(View.VISIBLE);
					}
				} else {
					if (animLayout.getVisibility() == View.VISIBLE) {
						animLayout.setVisibility(View.GONE);
						viceAnim.setVisibility(View.GONE);
						kchartAnim.setVisibility(View.GONE);
					}
				}
				
			}
		}, 200);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_chart4_index;
	}



	public String[] periodLabels;
	public int selectedTab = 0;

	/**
	 * The span count equals the label count, so every tab sits in one row; periodLabels must be
	 * set first, which setPortrait does before calling this.
	 */
	public final void setupTabs() {

		GridLayoutManager layoutManager = new GridLayoutManager(activity, periodLabels.length);
		// Only the RecyclerView for the current orientation gets the new adapter, which replaces
		// tabAdapter each time.
		if (portrait) {
			if (null != tabs) {
				tabs.setLayoutManager(layoutManager);
                tabAdapter = new TabAdapter(activity);
				tabAdapter.setNightMode(nightMode);
				tabs.setAdapter(tabAdapter);
			}
		} else {
			if (null != tabsLand) {
				tabsLand.setLayoutManager(layoutManager);
				tabAdapter = new TabAdapter(activity);
				tabAdapter.setNightMode(nightMode);
				tabsLand.setAdapter(tabAdapter);
			}
		}

	}

	public ChartMenuPopup chartMenu;

	/**
	 * The popup is built once and anchored to the portrait tabs; later calls only move its
	 * selection to the current label. Calling this while it is showing dismisses it instead.
	 */
	public final void showMenu() {
		if(chartMenu == null){
			chartMenu = new ChartMenuPopup(getActivity(), tabs, R.drawable.a_chartmenu_bg, periodLabels[selectedTab],ChartSettings.getInstance().getPeriodItems(),
					new ItemClickListener() {
						@Override
						public void onItemClick(int i, Order data) {
							// The picked name overwrites the selected tab's label, so the last
							// portrait tab then displays the chosen period before the switch.
							String item = ChartSettings.getInstance().periodNameAt(i);
							periodLabels[selectedTab] = item;
							if (null != tabAdapter) {
								tabAdapter.notifyDataSetChanged();
							}
							switchChartType(item);
						}
					});
		}else{
			chartMenu.setSelected(periodLabels[selectedTab]);
		}
										
		if (!chartMenu.isShowing()) {
			chartMenu.showBelow(tabs);
		} else {
			chartMenu.dismissPopup();
		}
	}

	public static void switchType(ChartFragment fragment, String item) {
		fragment.switchChartType(item);
	}

	public static void openMenu(ChartFragment fragment) {
		fragment.showMenu();
	}



	/**
	 * Renders one tab per periodLabels entry and reads the outer fragment's portrait, selectedTab
	 * and periodLabels directly.
	 */
	public class TabAdapter extends RecyclerView.Adapter {

		public boolean night;
		public LayoutInflater mInflater;

		public TabAdapter(Activity activity) {

			mInflater = LayoutInflater.from(activity);
		}

		@Override
		public int getItemCount() {
			// Reports zero tabs until periodLabels has been assigned.
			return periodLabels != null ? periodLabels.length : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

			TabViewHolder tabHolder = (TabViewHolder) holder;

			if (null == tabHolder.titleView) {
				return;
			}

			tabHolder.titleView.setText(getItem(position));
			// The position stored as the tag is what onItemClick reads back to find the tab.
			tabHolder.titleView.setTag(position);

			// Both orientations currently use the same colour pairs for each mode.
			if (portrait) {
				if (night) {
					tabHolder.titleView.setColorValue(getResources().getColor(R.color.color_657081),getResources().getColor(R.color.color_e));
				}else{
					tabHolder.titleView.setColorValue(getResources().getColor(R.color.color_c), ThemeColors.getInstance().highlightColor);
				}
			}else{
				if(night){
					tabHolder.titleView.setColorValue(getResources().getColor(R.color.color_657081),getResources().getColor(R.color.color_e));
				}else{
					tabHolder.titleView.setColorValue(getResources().getColor(R.color.color_c), ThemeColors.getInstance().highlightColor);
				}
			}


			// The arrow appears only on the selected portrait tab, the one that opens the period
			// menu when tapped.
			if (portrait && position == selectedTab) {

				tabHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jku_pro_arraw_down_light, 0);
			} else {
				tabHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			// Highlight the time period that is currently applied.
			if (AccountManager.getInstance().getPeriodCode() == ChartSettings.getInstance().periodCodeOf(getItem(position))) {
                tabHolder.titleView.setSelected(true);
				tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabHolder.lineView.setSelected(true);
			} else {
                tabHolder.titleView.setSelected(false);
				tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabHolder.lineView.setSelected(false);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.list_item_chart_tab, parent, false);
			TabViewHolder holder = new TabViewHolder(view);
			return holder;
		}

		public class TabViewHolder extends RecyclerView.ViewHolder {
            public PracticeEliminate titleView;
			public View lineView;

			public TabViewHolder(View view) {
				super(view);
				titleView = (PracticeEliminate) view.findViewById(R.id.item_title);
				lineView = view.findViewById(R.id.item_line);
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onItemClick();
					}
				});

			}

			/**
			 * Returns early without a network connection or while ClickGuard is locked. Tapping
			 * the selected portrait tab opens the menu; any other tab switches only when its code
			 * differs from the stored one.
			 */
			public void onItemClick() {
                if (!NetworkUtils.checkNetworkOrPrompt()) {
                    return;
                }

                if (ClickGuard.getInstance().isLocked()) {
                    return;
                }
                int i = (int) titleView.getTag();
                if (portrait && i == selectedTab) {
                    openMenu(ChartFragment.this);
                } else {
                    if (AccountManager.getInstance().getPeriodCode() != ChartSettings.getInstance().periodCodeOf(getItem(i))) {
                        switchType(outerFragment(),getItem(i));
                    }
                }

                // Rebinds every tab even when no switch happened, so selection and bold styling
                // follow the stored code.
                notifyDataSetChanged();
            }
		}

		/**
		 * Positions outside the label array yield null.
		 */
		public String getItem(int position) {
			if (position >= 0 && position < periodLabels.length) {
				return periodLabels[position];
			} else {
				return null;
			}
		}

		/**
		 * Rebinds all tabs so the new colour pair is applied.
		 */
		public void setNightMode(boolean mode) {
			night = mode;
			notifyDataSetChanged();
		}

		final ChartFragment outerFragment() {
			return ChartFragment.this;
		}

	}

	@Override
	public void refresh() {
		setPortrait(portrait);
		switchChartType(ChartSettings.getInstance().periodNameOf(AccountManager.getInstance().getPeriodCode()));
	}

	@Override
	public void onVisibilityChanged(Boolean visibility) {
		toggleBottomBar(visibility);
		if (klineFragment != null && visibility) {
			klineFragment.busy = false;
		}
		if (timeFragment != null && visibility) {
			timeFragment.busy = false;
		}
	}

	public DetailFragment detailFragment;
	public PeriodChartFragment timeFragment;
	public KlineFragment klineFragment;

	/**
	 * The child last passed to showFragment, which the next showFragment hides; it stays null
	 * until the first one.
	 */
	public BaseFragment currentFragment = null;
	public TabAdapter tabAdapter;

	public void showDetail() {
		// Reuses a child registered under the current tag, otherwise builds one carrying dataId
		// and periodType in its arguments.
		detailFragment = (DetailFragment) fragmentManager.findFragmentByTag(currentPageTag);
		if (detailFragment == null) {
			detailFragment = new DetailFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(TextHelper.lookupPair("", ""), dataId);
			bundle.putInt(TextHelper.lookupPair("", ""), periodType);
			detailFragment.setArguments(bundle);
		}
		bindTickData();
		showFragment(detailFragment);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		dataId = getArguments().getInt(TextHelper.lookupPair("", ""), 0);
		periodType = getArguments().getInt(TextHelper.lookupPair("", ""), 2);
		showTabs = getArguments().getBoolean(TextHelper.lookupPair("", ""));
		AccountManager.getInstance().chartOpened = true;
	}

	public void showTime() {
		// The time page is served by a KlineFragment kept in klineFragment.
		klineFragment = (KlineFragment) fragmentManager.findFragmentByTag(currentPageTag);
		if (klineFragment == null) {
			klineFragment = new KlineFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(TextHelper.lookupPair("", ""), dataId);
			bundle.putInt(TextHelper.lookupPair("", ""), periodType);
			klineFragment.setArguments(bundle);
		}
		bindTickData();
		showFragment(klineFragment);
	}

	public void showKline() {
		// Kline periods are served by a PeriodChartFragment kept in timeFragment; its crosshair
		// data is refreshed on every call.
		timeFragment = (PeriodChartFragment) fragmentManager.findFragmentByTag(currentPageTag);
		if (timeFragment == null) {
			timeFragment = new PeriodChartFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(TextHelper.lookupPair("", ""), dataId);
			bundle.putInt(TextHelper.lookupPair("", ""), periodType);
			timeFragment.setArguments(bundle);
		}
		timeFragment.setCrosshair(tickData);

        // The period is pushed only when a PeriodChartFragment is already the current child, that
        // is, when moving between kline periods.
        if (currentFragment instanceof PeriodChartFragment) {
			timeFragment.setPeriod(AccountManager.getInstance().getPeriod());
		}

		showFragment(timeFragment);
	}

	public void showFragment(BaseFragment showFragment) {
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}

		// A new transaction is started on every call and kept in the shared transaction field.
		transaction = fragmentManager.beginTransaction();

		// A child is added only when nothing holds the tag and the fragment is not already added;
		// an IllegalStateException from add is ignored, and hide and show still follow.
		if (null == fragmentManager.findFragmentByTag(currentPageTag)
				&& !showFragment.isAdded()) {

			try {
				transaction.add(R.id.contentFragment, showFragment, currentPageTag);
			} catch (IllegalStateException ex) {
			}
		}

		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		transaction.show(showFragment);

		// Commits even after the host state has been saved, and such a change is not kept if that
		// state is restored.
		transaction.commitAllowingStateLoss();
		currentFragment = showFragment;
	}

	@Override
	public void initView() {

		// The mode is read before any styling so that initLayout and applyNightMode use the same
		// value.
		nightMode = ChartSettings.initialized;

		tabs = (RecyclerView) rootView.findViewById(R.id.tabs);
		tabsLand = (RecyclerView) rootView.findViewById(R.id.tabs_land);
		tabsDivider = rootView.findViewById(R.id.tabs_divider);
		klineLayout = rootView.findViewById(R.id.chart_kline_layout);
		bottomDivider = rootView.findViewById(R.id.bottom_divider);
		// initLayout comes first because applyNightMode returns early without animLayout.
		initLayout();
		applyNightMode(nightMode);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Each time the fragment becomes unhidden, the tabs and the page are rebuilt from the
		// stored period.
		super.onHiddenChanged(hidden);
        if (!hidden) {
			refresh();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
	}


	/**
	 * Applies the orientation's backgrounds, shows the matching tab row and loads its labels, then
	 * rebuilds the adapter.
	 */
	public void setPortrait(boolean orientation) {

		this.portrait = orientation;

		if (nightMode) {
			if (portrait) {
				klineLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
				animLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
			} else {
				animLayout.setBackgroundResource(R.drawable.chart_kline_night);
				klineLayout.setBackgroundResource(R.drawable.chart_kline_night);
			}
		} else {
			if (portrait) {
				klineLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
				animLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
			} else {
				animLayout.setBackgroundResource(R.drawable.chart_kline_light);
				klineLayout.setBackgroundResource(R.drawable.chart_kline_light);
			}
		}

		if (portrait) {
			tabs.setVisibility(View.VISIBLE);
			tabsLand.setVisibility(View.GONE);
			tabsDivider.setVisibility(View.VISIBLE);
			periodLabels = ChartSettings.getInstance().getPortPeriodNames();
			// In portrait the last tab is the selected one; the loop checks every label, the last
			// one included.
			selectedTab = periodLabels.length - 1;
			boolean found = false;
			for (int i = 0; i <= selectedTab; i++) {
				if (AccountManager.getInstance().getPeriodCode() == ChartSettings.getInstance().periodCodeOf(periodLabels[i])) {
					found = true;
					break;
				}
			}
			// The last tab stands for the current period when no fixed tab matches it.
			if (!found) {
				periodLabels[selectedTab] = ChartSettings.getInstance().periodNameOf(AccountManager.getInstance().getPeriodCode());
			}
		} else {
			tabs.setVisibility(View.GONE);
			tabsLand.setVisibility(View.VISIBLE);
			tabsDivider.setVisibility(View.GONE);
			bottomDivider.setVisibility(View.GONE);
			periodLabels = ChartSettings.getInstance().getLandPeriodNames();
		}
		setupTabs();

	}

	/**
	 * Stores the new id and period, then pushes the product's data to the children when it is
	 * found.
	 */
	public void updateSymbolPeriod(int id, int newPeriodType) {
		dataId = id;
		periodType = newPeriodType;

		Order data = ProductManager.getInstance().findById(id);
		if (null != data)
			refreshTick(data);

		// The shown chart child is flagged pending before it receives the new id and interval;
		// hidden ones only receive the values.
		if (klineFragment != null) {
			if (currentFragment == klineFragment) {
				klineFragment.pending = true;
			}
			klineFragment.setCodeAndInterval(id, newPeriodType);
		}
		if (detailFragment != null) {
			detailFragment.setCodeAndInterval(id, newPeriodType);
		}
		if (timeFragment != null) {
			if (currentFragment == timeFragment) {
				timeFragment.pending = true;
			}
			timeFragment.setCodeAndInterval(id, newPeriodType);
		}
	}

	/**
	 * Same dispatch as onTickUpdate, but the indicator types are set before the detail child,
	 * shown only, receives the order.
	 */
	public void onTickChanged(Order detail) {
		if (null == detail || null == currentFragment)
			return;

		if (timeFragment != null) {
			timeFragment.setIndicatorType(Integer.parseInt(detail
					.getValue(TextHelper.lookupPair("", ""))));
		}
		if (klineFragment != null) {
			klineFragment.setIndicatorType(Integer.parseInt(detail
					.getValue(TextHelper.lookupPair("", ""))));
		}
		if (detailFragment != null) {
			if (detailFragment == currentFragment) {
				detailFragment.onTickChanged(detail);
			}
		}
	}

	/**
	 * The data must be non-null, since it is dereferenced when a chart child exists;
	 * updateSymbolPeriod only calls this after its own null check.
	 */
	public void refreshTick(Order data) {
		if (detailFragment != null) {
			if (detailFragment == currentFragment) {
				detailFragment.refreshTick(data);
			}
		}
		if (timeFragment != null) {
			timeFragment.setIndicatorType(Integer.parseInt(data
					.getValue(TextHelper.lookupPair("", ""))));
		}
		if (klineFragment != null) {
			klineFragment.setIndicatorType(Integer.parseInt(data
					.getValue(TextHelper.lookupPair("", ""))));
		}

	}
}
