/*
 * Hosts two child position pages, an order view and a product view, and switches between them with
 * a toggle whose choice is saved in GTConfig. initData reads the saved mode, inflates the controls
 * from a ViewStub once in initOrderLayout and shows the chosen child through switchFragment, which
 * hides the previous child and records the new one in currentFragment. The controls also save a
 * format toggle and a sort order: the format flag is pushed into both children's adapters, and a
 * sort change refreshes the current child. Event bus subscriptions refresh or partly update the
 * current child, each filtered by productMode and visibility; others keep tradeType in step across
 * both children and show the controls only while ProductManager holds products.
 */
package app.trade.position;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import camp.birth.mouth.boom.PracticeEliminate;
import camp.birth.week.bread.SwitchButton;

import com.base.common.GTConfig;

import page.AccountPage;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import app.widget.text.TitleTextView;

import app.callback3.GuidePopupManager;
import app.core.MainApplication;
import app.bus.EventBus;
import app.data.ProductManager;
import app.trade.home.MainTradeFragment;
import app.ui.tips.TipsDialog;
import app.util4.TextHelper;
import emptystate.EmptyFragment;
import order.OrderPositionFragment;
import clicks.ClickThrottle;
import base.BaseFragment;

public class PositionFragment extends BaseFragment {

    /**
     * True shows the product child and false the order child; every position-update handler in
     * registerEvents checks it first.
     */
    public boolean productMode = false;
    public PracticeEliminate orderButton;
    public PracticeEliminate productButton;
    public SwitchButton orderEasyType;
    public TitleTextView orderTitle;
    public GuidePopupManager progressDialog = null;
    public ImageView sortIcon;
    public EmptyFragment productPositionFragment;
    public OrderPositionFragment orderPositionFragment;
    /**
     * The child last shown by switchFragment. It is hidden on the next switch and is the target of
     * every refresh and update; it stays null until the first switch.
     */
    public AccountPage currentFragment = null;
    /**
     * Each show method sets this before looking up its child, so switchFragment checks and adds
     * under the same tag.
     */
    public String currentTag = TextHelper.lookupPair("", "");
    public View stubRoot;
    public View orderLayout;
    /**
     * Stays -1 until the trade type event or onAccountTypeChanged sets it; new children are
     * created with the value it holds at that moment.
     */
    public int tradeType = -1;
    public TipsDialog tipsDialog;
    /**
     * The sort icon toggles between 2 and 1, and the value is saved per phone in GTConfig.
     */
    public int sortOrder = 2;
    public String preferenceKey = TextHelper.lookupPair("", "");
    /**
     * Set by onHiddenChanged and onVisible, and read by the products event handler.
     */
    public boolean userVisible = false;

    public static PositionFragment newInstance() {
        PositionFragment fragment = new PositionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_trade_position;
    }

    public int getTradeType() {
        return tradeType;
    }

    /**
     * Reuses a child already registered under the tag and refreshes it; otherwise it creates a new
     * one with the current tradeType, which switchFragment then adds. A newly created child is not
     * refreshed here.
     */
    public void showOrderFragment() {
        currentTag = TextHelper.lookupPair("", "");
        orderPositionFragment = (OrderPositionFragment) fragmentManager.findFragmentByTag(currentTag);
        if (orderPositionFragment == null) {
            orderPositionFragment = OrderPositionFragment.newInstance(tradeType);
        } else {
            orderPositionFragment.refresh();
        }
        switchFragment(orderPositionFragment);
    }

    /**
     * Same flow as showOrderFragment, for the product child.
     */
    public void showProductFragment() {
        currentTag = TextHelper.lookupPair("", "");
        productPositionFragment = (EmptyFragment) fragmentManager.findFragmentByTag(currentTag);
        if (productPositionFragment == null) {
            productPositionFragment = EmptyFragment.newInstance(tradeType);
        } else {
            productPositionFragment.refresh();
        }
        switchFragment(productPositionFragment);
    }

    public void showTips() {
        // Does nothing while tipsDialog is null; otherwise the tip is anchored at the top right of
        // orderLayout.
        if (tipsDialog != null) {
            tipsDialog.showAtPosition(orderLayout, MainApplication.getAppString(R.string.tips_title_position), TipsDialog.positionTopRight);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userVisible = !hidden;
        if (userVisible) {
            getUserVisibleHint();
        }
    }

    /**
     * The body runs only while stubRoot is null, so the controls are built once; every call, first
     * or later, ends by hiding them.
     */
    public void initOrderLayout() {
        if (stubRoot == null) {
            sortOrder = GTConfig.instance().getIntByPhoneValue(TextHelper.lookupPair("", ""), 2);
            ViewStub viewStub = rootView.findViewById(R.id.view_stub_change);
            // A ViewStub can be inflated only once, which is why the stubRoot guard matters.
            stubRoot = viewStub.inflate();
            orderLayout = stubRoot.findViewById(R.id.product_order_layout);
            orderButton = stubRoot.findViewById(R.id.order_btn);
            productButton = stubRoot.findViewById(R.id.product_btn);
            orderEasyType = stubRoot.findViewById(R.id.order_easy_type);
            orderTitle = stubRoot.findViewById(R.id.order_easy_title);
            sortIcon = stubRoot.findViewById(R.id.sort_type);
            if (sortOrder == 2) {
                sortIcon.setImageResource(R.mipmap.theme_quote_sortdown);
            } else {
                sortIcon.setImageResource(R.mipmap.theme_quote_sortup);
            }

            // The selected button follows productMode, so initData must read the saved mode before
            // calling this.
            if (productMode) {
                productButton.setSelected(true);
                orderButton.setSelected(false);

            } else {
                productButton.setSelected(false);
                orderButton.setSelected(true);
            }

            // The format toggle defaults to on. It is set before its listener is attached below,
            // so this first setChecked does not save the value or touch the adapters.
            boolean on = GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true);
            orderEasyType.setChecked(on);
            if (orderEasyType.isChecked()) {
                orderTitle.setText(MainApplication.getAppString(R.string.order_title_positon_type1));
            } else {
                orderTitle.setText(MainApplication.getAppString(R.string.order_title_positon_type2));
            }

            orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on the button that is already active, or a throttled tap, changes
                    // nothing.
                    if (!productMode) return;

                    if (ClickThrottle.isThrottled()) {
                        return;
                    }
                    productMode = false;
                    // Saves the mode so the next initData opens the same child.
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), false);
                    productButton.setSelected(false);
                    orderButton.setSelected(true);
                    showOrderFragment();

                }
            });

            productButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (productMode) return;
                    if (ClickThrottle.isThrottled()) {
                        return;
                    }
                    productMode = true;
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
                    productButton.setSelected(true);
                    orderButton.setSelected(false);
                    showProductFragment();
                }
            });

            orderEasyType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), isChecked);
                    if (isChecked) {
                        orderTitle.setText(MainApplication.getAppString(R.string.order_title_positon_type1));
                    } else {
                        orderTitle.setText(MainApplication.getAppString(R.string.order_title_positon_type2));
                    }
                    // The new format flag goes into whichever children and adapters already exist,
                    // and each adapter is asked to redraw through notifyIfNotBinding.
                    if (orderPositionFragment != null && orderPositionFragment.adapter != null) {
                        orderPositionFragment.adapter.formatEnabled = isChecked;
                        orderPositionFragment.adapter.notifyIfNotBinding();
                    }
                    if (productPositionFragment != null && productPositionFragment.adapter != null) {
                        productPositionFragment.adapter.formatEnabled = isChecked;
                        productPositionFragment.adapter.notifyIfNotBinding();
                    }
                }
            });

            sortIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 2 shows the descending icon, 1 the ascending one
                    if (sortOrder == 2) {
                        sortOrder = 1;
                        sortIcon.setImageResource(R.mipmap.theme_quote_sortup);
                    } else {
                        sortOrder = 2;
                        sortIcon.setImageResource(R.mipmap.theme_quote_sortdown);
                    }
                    // Saves the new order, then refreshes the current child; currentFragment must
                    // already be set when this runs.
                    GTConfig.instance().setIntByPhoneValue(TextHelper.lookupPair("", ""), sortOrder);
                    currentFragment.refresh();
                }
            });
        }

        // The controls start hidden; the products event handler shows them once products exist.
        stubRoot.setVisibility(View.GONE);
    }

    @Override
    public void release() {

        // Removes both children in one transaction and clears the fields, so the next show call
        // creates fresh ones. commitAllowingStateLoss lets this run even after the state has been
        // saved.
        FragmentTransaction fragmentTransaction = transaction = fragmentManager.beginTransaction();
        if (orderPositionFragment != null) {

            fragmentTransaction.remove(orderPositionFragment);
            orderPositionFragment = null;
        }
        if (productPositionFragment != null) {

            fragmentTransaction.remove(productPositionFragment);
            productPositionFragment = null;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void registerEvents() {
        super.registerEvents();

        // Each handler runs on the main thread and catches its own exceptions, because an
        // exception thrown from an RxJava consumer would end the subscription. This one and the
        // next apply only in product mode while the fragment is showing: this one refreshes the
        // whole child.
        addDisposable(EventBus.getInstance()
                .observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle event) {

                        try {

                            if (productMode) {

                                if (!isShowing()) {
                                    return;
                                }

                                if (currentFragment != null) {
                                    currentFragment.refresh();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        // Passes a list of integers from the event to the current child's updatePositions.
        addDisposable(EventBus.getInstance()
                .observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle event) {
                        try {

                            if (productMode) {

                                if (!isShowing()) {
                                    return;
                                }
                                if (event != null) {

                                    if (currentFragment != null) {
                                        currentFragment.updatePositions(event.getIntegerArrayList(TextHelper.lookupPair("", "")));
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        // With one or more products, the controls are shown and, if the fragment is visible, the
        // visibility hint is read again. With none, the controls are hidden and any tip is
        // dismissed. After that, in order mode, the current child is refreshed.
        addDisposable(EventBus.getInstance()
                .observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle event) {
                        try {
                            int pCount = ProductManager.getInstance().products.size();

                            if (pCount > 0) {
                                if (stubRoot != null) {
                                    stubRoot.setVisibility(View.VISIBLE);
                                }
                                if (userVisible) {
                                    getUserVisibleHint();
                                }
                            } else {
                                if (stubRoot != null) {
                                    stubRoot.setVisibility(View.GONE);
                                }
                                if (tipsDialog != null) tipsDialog.dismiss();
                            }

                            if (!productMode) {

                                if (!isShowing()) {
                                    return;
                                }


                                if (currentFragment != null) {
                                    currentFragment.refresh();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        // The order-mode counterpart of the product list update; it is skipped while the fragment
        // is not showing.
        addDisposable(EventBus.getInstance()
                .observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle event) {
                        try {

                            if (!productMode) {

                                if (!isShowing()) {
                                    return;
                                }


                                if (event != null) {

                                    if (currentFragment != null) {
                                        currentFragment.updatePositions(event.getIntegerArrayList(TextHelper.lookupPair("", "")));
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        addDisposable(EventBus.getInstance()
                .observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (!productMode) {

                                if (!isShowing()) {
                                    return;
                                }


                                if (bundle != null) {
                                    // Bundle.getInt returns 0 when the key is missing, so a bundle
                                    // without it still updates position code 0.
                                    int code = bundle.getInt(TextHelper.lookupPair("", ""));

                                    if (currentFragment != null) {
                                        currentFragment.updatePosition(code);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Stores the new trade type, passes it to whichever children exist, then asks a
        // MainTradeFragment host to recheck its position hint.
        addDisposable(EventBus.getInstance()
                .observeSticky(TextHelper.lookupPair("", ""), Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer tType) {
                        try {

                            tradeType = tType;

                            if (orderPositionFragment != null) {
                                orderPositionFragment.setTradeType(tType);
                            }
                            if (productPositionFragment != null) {
                                productPositionFragment.setTradeType(tType);
                            }

                            if (getHostFragment() instanceof MainTradeFragment) {
                                ((MainTradeFragment) getHostFragment()).checkPositionHint();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));
    }

    /**
     * Dismisses the tip and drops the reference, so later showTips calls do nothing.
     */
    public void dismissTipsDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
    }

    /**
     * Only account type 2 changes anything: tradeType becomes 4 and is passed to both children.
     * Every other type leaves tradeType as it was.
     */
    public void onAccountTypeChanged() {

        if (GTConfig.instance().getAccountType() == 2) {
            tradeType = 4;
            if (orderPositionFragment != null) {
                orderPositionFragment.setTradeType(4);
            }
            if (productPositionFragment != null) {
                productPositionFragment.setTradeType(tradeType);
            }
        }
    }

    /**
     * Adds the target only when no fragment holds currentTag and the target is not yet added, and
     * ignores an IllegalStateException from that add. It then hides the previous child, shows the
     * target and commits. If the target is already current, the hide and show in the same
     * transaction leave it visible.
     */
    public void switchFragment(AccountPage targetFragment1) {

        if (fragmentManager == null) fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(currentTag) == null) {
            if (!targetFragment1.isAdded()) {
                try {
                    transaction.add(R.id.positionFragment, targetFragment1, currentTag);
                } catch (IllegalStateException ignored) {
                }

            }
        }

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        transaction.show(targetFragment1);
        transaction.commitAllowingStateLoss();
        // Updated right after the commit is requested, so later events reach the new child.
        currentFragment = targetFragment1;
    }

    @Override
    public void onVisible() {

        userVisible = true;
    }

    public void refreshIfLoggedIn() {
        // Account type 0 skips the refresh entirely.
        if (GTConfig.instance().getAccountType() == 0) return;

        if (currentFragment != null) {
            currentFragment.refresh();
        }
    }

    @Override
    public void initData() {

        // Order matters here: the mode is read first, initOrderLayout then selects its buttons
        // from it, and finally the matching child is shown.
        progressDialog = new GuidePopupManager(getActivity());
        productMode = GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false);
        initOrderLayout();
        if (productMode) {
            showProductFragment();
        } else {
            showOrderFragment();
        }
    }
}
