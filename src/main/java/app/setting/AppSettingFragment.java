/*
 * Shows one category of settings as a two-level list whose groups stay expanded. newInstance packs
 * the category and a preselected key into the fragment arguments, and onCreate reads them back.
 * loadData then picks a SettingsPresenter builder by category to fill the group and child lists
 * and wires them into a SettingsAdapter. refresh reruns loadData and ignores any exception it
 * throws.
 */
package app.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import despite.tale.fee.gesture.DistinctConsumer;

import hyh.ph.bn.R;

import app.settings.SettingsPresenter;
import app.settings3.SettingsAdapter;
import app.util4.TextHelper;
import base.BaseFragment;
import orders.OrderList;

import java.util.ArrayList;

/**
 * 设置-子类界面 界面实现
 * 
 */
public class AppSettingFragment extends BaseFragment {
	public DistinctConsumer listView; // 列表控件
	public String category; // 设置类别
	public String selectedKey; // 选中的设置

	/**
	 * Values travel in the arguments Bundle rather than in constructor parameters, so they are
	 * still there when the fragment is recreated; onCreate reads them with the same lookupPair
	 * keys.
	 */
	final public static AppSettingFragment newInstance(String category, String selectedKey) {
		AppSettingFragment fragment = new AppSettingFragment();
		Bundle args = new Bundle();
		args.putString(TextHelper.lookupPair("", ""), category);
		args.putString(TextHelper.lookupPair("", ""), selectedKey);
		fragment.setArguments(args);
		return fragment;
	}

	public void refresh() {
		try {
			loadData();
		} catch (Exception ex) {
			// 刷新失败时忽略
		}
	}

	@Override
	public void initViews() {
		listView = (DistinctConsumer) rootView.findViewById(R.id.list_view);
		listView.setGroupIndicator(null);
		// 拦截一级列表的点击，保持分组展开
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
				// Returning true consumes the group click, so the list's default collapse/expand
				// toggle is never applied.
				return true;
			}
		});
	}

	@Override
	public void loadData() {
		SettingsPresenter presenter = new SettingsPresenter();
		OrderList groupItems = new OrderList();
		ArrayList<OrderList> childItems;
		// category must be non-null by now, because it comes from the arguments read in onCreate;
		// a value that matches none of the keys falls through to the system items.
		if (category.equals(TextHelper.lookupPair("", ""))) {
			// Each builder fills groupItems in place and returns the child lists that the adapter
			// pairs with those groups.
			childItems = presenter.buildLanguageItems(groupItems);
		} else if (category.equals(TextHelper.lookupPair("", ""))) {
			childItems = presenter.buildTimezoneItems(groupItems);
		} else if (category.equals(TextHelper.lookupPair("", ""))) {
			childItems = presenter.buildColorItems(groupItems);
		} else if (category.equals(TextHelper.lookupPair("", ""))) {
			childItems = presenter.buildSoundItems(groupItems);
		} else if (category.equals(TextHelper.lookupPair("", ""))) {
			childItems = presenter.buildAppItems(groupItems);
		}  else if (category.equals(TextHelper.lookupPair("", ""))) {
			childItems = presenter.buildStopItems(groupItems);
		} else {
			childItems = presenter.buildSystemItems(groupItems);
		}
		SettingsAdapter adapter = new SettingsAdapter(groupItems, childItems, getActivity(), this, presenter);
		listView.setAdapter(adapter);
		// 展开所有列表项
		for (int i = 0; i < groupItems.size(); i++) {
			// Groups are expanded only after setAdapter, because expandGroup works on the groups
			// the adapter supplies.
			listView.expandGroup(i);
		}
		// Passes the list and the preselected key to the adapter so that it can handle child
		// clicks.
		adapter.setChildClickListener(listView, selectedKey);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			category = getArguments().getString(TextHelper.lookupPair("", ""));
			selectedKey = getArguments().getString(TextHelper.lookupPair("", ""));
		}
	}

	@Override
	public int getLayoutId() {

		return R.layout.fragment_app_setting;
	}
}
