/*
 * Runs an Android order screen with two tabs, each backed by a fragment (AboveGreat on the left
 * tab, AngerSun on the right) that is created lazily and shown through showFragment.
 * setActivityParam reads the order id, flags and extras from the intent bundle. initLayoutView
 * restores the saved tab tag and wires the title bar and tab buttons, and refresh picks the tab
 * from that tag. mCurrentTag is the shared state that decides which fragment receives results,
 * dialog actions and activity results. Fragment callbacks feed pendingOrder and messageHandler,
 * while onOrderLoaded and onOrderSuccess show dialogs whose buttons switch tabs on a stored
 * RecentlyPlantActivity, set result 0x78 and finish.
 */
package client.shoot.sanction.lunch;

import app.order.OrderBaseActivity;

import all.ought.pose.mmhmm.AboveGreat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import base.BaseFragment;

import app.bus.EventBus;

import app.cache.TempObjectStore;

import channel.detail.where.job.LegitimateTo;
import channel.recognize.badly.fall.AngerSun;

import com.base.common.ActivityManager;

import debug.DebugLog;

import fragment.BaseOrderFragment;

import hyh.ph.bn.R;

import app.image2.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import listener.DialogClickListener;

import app.log2.Logger2;

import love.sufficient.suffer.RecentlyPlantActivity;

import model.Order;

import app.dialog3.TradeResultDialog;

import app.data.ProductManager;

import app.stats.LogBuffer;

import success.OrderSuccessDialog;

import obletra.girdler.TermCrash;

public class IncentiveAgeActivity extends OrderBaseActivity
{
    /**
     * Built lazily in onOrderLoaded from the order passed there and set back to null by its
     * dismiss listener, so the next load builds a fresh dialog for the new order. onDestroy
     * dismisses it if it is still open.
     */
    public TradeResultDialog noticeDialog;

    /**
     * Lifecycle is the same as noticeDialog, but it is built in onOrderSuccess.
     */
    public OrderSuccessDialog confirmDialog;

    /**
     * Left-tab fragment. It stays null until showAboveTab either finds it in the FragmentManager
     * by tag or creates it, so every user null-checks it.
     */
    public AboveGreat aboveFragment;

    /**
     * Right-tab fragment, with the same lazy lifecycle as aboveFragment but managed by
     * showTradeTab.
     */
    public AngerSun tradeFragment;

    public String logTag2 = wc.a_2.a("", "");

    /**
     * Set by the sticky Integer subscription in registerRxBus and -1 until one arrives. It is
     * written into each order before a dialog is built, and values 1, 2 or 3 change what the
     * notice dialog's second button does.
     */
    public int selectedIndex = -1;

    /**
     * Read from the intent bundle in setActivityParam and forwarded to both fragments through
     * buildFragmentArgs.
     */
    public String extraText = "";

    /**
     * Appended to the event-bus key of the product-switch subscription and passed to the product
     * select screen, so both refer to the same key.
     */
    public String eventKey = wc.a_2.a("", "");

    /**
     * Taken from orderInfo in setActivityParam, but only when that key is present, or from each
     * switched order in registerRxBus. It is forwarded to the product select screen.
     */
    public int productType = 0;

    @Override
    public void onTitleButtonClick(int i)
    {
        // The right title button opens a chart for the current order, using two int fields of that
        // order and a fixed 5. Nothing happens when ProductManager has no order for orderId.
        if (i == R.id.title_right_btn)
        {
            Order order = ProductManager.getInstance().findById(orderId);
            if (order != null)
            {
                ActivityManager.showChartActivity(mContext, order.getInt(wc.a_2.a("", "")), order.getInt(wc.a_2.a("", "")), 5, null);
            }
        } else
        if (i == R.id.app_title)
        {
            BaseFragment currentFragment = mCurrentFragment;
            // Falls through to the product select screen only when the current fragment is an
            // AboveGreat or an AngerSun. A null or any other fragment returns at the inner check.
            if (currentFragment == null || !(currentFragment instanceof AboveGreat))
            {
                currentFragment = mCurrentFragment;
                if (currentFragment == null || !(currentFragment instanceof AngerSun))
                    return;
            }
            ActivityManager.showProductSelectActivity(mContext, eventKey, orderId, productType);
        }
    }

    /**
     * Forwards an updated order to each fragment that exists. A tab that was never opened has a
     * null fragment and is skipped.
     */
    @Override
    public void onOrderUpdated(Order order)
    {
        if (aboveFragment != null)
        {
            aboveFragment.onProductUpdate(order);
        }
        if (tradeFragment != null)
        {
            tradeFragment.onProductUpdated(order);
        }
    }

    @Override
    public void initLayoutView()
    {
        super.initLayoutView();
        // savedInstanceState is non-null only on recreation. The tag read here is the one
        // onSaveInstanceState wrote, so a later refresh reopens the same tab.
        Bundle bundle = savedInstanceState;
        if (bundle != null)
        {
            mCurrentTag = bundle.getString(wc.a_2.a("", ""));
        }
        // The quote is requested before the title is set from orderInfo, which setActivityParam
        // loaded.
        onSendQuote();
        mTitleBar.setAppTitle(ProductManager.getInstance().getLocalizedName(orderInfo));
        // Places the arrow drawable at the right-hand (end) position of the title text, next to
        // the title that onTitleButtonClick reacts to.
        mTitleBar.appTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jkh_pro_arraw_down, 0);
        mTitleBar.setRightBitmap(ImageLoader.loadPrefixedBitmap(this, LegitimateTo.a_icon_kline), 0);
        tradeTitle.setVisibility(View.VISIBLE);
        // Each tab button logs and then switches the fragment. showAboveTab and showTradeTab also
        // update mCurrentTag, which the dialogs and results read later.
        tradeTitle.setBtnClickListener(new DialogClickListener() {

            @Override
            public void onDialogButtonClick(int i)
            {
                if (i == R.id.main_top_left_tab)
                {
                    LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, false);
                    showAboveTab();
                } else
                if (i == R.id.main_top_right_tab)
                {
                    System.currentTimeMillis();
                    LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, false);
                    showTradeTab();
                    System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Passes a refresh on to whichever fragments have been created. Each fragment uses its own
     * refresh method.
     */
    @Override
    public void refreshOrder()
    {
        if (aboveFragment != null)
        {
            aboveFragment.refreshData();
        }
        if (tradeFragment != null)
        {
            tradeFragment.onResumeRefresh();
        }
    }

    @Override
    public void onOrderLoaded(Order orderCache)
    {
        // Stores selectedIndex in the order under a key, so the dialog built from that order can
        // read it.
        LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
        orderCache.putInt(wc.a_2.a("", ""), selectedIndex);

        // A dialog is built only when none is held. show and the dismiss listener run on every
        // call, so an open dialog is shown again rather than duplicated.
        if (noticeDialog == null)
        {
            noticeDialog = new TradeResultDialog(mContext, orderCache, new DialogClickListener()
            {
                @Override
                public void onDialogButtonClick(int id)
                {
                    LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, false);
                    Logger2.infoWithTag(logTag2, mCurrentTag + wc.a_2.a("", "") + isCancelable);
                    // The close icon always finishes. When the screen is not cancelable, it first
                    // selects a tab on the stored RecentlyPlantActivity that matches the current
                    // tag and sets result 0x78. When it is cancelable, it only logs.
                    if (id == R.id.icon_view_close)
                    {
                        if (!isCancelable)
                        {
                            // The RecentlyPlantActivity is looked up in TempObjectStore under its
                            // simple class name plus TermCrash.mainNum. If it is absent, the tab
                            // selection is skipped but the result and finish still happen.
                            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                            if (mCurrentTag.equals(wc.a_2.a("", "")))
                            {
                                if (activity != null)
                                {
                                    LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                                    activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                                }
                            } else if (mCurrentTag.equals(wc.a_2.a("", "")))
                            {
                                if (activity != null)
                                {
                                    LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                                    activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                                }
                            }
                            setResult(0x78);
                        } else
                        {
                            LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                        }
                        finish();
                    } else
                    {
                        // The first button reloads the fragment of the current tab and never
                        // finishes. If the matching fragment is null, nothing happens.
                        if (id == R.id.tv_dialog_btn1)
                        {
                            LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                            if (mCurrentTag.equals(wc.a_2.a("", "")))
                            {
                                if (aboveFragment != null)
                                {
                                    aboveFragment.reloadData();
                                    return;
                                }
                            } else
                            {
                                if (tradeFragment != null)
                                {
                                    tradeFragment.reloadData();
                                    return;
                                }
                                return;
                            }
                        } else
                        if (id == R.id.tv_dialog_btn2 && orderCache.getInt(wc.a_2.a("", "")) == 39)
                        {
                            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                            if (selectedIndex == 1 || selectedIndex == 2 || selectedIndex == 3)
                            {
                                LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                                ActivityManager.showActivityIndex(mContext);
                            } else
                            {
                                if (mCurrentTag.equals(wc.a_2.a("", "")))
                                {
                                    if (activity != null)
                                    {
                                        LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                                        activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                                    }
                                } else if (mCurrentTag.equals(wc.a_2.a("", "")) && activity != null)
                                {
                                    LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                                    activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                                }
                                setResult(0x78);
                            }
                            finish();
                        }
                    }
                }

            });
        }
        // The listener is attached after show and clears the field on dismiss. Clearing it is what
        // lets the next onOrderLoaded build a dialog for the new order instead of reusing the old
        // one.
        noticeDialog.show();
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialoginterface)
            {
                if (noticeDialog != null)
                {
                    noticeDialog.cancel();
                    noticeDialog = null;
                }
            }
        });
    }

    @Override
    public void refresh()
    {
        // A null or empty tag, or the left tag, opens the left tab, and any other tag opens the
        // right one. Example: a fresh start with no saved state has an empty tag, so the left tab
        // is selected and shown.
        if (!TextUtils.isEmpty(mCurrentTag) && !mCurrentTag.equals(wc.a_2.a("", "")))
        {
            tradeTitle.selectTab(R.id.main_top_right_tab);
            showTradeTab();
            return;
        } else
        {
            tradeTitle.selectTab(R.id.main_top_left_tab);
            showAboveTab();
            return;
        }
    }

    @Override
    public void onOrderSuccess(Order order)
    {
        // Mirrors onOrderLoaded for a successful order, and it also stores isCancelable and hides
        // alarmTitleView after showing the dialog.
        LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
        DebugLog.print(logTag2, wc.a_2.a("", ""));
        order.putInt(wc.a_2.a("", ""), selectedIndex);

        if (confirmDialog == null)
        {
            // isCancelable is written into the order only when a new dialog is built from it,
            // since an existing dialog keeps its first order.
            order.putBoolean(wc.a_2.a("", ""), isCancelable);
            confirmDialog = new OrderSuccessDialog(mContext, order, new DialogClickListener() {

                @Override
                public void onDialogButtonClick(int i)
                {
                    RecentlyPlantActivity activity;
                    LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, false);
                    // The close icon and the second button share one rule. Not cancelable selects
                    // a tab on the stored activity and sets 0x78, while cancelable only logs. Both
                    // then finish.
                    if (i == R.id.icon_view_close)
                    {
                        LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                        Logger2.infoWithTag(logTag2, mCurrentTag + wc.a_2.a("", "") + isCancelable);
                        if (!isCancelable)
                        {
                            activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                            if (mCurrentTag.equals(wc.a_2.a("", "")))
                            {
                                if (activity != null)
                                {
                                    activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                                }
                            } else if (mCurrentTag.equals(wc.a_2.a("", "")) && activity != null)
                            {
                                activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                            }
                            setResult(0x78);
                        } else
                        {
                            LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                        }
                        finish();
                    } else
                    if (i == R.id.tv_dialog_btn2)
                    {
                        if (!isCancelable)
                        {
                            activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                            if (mCurrentTag.equals(wc.a_2.a("", "")))
                            {
                                if (activity != null)
                                {
                                    LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                                    activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                                }
                            } else if (mCurrentTag.equals(wc.a_2.a("", "")) && activity != null)
                            {
                                LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                                activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                            }
                            setResult(0x78);
                        } else
                        {
                            LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                        }
                        finish();
                    } else
                    if (i == R.id.tv_dialog_btn1)
                    {
                        activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                        if (mCurrentTag.equals(wc.a_2.a("", "")))
                        {
                            if (activity != null)
                            {
                                LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                                activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                            }

                        } else
                        if (mCurrentTag.equals(wc.a_2.a("", "")) && activity != null)
                        {
                            LogBuffer.getInstance().appendLog(wc.a_2.a("", ""), false, true);
                            activity.selectTab(wc.a_2.a("", ""), wc.a_2.a("", ""));
                        }
                        setResult(0x78);
                        finish();
                    }
                }

            });
        }
        confirmDialog.show();
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialoginterface)
            {
                if (confirmDialog != null)
                {
                    confirmDialog.cancel();
                    confirmDialog = null;
                }
            }
        });
        // Hides the subtitle view whenever a success dialog is shown, whatever its last text was.
        alarmTitleView.setVisibility(View.GONE);
    }

    /**
     * Builds the left fragment through the overridable factory, gives it the shared arguments and
     * listens for its events. Received orders go to pendingOrder's dispatcher followed by message
     * 2, and finished orders go there followed by message 3.
     */
    public final void initAboveFragment()
    {
        aboveFragment = createAboveFragment();
        aboveFragment.setArguments(buildFragmentArgs());
        aboveFragment.setListener(new BaseOrderFragment.BaseOrderFragmentListener() {

            @Override
            public void onOrderReceived(Order order)
            {
                Logger2.info(wc.a_2.a("", ""));
                // The order is handed to the dispatcher before message 2 is posted to
                // messageHandler.
                pendingOrder.getDispatcher().dispatch(order);
                messageHandler.sendEmptyMessage(2);
            }

            @Override
            public void onLoadStart()
            {
                if (mCurrentTag.equals(wc.a_2.a("", "")) && mCurrentTag.equals(wc.a_2.a("", "")))
                {
                    return;
                }
                // When the tag check above does not return, a spinner is shown until onLoadEnd
                // calls hideLoading.
                DebugLog.print(logTag2, wc.a_2.a("", ""));
                showLoading();
            }

            @Override
            public void onSubtitleChanged(String s)
            {
                // An empty subtitle, or either of the two tags, hides the view. A null subtitle is
                // not equal to "" and so reaches setText when neither tag matches.
                if ("".equals(s) || mCurrentTag.equals(wc.a_2.a("", "")) || mCurrentTag.equals(wc.a_2.a("", "")))
                {
                    alarmTitleView.setVisibility(View.GONE);
                    return;
                } else
                {
                    alarmTitleView.setText(s);
                    alarmTitleView.setVisibility(View.VISIBLE);
                    return;
                }
            }

            @Override
            public void onOrderDone(Order order)
            {
                Logger2.info(wc.a_2.a("", ""));

                // Both isLocked and isPending are cleared before the finished order is dispatched
                // and message 3 is posted.
                isLocked = false;
                isPending = false;
                pendingOrder.getDispatcher().dispatch(order);
                messageHandler.sendEmptyMessage(3);
            }

            @Override
            public void onLoadEnd()
            {
                hideLoading();
            }

        });
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Logs the request code, the result code and the current tag before acting on them.
        DebugLog.print(logTag2, wc.a_2.a("", "") + i);
        DebugLog.print(logTag2, wc.a_2.a("", "") + j);
        DebugLog.print(logTag2, wc.a_2.a("", "") + mCurrentTag);
        // Request 101 with result 1 or 2 passes that value to the fragment of the current tab.
        // Example: request 101, result 2 and the left tag call aboveFragment.applyOrderSide(2).
        if (i == 101 && j == 1)
        {
            if (mCurrentTag.equals(wc.a_2.a("", "")))
            {
                aboveFragment.applyOrderSide(1);
            } else if (mCurrentTag.equals(wc.a_2.a("", "")))
            {
                tradeFragment.applyModeAndRefresh(1);
            }
        } else if (i == 101 && j == 2)
        {
            if (mCurrentTag.equals(wc.a_2.a("", "")))
            {
                aboveFragment.applyOrderSide(2);
            } else if (mCurrentTag.equals(wc.a_2.a("", "")))
            {
                tradeFragment.applyModeAndRefresh(2);
            }
        }
        // Result 120 finishes the screen for any request code. Since 120 is neither 1 nor 2, it
        // never overlaps the branches above.
        if (j == 120)
        {
            finish();
        }
    }

    @Override
    public void onDestroy()
    {
        // Dialogs still held are dismissed and cleared after the base teardown.
        super.onDestroy();
        if (confirmDialog != null)
        {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (noticeDialog != null)
        {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        // Writes the current tab tag under the same key that initLayoutView reads back on
        // recreation. Nothing is written when the bundle is null.
        if (bundle != null)
        {
            bundle.putString(wc.a_2.a("", ""), mCurrentTag);
            Logger2.info(wc.a_2.a("", "") + mCurrentTag);
        }
    }

    /**
     * Same setup as initAboveFragment for the right tab. Its onOrderDone clears only isLocked and
     * leaves isPending unchanged.
     */
    public final void initTradeFragment()
    {
        DebugLog.print(logTag2, wc.a_2.a("", ""));
        tradeFragment = createTradeFragment();
        tradeFragment.setArguments(buildFragmentArgs());
        tradeFragment.setListener(new BaseOrderFragment.BaseOrderFragmentListener() {

            @Override
            public void onOrderReceived(Order order)
            {
                DebugLog.print(logTag2, wc.a_2.a("", ""));
                pendingOrder.getDispatcher().dispatch(order);
                messageHandler.sendEmptyMessage(2);
            }

            @Override
            public void onLoadStart()
            {
                DebugLog.print(logTag2, wc.a_2.a("", ""));
                // When this check does not return, the loading spinner is shown, and onLoadEnd
                // hides it.
                if (mCurrentTag.equals(wc.a_2.a("", "")) && mCurrentTag.equals(wc.a_2.a("", "")))
                {
                    return;
                }
                DebugLog.print(logTag2, wc.a_2.a("", ""));
                showLoading();
            }

            @Override
            public void onSubtitleChanged(String s)
            {
                // Applies the same subtitle rule as the left fragment's listener.
                if ("".equals(s) || mCurrentTag.equals(wc.a_2.a("", "")) || mCurrentTag.equals(wc.a_2.a("", "")))
                {
                    alarmTitleView.setVisibility(View.GONE);
                    return;
                } else
                {
                    alarmTitleView.setText(s);
                    alarmTitleView.setVisibility(View.VISIBLE);
                    return;
                }
            }

            @Override
            public void onOrderDone(Order order)
            {
                DebugLog.print(logTag2, wc.a_2.a("", ""));
                isLocked = false;
                pendingOrder.getDispatcher().dispatch(order);
                messageHandler.sendEmptyMessage(3);
            }

            @Override
            public void onLoadEnd()
            {
                hideLoading();
            }

        });
    }

    @Override
    public void registerRxBus()
    {
        super.registerRxBus();
        // Keeps selectedIndex in step with the latest Integer on this key, applied on the main
        // thread because it feeds dialog logic.
        bindSubscription(EventBus.getInstance().observeSticky(wc.a_2.a("", ""), Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {

            @Override
            public void accept(@NonNull Integer integer)
            {
                Logger2.infoWithTag(logTag2, wc.a_2.a("", "") + integer);
                selectedIndex = integer.intValue();
            }

        }));

        // Product-switch events are keyed per screen by appending eventKey. Each Order received
        // retargets this screen and both fragments to the new product.
        bindSubscription(EventBus.getInstance().observe(wc.a_2.a("", "") + eventKey, Order.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {

            @Override
            public void accept(@NonNull Order order)
            {
                try
                {
                    // updateTitle also replaces orderId, so onSendQuote runs after orderId already
                    // refers to the new order.
                    productType = order.getInt(wc.a_2.a("", ""));
                    updateTitle(order);
                    onSendQuote();
                    if (aboveFragment != null)
                    {
                        aboveFragment.setProductInfo(order);
                    }
                    if (tradeFragment != null)
                    {
                        tradeFragment.updateProduct(order);
                    }
                } catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }

        }));
    }

    public final Bundle buildFragmentArgs()
    {
        // Starts from the intent's bundle extra and adds the current orderId, tabIndex and
        // extraText. A fragment created after a product switch therefore receives the switched id.
        Bundle bundle = getIntent().getBundleExtra(wc.a_2.a("", ""));
        bundle.putInt(wc.a_2.a("", ""), orderId);
        bundle.putInt(wc.a_2.a("", ""), tabIndex);
        bundle.putString(wc.a_2.a("", ""), extraText);
        return bundle;
    }

    @Override
    public void setActivityParam()
    {
        super.setActivityParam();
        if (getIntent() != null)
        {
            Bundle bundle = getIntent().getBundleExtra(wc.a_2.a("", ""));
            // state and orderId default to 0 when absent, and orderInfo is looked up with that id.
            state = bundle.getInt(wc.a_2.a("", ""), 0);
            orderId = bundle.getInt(wc.a_2.a("", ""), 0);
            orderInfo = ProductManager.getInstance().findById(orderId);
            // The dialog text size defaults to 14 when the intent carries no value.
            dialogTextSize = getIntent().getIntExtra(wc.a_2.a("", ""), 14);
            if (orderInfo.has(wc.a_2.a("", "")))
            {
                productType = orderInfo.getInt(wc.a_2.a("", ""));
            }
            // tabIndex, extraText and isCancelable come from the same bundle. extraText may be
            // null if the key is missing.
            tabIndex = bundle.getInt(wc.a_2.a("", ""));
            extraText = bundle.getString(wc.a_2.a("", ""));
            isCancelable = bundle.getBoolean(wc.a_2.a("", ""));
            Logger2.infoWithTag(logTag2, wc.a_2.a("", "") + orderId + wc.a_2.a("", "") + state + wc.a_2.a("", "") + dialogTextSize);
        }
    }

    public void updateTitle(Order order)
    {
        // Skips the update when the title bar or the order is null. Otherwise the title and
        // orderId change together.
        if (mTitleBar != null && order != null)
        {
            mTitleBar.setAppTitle(ProductManager.getInstance().getLocalizedName(order));
            orderId = order.getInt(wc.a_2.a("", ""));
        }
    }

    public void showAboveTab()
    {
        // Times the switch and logs the elapsed milliseconds at the end.
        long l = System.currentTimeMillis();
        DebugLog.print(logTag2, wc.a_2.a("", ""));
        dialogMessage = wc.a_2.a("", "");
        // The tag is assigned before the lookup, so mCurrentTag already names this tab while the
        // fragment is found or created.
        String tag = mCurrentTag = wc.a_2.a("", "");
        // Prefers the instance the FragmentManager already holds under this tag, such as one
        // restored after recreation, over the field. A new fragment is created only when both are
        // null.
        AboveGreat aboveFragmentTemp = (AboveGreat) mFragmentManager.findFragmentByTag(tag);
        if (aboveFragmentTemp == null)
        {
            if (aboveFragment == null)
            {
                initAboveFragment();
            }
        } else
        {
            aboveFragment = aboveFragmentTemp;
        }
        showFragment(aboveFragment);
        l = System.currentTimeMillis() - l;
        Log.d(logTag2, wc.a_2.a("", "") + l);
    }

    public void showTradeTab()
    {
        DebugLog.print(logTag2, wc.a_2.a("", ""));
        dialogMessage = wc.a_2.a("", "");
        // Same sequence as showAboveTab for the right tab, without the timing.
        String tag = mCurrentTag = wc.a_2.a("", "");
        AngerSun tradeFragmentTemp = (AngerSun) mFragmentManager.findFragmentByTag(tag);
        if (tradeFragmentTemp == null)
        {
            if (tradeFragment == null)
            {
                DebugLog.print(logTag2, wc.a_2.a("", ""));
                initTradeFragment();
            } else
            {
                DebugLog.print(logTag2, wc.a_2.a("", ""));
            }
        } else
        {
            tradeFragment = tradeFragmentTemp;
        }
        showFragment(tradeFragment);
    }

    /**
     * A public factory method, so a subclass can override it to supply another AboveGreat
     * instance.
     */
    public AboveGreat createAboveFragment()
    {
        return new AboveGreat();
    }

    /**
     * Factory for the right-tab fragment, overridable in the same way.
     */
    public AngerSun createTradeFragment()
    {
        return new AngerSun();
    }

    /**
     * Left empty, so no view data is set up at this step.
     */
    @Override
    public void initViewData()
    {

    }
}
