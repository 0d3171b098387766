/*
 * Hosts three tabs in a ViewPager, each tied to a string key: getTabKey maps a page position to a
 * key, getFragmentFor creates and caches one fragment per key, and updateTabStyle restyles the
 * headers and indicators for the selected key. Page swipes, header clicks and the tab passed in
 * the arguments all move the pager, and currentTab and currentFragment follow it. It also queries
 * a question status through AccountApi, shows or hides a tips view, and posts the result on the
 * EventBus. The status is kept in questionStatus, so a call whose outcome is already known skips
 * the request.
 */
package app.community;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import app.cache.TempObjectStore;

import account.ResultCallback;
import app.account2.AccountApi;
import app.core.AppResources;
import app.bus.EventBus;
import app.util4.TextHelper;
import dialog4.ConfirmDialog;
import listener.DialogClickListener;
import base.BaseFragment;

import java.util.concurrent.ConcurrentHashMap;

import love.sufficient.suffer.RecentlyPlantActivity;

import org.json.JSONObject;

import obletra.girdler.TermCrash;

/**
 * Community tab管理页Page
 */
public class CommunityManageFragment extends BaseFragment implements View.OnClickListener {
    public TextView timeTab;
    public TextView answersTab;
    public TextView myQuestionTab;
    public RelativeLayout timeTabLayout;
    public RelativeLayout answersTabLayout;
    public RelativeLayout myQuestionTabLayout;
    public View timeIndicator;
    public View answersIndicator;
    public View myQuestionIndicator;
    public String timeTabKey = TextHelper.lookupPair("", "");
    /**
     * Selected tab key, replaced by the fragment argument in initViews and again by every
     * updateTabStyle call.
     */
    public String currentTab = TextHelper.lookupPair("", "");
    public ViewPager viewPager;
    public View communityQuestionView;
    public AccountApi apiService;
    public BaseFragment currentFragment = null;
    /**
     * One fragment per tab key, filled on demand by getFragmentFor, so the pager adapter and the
     * selection code share the same instances.
     */
    public ConcurrentHashMap<String, BaseFragment> fragmentCache = new ConcurrentHashMap<>();
    /**
     * Last status read from queryPrivilege: 1 keeps the tips view shown, 0 means it was reset. It
     * is checked before each request so that a known state skips the network call.
     */
    public int questionStatus = 0;
    public View tipsView;


    /**
     * The tab is stored under the same argument key that initViews reads back.
     */
    public static CommunityManageFragment newInstance(String tab) {
        CommunityManageFragment fragment = new CommunityManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TextHelper.lookupPair("", ""), tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_management;
    }


    @Override
    public void initViews() {
        // Without arguments, currentTab keeps its field initializer value.
        if (getArguments() != null) {
            currentTab = getArguments().getString(TextHelper.lookupPair("", ""));
        }
        timeTab = (TextView) rootView.findViewById(R.id.tvTimeSelect);
        timeTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlTimeSelect);
        timeIndicator = rootView.findViewById(R.id.viewTimeSelect);
        answersTab = (TextView) rootView.findViewById(R.id.tvAnswersSelect);
        answersTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlAnswersSelect);
        answersIndicator = rootView.findViewById(R.id.viewAnswersSelect);
        myQuestionTab = (TextView) rootView.findViewById(R.id.tvMyQuestionSelect);
        myQuestionTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlMyQuestionSelect);
        myQuestionIndicator = rootView.findViewById(R.id.viewMyQuestionSelect);
        timeTab.setOnClickListener(this);
        answersTab.setOnClickListener(this);
        myQuestionTab.setOnClickListener(this);
        communityQuestionView = rootView.findViewById(R.id.community_question_view);
        communityQuestionView.setOnClickListener(this);
        tipsView = rootView.findViewById(R.id.myQuestionTips);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_page);
        // With only three pages, a limit of 3 keeps every created page attached while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TabPagerAdapter(fragmentManager));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Restyling runs first, so currentTab is already updated when the fragment for the
                // page is looked up.
                updateTabStyle(getTabKey(position));
                currentFragment = getFragmentFor(getTabKey(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Positions 0, 1 and 2 each have their own key, and any other position gets a fallback key.
     */
    public final String getTabKey(int position) {
        if (position == 0) {
            return TextHelper.lookupPair("", "");
        }

        if (position == 1) {
            return TextHelper.lookupPair("", "");
        }

        if (position == 2) {
            return TextHelper.lookupPair("", "");
        }
        return TextHelper.lookupPair("", "");
    }

    @Override
    public void initData() {
        // apiService must exist before the next two calls, because updateTabStyle reaches
        // loadQuestionStatus or resetQuestionStatus and both use it.
        apiService = new AccountApi(getActivity());
        selectTab(currentTab);
        updateTabStyle(currentTab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 317 is the request code passed to toLoginResult in onClick, so returning from that
        // screen refreshes the current tab, as do request code 310 and result codes 200 and 316.
        if (requestCode == 317 || requestCode == 310
                || resultCode == 200 || resultCode == 316) {
            onRefresh();
        }
    }

    /**
     * An unknown key leaves the page where it is, but currentFragment is still looked up and can
     * become null.
     */
    public void selectTab(String tab) {
        if (tab.equals(TextHelper.lookupPair("", ""))) {
            viewPager.setCurrentItem(0);
        } else if (tab.equals(TextHelper.lookupPair("", ""))) {
            viewPager.setCurrentItem(1);
        } else if (tab.equals(TextHelper.lookupPair("", ""))) {
            viewPager.setCurrentItem(2);
        }
        currentFragment = getFragmentFor(tab);
    }

    @Override
    public void onClick(View v) {
        // Header clicks only move the pager; restyling and the currentFragment update are left to
        // the page-change listener.
        int id = v.getId();
        if (id == R.id.tvTimeSelect) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tvAnswersSelect) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.tvMyQuestionSelect) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.community_question_view) {
            // Account type 1 opens the question screen, type 2 asks for confirmation first, and
            // any other type goes to login with request code 317.
            if (GTConfig.instance().getAccountType() == 1) {
                ActivityManager.showCommunityQuestionActivity(hostActivity, 0, "");
            } else if (GTConfig.instance().getAccountType() == 2) {
                ConfirmDialog.show2(hostActivity, AppResources.getAppString(R.string.change_real_account_title), AppResources.getAppString(R.string.btn_change_trade_real), new DialogClickListener() {
                    @Override
                    public void onButtonClick(int buttonId) {
                        // The activity is looked up in TempObjectStore under its simple class name
                        // plus TermCrash.mainNum; if nothing is stored there, the button press
                        // does nothing.
                        RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                        if (activity != null) {
                            activity.selectTab(TextHelper.lookupPair("", ""), "");
                            activity.refreshTradeFragment();
                        }
                    }
                });
            } else {
                ActivityManager.toLoginResult(hostActivity, 317, 2);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the current page is refreshed and the
        // question status is reloaded.
        if (!hidden) {
            onRefresh();
            loadQuestionStatus();
        }
    }

    /**
     * Two fragment classes with the same simple name live in different packages, so each is
     * checked and cast separately. Any exception from either refresh is caught and dropped.
     */
    public final void onRefresh() {
        try {
            if (currentFragment != null && currentFragment instanceof app.community2.CommunityFragment) {
                ((app.community2.CommunityFragment) currentFragment).onRefresh();
            } else if (currentFragment != null && currentFragment instanceof community2.CommunityFragment) {
                ((community2.CommunityFragment) currentFragment).onRefresh();
            }
        } catch (Exception e) {

        }

    }

    /**
     * When the cached status is already 1, the tips view is shown with no request. Otherwise the
     * query runs asynchronously. A null result leaves everything unchanged and a failure is
     * ignored.
     */
    public void loadQuestionStatus() {
        if (questionStatus == 1) {
            tipsView.setVisibility(View.VISIBLE);
            return;
        }
        apiService.queryPrivilege(getActivity(), 1, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject jsonObject = (JSONObject) data;
                if (jsonObject != null) {
                    questionStatus = jsonObject.optInt(TextHelper.lookupPair("", ""));
                    if (questionStatus == 1) {
                        tipsView.setVisibility(View.VISIBLE);
                        EventBus.getInstance().post(TextHelper.lookupPair("", ""), true);
                    } else {
                        tipsView.setVisibility(View.GONE);
                        EventBus.getInstance().post(TextHelper.lookupPair("", ""), false);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    /**
     * When the status is already 0, the tips view is hidden with no request. On a failed request,
     * both the status and the tips view stay as they were.
     */
    public void resetQuestionStatus() {
        if (questionStatus == 0) {
            tipsView.setVisibility(View.GONE);
            return;
        }
        apiService.queryStatus(getActivity(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                questionStatus = 0;
                tipsView.setVisibility(View.GONE);
                EventBus.getInstance().post(TextHelper.lookupPair("", ""), false);
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }


    /**
     * The cache is checked first. The first matching key builds the app.community2 fragment, and
     * the next two build the community2 one. An empty or unknown key returns null and caches
     * nothing.
     */
    public final BaseFragment getFragmentFor(String tab) {
        if (fragmentCache.containsKey(tab)) {
            return fragmentCache.get(tab);
        }
        if (!TextUtils.isEmpty(tab) && tab.equals(TextHelper.lookupPair("", ""))) {
            app.community2.CommunityFragment quoteFragment = app.community2.CommunityFragment.newInstance(tab);
            fragmentCache.put(tab, quoteFragment);
            return quoteFragment;
        } else if (!TextUtils.isEmpty(tab) && tab.equals(TextHelper.lookupPair("", ""))) {
            community2.CommunityFragment detailFragment = community2.CommunityFragment.newInstance(tab);
            fragmentCache.put(tab, detailFragment);
            return detailFragment;
        } else if (!TextUtils.isEmpty(tab) && tab.equals(TextHelper.lookupPair("", ""))) {
            community2.CommunityFragment fragment = community2.CommunityFragment.newInstance(tab);
            fragmentCache.put(tab, fragment);
            return fragment;
        }
        return null;
    }

    /**
     * All three headers are first reset to normal colour, normal typeface and hidden indicators,
     * then only the matching one is highlighted. An unknown key leaves every header reset and
     * communityQuestionView unchanged.
     */
    public void updateTabStyle(String tab) {
        currentTab = tab;
        timeTab.setTextColor(getResources().getColor(R.color.color_c));
        answersTab.setTextColor(getResources().getColor(R.color.color_c));
        myQuestionTab.setTextColor(getResources().getColor(R.color.color_c));
        timeTab.setTypeface(Typeface.DEFAULT);
        answersTab.setTypeface(Typeface.DEFAULT);
        myQuestionTab.setTypeface(Typeface.DEFAULT);
        timeIndicator.setVisibility(View.GONE);
        answersIndicator.setVisibility(View.GONE);
        myQuestionIndicator.setVisibility(View.GONE);
        if (tab.equals(TextHelper.lookupPair("", ""))) {
            timeTab.setTypeface(Typeface.DEFAULT_BOLD);
            timeTab.setTextColor(getResources().getColor(R.color.color_b));
            // The first tab hides the question entry view, while the other two show it.
            communityQuestionView.setVisibility(View.GONE);
            timeIndicator.setVisibility(View.VISIBLE);
            loadQuestionStatus();
        } else if (tab.equals(TextHelper.lookupPair("", ""))) {
            answersTab.setTypeface(Typeface.DEFAULT_BOLD);
            answersTab.setTextColor(getResources().getColor(R.color.color_b));
            communityQuestionView.setVisibility(View.VISIBLE);
            answersIndicator.setVisibility(View.VISIBLE);
            loadQuestionStatus();
        } else if (tab.equals(TextHelper.lookupPair("", ""))) {
            myQuestionTab.setTypeface(Typeface.DEFAULT_BOLD);
            myQuestionTab.setTextColor(getResources().getColor(R.color.color_b));
            communityQuestionView.setVisibility(View.VISIBLE);
            myQuestionIndicator.setVisibility(View.VISIBLE);
            // Only the third tab resets the status; the first two reload it.
            resetQuestionStatus();
        }
    }


    /**
     * Always three pages. getItem goes through getFragmentFor, so the pages are the same cached
     * instances the selection code uses.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int index) {
            return getFragmentFor(getTabKey(index));
        }

        @Override
        public int getCount() {
            return 3;
        }

    }


}
