/*
 * Hosts one of two child quote fragments for a symbol and swaps between them through the child
 * fragment manager, hiding the previous child before showing the next. restoreTab reads a stored
 * flag to choose the child; lifecycle, page and visibility events are forwarded to whichever child
 * is visible. The symbol and lazy-load flag arrive as arguments from newInstance and are read in
 * onCreate. showChart and showList call fragmentManager before showFragment can create it, so the
 * field must already be set.
 */
package app.ui.tabs2;

import android.os.Bundle;

import base.BaseFragment;
import app.quote4.QuoteSelfFragment;
import session.AccountManager;
import strings.StringTable;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

public class TabbedQuoteFragment extends BaseFragment {

    /**
     * When true, restoreTab and switchMode show the chart child, not the list child.
     */
    public boolean listMode = false;

    public QuoteSelfFragment listFragment;
    public app.quote5.QuoteSelfFragment chartFragment;
    public BaseFragment currentFragment = null;
    /**
     * Tag used both to look up and to add the child; showChart and showList rebuild it as a prefix
     * plus the symbol.
     */
    public String currentTag = StringTable.lookupPair("", "");

    public String symbol = "";
    public boolean lazyLoad = true;

    public static TabbedQuoteFragment newInstance(String symbol, boolean lazyLoad) {
        TabbedQuoteFragment fragment = new TabbedQuoteFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back.
        args.putString(StringTable.lookupPair("", ""), symbol);
        args.putBoolean(StringTable.lookupPair("", ""), lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_quote_type;
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void restoreTab() {
        // the stored setting decides which child fragment is shown
        listMode = GTConfig.instance().getBooleanValue(StringTable.lookupPair("", ""), true);
        if (listMode) {
            showChart(lazyLoad);
        } else {
            showList(lazyLoad);
        }
    }

    @Override
    public void pauseChildren() {
        if (listFragment != null && listFragment.isVisible()) {
            listFragment.pauseChildren();
        }
        if (chartFragment != null && chartFragment.isVisible()) {
            chartFragment.pauseChildren();
        }
    }

    @Override
    public void onTabResume() {
        super.onTabResume();
        resumeChildren();
    }

    @Override
    public void onPageChanged(int orientation) {
        super.onPageChanged(orientation);
        if (listFragment != null && listFragment.isVisible()) {
            listFragment.onPageChanged(orientation);
        }
        if (chartFragment != null && chartFragment.isVisible()) {
            chartFragment.onPageChanged(orientation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: empty symbol and lazy load on.
        if (getArguments() != null) {
            symbol = getArguments().getString(StringTable.lookupPair("", ""));
            lazyLoad = getArguments().getBoolean(StringTable.lookupPair("", ""));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pausing then resuming makes the visible child restart whenever this fragment is shown
        // again.
        if (!hidden) {
            pauseChildren();
            resumeChildren();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // On becoming visible the account is refreshed, then children are paused, the current
            // one reloaded and the visible ones resumed.
            AccountManager.getInstance().refresh();
            pauseChildren();
            dispatchVisible();
            resumeChildren();
        }
        // The chart child gets every visibility change, including false.
        if (chartFragment != null) {
            chartFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void resumeChildren() {
        if (listFragment != null && listFragment.isVisible()) {
            listFragment.resumeList();
        }
        if (chartFragment != null && chartFragment.isVisible()) {
            chartFragment.resumeChart();
        }
    }

    public void dispatchVisible() {
        // Only the child recorded as current is reloaded, while resumeChildren goes by isVisible
        // instead.
        if (listFragment != null && currentFragment == listFragment) {
            listFragment.reloadList();
        }
        if (chartFragment != null && currentFragment == chartFragment) {
            chartFragment.reloadChart();
        }
    }

    public void showFragment(BaseFragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        transaction = fragmentManager.beginTransaction();
        // Adds the child only if nothing holds the tag and it is not attached yet; an
        // IllegalStateException is swallowed and the hide/show steps still run.
        if (fragmentManager.findFragmentByTag(currentTag) == null && !fragment.isAdded()) {
            try {
                transaction.add(R.id.contentFragment, fragment, currentTag);
            } catch (IllegalStateException ise) {
                // ignored
            }
        }
        // Hiding the previous child keeps only one visible.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        // Allows committing after state is saved, at the cost of the change being lost if the
        // state is restored.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    public void showChart(boolean makeUpdate) {
        currentTag = StringTable.lookupPair("", "") + symbol;
        // An existing child under the tag is reused; with makeUpdate it is resumed and its login
        // hint set up again, otherwise a new one is created.
        chartFragment = (app.quote5.QuoteSelfFragment) fragmentManager.findFragmentByTag(currentTag);
        if (chartFragment == null) {
            chartFragment = app.quote5.QuoteSelfFragment.newInstance(symbol, makeUpdate);
        } else if (makeUpdate) {
            chartFragment.resumeChart();
            chartFragment.setupLoginHint();
        }
        showFragment(chartFragment);
    }

    public void showList(boolean makeUpdate) {
        currentTag = StringTable.lookupPair("", "") + symbol;
        listFragment = (QuoteSelfFragment) fragmentManager.findFragmentByTag(currentTag);
        if (listFragment == null) {
            listFragment = QuoteSelfFragment.newInstance(symbol, makeUpdate);
        } else if (makeUpdate) {
            // A reused list child is resumed and then released.
            listFragment.resumeList();
            listFragment.release();
        }
        showFragment(listFragment);
    }

    public void switchMode(boolean listMode, boolean makeUpdate) {
        this.listMode = listMode;
        if (listMode) {
            // Always passes true, so a reused child is refreshed on every switch.
            showChart(true);
        } else {
            showList(true);
        }
    }
}
