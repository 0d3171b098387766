/*
 * Shows, in a bottom-anchored dialog, the open positions and pending orders for one product key.
 * The list has two tabs and a header that sums lots and profit. The constructor sizes the window
 * first, then inflates the layout, installs the bottom-sheet behaviour and binds views; binding
 * wires every click and selects the first tab. `updateContent` asks `ProductManager` for both
 * lists under `positionKey`, fills the adapter for the selected tab and writes the totals.
 * `selectedTab` and `nightMode` are state shared by `applyTheme`, `selectTab`, `updateContent` and
 * the click handlers. Several views are looked up on `anchorView` rather than the dialog layout.
 */
package position.chart;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.cache.TempObjectStore;
import app.core.MainApplication;
import app.data.ProductManager;
import app.orderposition.PositionAdapter;
import app.theme.ThemeColors;
import app.util.number.NumberUtils;
import app.util4.TextHelper;
import com.base.common.GTConfig;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.libs.base.AppActivities;
import depth.certainly.alone.recently.ReplyPeak;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import love.sufficient.suffer.RecentlyPlantActivity;
import orders.OrderList;
import screen.ScreenUtils;
import obletra.girdler.TermCrash;

/**
 * Bottom dialog acting as its own click handler for the switch buttons, tab labels, price rows and
 * empty-state link.
 */
public class PositionChartDialog extends Dialog implements View.OnClickListener {

    public TextView buyLots, buyLots2;
    public TextView sellLots, sellLots2;
    public TextView buyProfit;
    public TextView sellProfit;
    public TextView totalProfit, totalProfitBottom;
    public TextView positionText, positionText1, positionText2;
    public ImageView switchUp;
    public ImageView switchButton;
    public View headView;
    public View emptyLayout;
    public ReplyPeak listView;
    public TextView emptyFootText;
    public TextView footerText;
    public PositionAdapter adapter;
    public Context context = null;
    public View dialogLayout = null;
    public View layout1 = null;
    public RelativeLayout collapsedLayout;
    public TextView collapsedText;
    public View warnSet, buyPriceLayout, sellPriceLayout;
    public View topDivider, contentLayout, scrollLayout, divideBottom;
    public View positionTextLine1, positionTextLine2, positionBuyLayout1, positionBuyLayout2;
    public TextView emptyTitle;
    public BottomSheetBehavior sheetBehavior;
    /**
     * Active tab: 1 is the positions list, 2 is the pending-order list; `selectTab` sets 2 for any
     * view whose id is not `position_text1`.
     */
    public int selectedTab = 1;
    /**
     * Cached by `applyTheme` so `selectTab` can pick the active tab's label colour without being
     * told the mode again.
     */
    public boolean nightMode = false;
    /**
     * Key handed to `ProductManager.buildStats` and `buildSummary` on every `updateContent`;
     * `setPositionKey` changes it without reloading.
     */
    public int positionKey;
    /**
     * Gets the clicked view id for the warn and buy/sell price rows, called after the dialog has
     * been dismissed.
     */
    public DialogClickListener listener;
    /**
     * View outside the dialog that holds the collapsed bar, switch button, summary text and bottom
     * total; `bindViews` and `applyTheme` both touch it, so it must contain those ids.
     */
    public View anchorView;
    public FragmentActivity activity;

    /**
     * The context is cast to `FragmentActivity`, so passing any other kind of `Context` throws
     * `ClassCastException` here.
     */
    public PositionChartDialog(Context context, View anchorView, int positionKey) {
        super(context, R.style.BottomAnimDialogStyle2);
        activity = (FragmentActivity) context;
        this.context = context;
        this.positionKey = positionKey;
        this.anchorView = anchorView;
        // `configureWindow` reads `activity` to measure the screen, so the cast above must come
        // first; window setup precedes content so the layout is added to an already sized window.
        configureWindow();
        createContent();
    }

    /**
     * Only asks the adapter to recycle its bitmaps; no data is reloaded, so call `updateContent`
     * to show fresh rows.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.recycleBitmaps();
        }
    }

    /**
     * Looks up every view, attaches the footer and adapter, applies the medium typeface and
     * registers click handlers. `dialogLayout` must already be set, because it gets a click
     * listener below, so `createContent` assigns it before calling this.
     */
    public void bindViews(View layout) {
        listView = layout.findViewById(R.id.lv_expandable);
        emptyTitle = layout.findViewById(R.id.empty_title);
        emptyLayout = layout.findViewById(R.id.empty_layout);
        emptyFootText = layout.findViewById(R.id.empty_foot_text);
        topDivider = layout.findViewById(R.id.top_divide);
        contentLayout = layout.findViewById(R.id.content_layout);
        scrollLayout = layout.findViewById(R.id.scroll_layout);
        layout1 = layout.findViewById(R.id.layout1);
        warnSet = layout.findViewById(R.id.warn_set1);
        sellPriceLayout = layout.findViewById(R.id.sell_price_layout1);
        buyPriceLayout = layout.findViewById(R.id.buy_price_layout1);

        headView = layout.findViewById(R.id.head_view);
        // The header is made non-clickable and disabled as a whole; only its tab labels and switch
        // icon receive taps, through their own listeners below.
        headView.setClickable(false);
        headView.setEnabled(false);

        buyLots = headView.findViewById(R.id.tv_buy_lot);
        sellLots = headView.findViewById(R.id.tv_sell_lot);
        buyProfit = headView.findViewById(R.id.tv_buy_profit);
        sellProfit = headView.findViewById(R.id.tv_sell_profit);
        totalProfit = headView.findViewById(R.id.tv_total_profit);
        switchUp = headView.findViewById(R.id.iv_switch_up);
        divideBottom = headView.findViewById(R.id.divide_bottom1);

        positionText1 = headView.findViewById(R.id.position_text1);
        positionText2 = headView.findViewById(R.id.position_text2);
        positionTextLine1 = headView.findViewById(R.id.position_text_line1);
        positionTextLine2 = headView.findViewById(R.id.position_text_line2);
        positionBuyLayout1 = headView.findViewById(R.id.position_buy_layout1);
        positionBuyLayout2 = headView.findViewById(R.id.position_buy_layout2);
        buyLots2 = headView.findViewById(R.id.tv_buy_lot2);
        sellLots2 = headView.findViewById(R.id.tv_sell_lot2);
        // From here on the views come from `anchorView`, not the inflated dialog layout, so they
        // stay on screen while the dialog is dismissed.
        totalProfitBottom = anchorView.findViewById(R.id.tv_total_profit_bottom);

        collapsedLayout = anchorView.findViewById(R.id.rl_collapsed);
        collapsedText = anchorView.findViewById(R.id.tv_collapsed_text);
        switchButton = anchorView.findViewById(R.id.iv_switch);
        positionText = anchorView.findViewById(R.id.position_text);

        // The footer is inflated without a parent and added as a list footer, so it scrolls after
        // the last row.
        View footer = activity.getLayoutInflater().inflate(R.layout.view_position_in_chart_footer, null);
        footerText = footer.findViewById(R.id.chart_quote_foot_text);
        listView.addFooterView(footer);

        adapter = new PositionAdapter(activity, this.listView);

        listView.setAdapter(adapter);
        listView.setListViewHeightBasedOnChildren();

        // The custom typeface is applied only when the config provides one; otherwise the layout's
        // own font stays.
        if (GTConfig.instance().typefaceMedium != null) {
            buyLots.setTypeface(GTConfig.instance().typefaceMedium);
            sellLots.setTypeface(GTConfig.instance().typefaceMedium);
            buyProfit.setTypeface(GTConfig.instance().typefaceMedium);
            sellProfit.setTypeface(GTConfig.instance().typefaceMedium);
            totalProfit.setTypeface(GTConfig.instance().typefaceMedium);
            totalProfitBottom.setTypeface(GTConfig.instance().typefaceMedium);
            buyLots2.setTypeface(GTConfig.instance().typefaceMedium);
            sellLots2.setTypeface(GTConfig.instance().typefaceMedium);
        }


        // Footer tap pops every activity except the stored `RecentlyPlantActivity`, fetches that
        // instance from `TempObjectStore` under its simple name plus `TermCrash.mainNum`, asks it
        // to select a tab chosen by `selectedTab`, then finishes the host activity.
        // `empty_foot_text` in `onClick` does the same.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivities.getSingleton().popAllActivityExceptOne(RecentlyPlantActivity.class.getSimpleName());
                RecentlyPlantActivity instance = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                // With no stored instance the tab selection is skipped, but the host activity is
                // still finished.
                if (instance != null) {
                    if (selectedTab == 1) {
                        instance.selectTab(
                                TextHelper.lookupPair("", ""),
                                TextHelper.lookupPair("", ""));
                    } else {
                        instance.selectTab(
                                TextHelper.lookupPair("", ""),
                                TextHelper.lookupPair("", ""));
                    }
                }
                activity.finish();
            }
        });

        switchButton.setOnClickListener(this);
        switchUp.setOnClickListener(this);
        layout1.setOnClickListener(this);
        dialogLayout.setOnClickListener(this);
        warnSet.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);
        sellPriceLayout.setOnClickListener(this);
        positionText1.setOnClickListener(this);
        positionText2.setOnClickListener(this);
        emptyFootText.setOnClickListener(this);

        // Selecting the first tab here fills the footer, empty-state texts and label colours, and
        // leaves `selectedTab` at 1, before any data is loaded.
        selectTab(positionText1);
    }

    /**
     * If the dialog has no layout inflater, nothing is inflated and every view field stays null.
     */
    public void createContent() {
        LayoutInflater layoutInflater = getLayoutInflater();
        if (layoutInflater != null) {
            View root = layoutInflater.inflate(R.layout.view_position_chart_dialog3, null, false);
            dialogLayout = root.findViewById(R.id.dialog_layout);
            // The sheet behaviour is attached to `dialog_layout` before binding; `show` attaches
            // it again on every display.
            setupBottomSheet(dialogLayout);
            bindViews(root);
            addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Switches colours and drawables for night or day mode across the dialog, the anchor bar and
     * the adapter rows, and records the mode for later tab switches.
     */
    public void applyTheme(boolean nightMode) {
        this.nightMode = nightMode;
        if (nightMode) {
            collapsedText.setTextColor(context.getResources().getColor(R.color.color_night_text));

            topDivider.setBackgroundColor(context.getResources()
                    .getColor(R.color.color_night_line_bg));

            contentLayout.setBackgroundResource(R.drawable.common_border_white_bg7);
            anchorView.setBackgroundResource(R.drawable.common_border_white_bg5);
            divideBottom.setBackgroundColor(context.getResources()
                    .getColor(R.color.color_night_line_bg));
            footerText.setTextColor(context.getResources().getColor(R.color.color_h));
            switchButton.setImageResource(R.mipmap.a_popup_night_up);
            switchUp.setImageResource(R.mipmap.liou_trade_open_night);

            positionText.setTextColor(context.getResources().getColor(R.color.color_e));
            scrollLayout.setBackgroundColor(context.getResources().getColor(R.color.color_night_btn_bg_dark));
        } else {
            collapsedText.setTextColor(context.getResources().getColor(R.color.color_h));

            topDivider.setBackgroundColor(context.getResources()
                    .getColor(R.color.color_chart_line_bg));

            contentLayout.setBackgroundResource(R.drawable.common_border_white_bg6);
            anchorView.setBackgroundResource(R.drawable.common_border_white_bg4);
            footerText.setTextColor(context.getResources().getColor(R.color.color_b));
            divideBottom.setBackgroundColor(context.getResources()
                    .getColor(R.color.color_chart_line_bg));
            switchButton.setImageResource(R.mipmap.a_popup_up);
            switchUp.setImageResource(R.mipmap.liou_trade_open);

            positionText.setTextColor(context.getResources().getColor(R.color.color_b));
            scrollLayout.setBackgroundColor(context.getResources().getColor(R.color.color_e));
        }
        // The adapter is null only if content was never created; rows are recoloured by the
        // adapter itself.
        if (adapter != null) {
            adapter.setNightMode(nightMode);
        }

        // The active tab's label gets the mode-dependent colour and the other tab always gets
        // `color_c`, matching the rules in `selectTab`.
        if (selectedTab == 1) {
            if (nightMode) {
                positionText1.setTextColor(context.getResources().getColor(R.color.color_e));
            } else {
                positionText1.setTextColor(context.getResources().getColor(R.color.color_b));
            }
            positionText2.setTextColor(context.getResources().getColor(R.color.color_c));
        } else {
            if (nightMode) {
                positionText2.setTextColor(context.getResources().getColor(R.color.color_e));
            } else {
                positionText2.setTextColor(context.getResources().getColor(R.color.color_b));
            }
            positionText1.setTextColor(context.getResources().getColor(R.color.color_c));
        }
    }

    /**
     * Returns false and changes no view when both the positions list and the order list are empty,
     * so the caller can decide what to show instead. Otherwise it refreshes the rows and always
     * rewrites the counts and totals.
     */
    public boolean updateContent(boolean justNotifyDataSetChanged) {
        final OrderList positions = ProductManager.getInstance().buildStats(positionKey);
        final OrderList limitOrder = ProductManager.getInstance().buildSummary(positionKey);
        boolean hasPosition = false;
        if (positions.size() >= 1 || limitOrder.size() >= 1) {
            hasPosition = true;
        }
        if (!hasPosition) {
            return false;
        }
        // The adapter's mode follows the selected tab, so it is set even when only a redraw is
        // requested.
        adapter.setOrderMode(selectedTab);
        // With `true`, the adapter redraws its current data without `setData`, and list/empty
        // visibility is left as it was.
        if (justNotifyDataSetChanged) {
            adapter.notifyDataSetChanged();
        } else {
            if (selectedTab == 1) {
                adapter.setData(positions);
            } else {
                adapter.setData(limitOrder);
            }
            // The tab's list may be empty while the other one is not, since the early return
            // checks both; the empty layout then replaces the list and that tab's lot row is
            // hidden.
            if (adapter.getCount() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                if (selectedTab == 1) {
                    positionBuyLayout1.setVisibility(View.VISIBLE);
                } else {
                    positionBuyLayout2.setVisibility(View.VISIBLE);
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (selectedTab == 1) {
                    positionBuyLayout1.setVisibility(View.GONE);
                } else {
                    positionBuyLayout2.setVisibility(View.GONE);
                }
            }
        }
        // Every summary value goes through `parseDoubleSafe`; totals and buy/sell profit come from
        // the positions summary, and the second pair of lots comes from the pending-order summary.
        double myTotalProfit = NumberUtils.parseDoubleSafe(positions.summary.getString(
                TextHelper.lookupPair("", ""))),
                buyLot1 = NumberUtils.parseDoubleSafe(positions.summary.getString(
                        TextHelper.lookupPair("", ""))),
                buyProfit1 = NumberUtils.parseDoubleSafe(positions.summary.getString(
                        TextHelper.lookupPair("", ""))),
                sellLot1 = NumberUtils.parseDoubleSafe(positions.summary.getString(
                        TextHelper.lookupPair("", ""))),
                sellProfit1 = NumberUtils.parseDoubleSafe(positions.summary.getString(
                        TextHelper.lookupPair("", ""))),
                buyLot2 = NumberUtils.parseDoubleSafe(limitOrder.summary.getString(
                        TextHelper.lookupPair("", ""))),
                sellLot2 = NumberUtils.parseDoubleSafe(limitOrder.summary.getString(
                        TextHelper.lookupPair("", "")));

        int positionSize = positions.size();
        int limitOrderSize = limitOrder.size();

        // Counts are built by string concatenation; above 99 they are replaced by a fixed label,
        // so 7 shows as "7" but 150 shows the label.
        String positionCount = "" + positionSize;
        String limitOrderCount = "" + limitOrderSize;
        if (positionSize > 99) {
            positionCount = TextHelper.lookupPair("", "");
        }
        if (limitOrderSize > 99) {
            limitOrderCount = TextHelper.lookupPair("", "");
        }
        positionText.setText(MainApplication.getAppString(R.string.quote_position_my_title,
                positionCount, limitOrderCount));
        positionText1.setText(MainApplication.getAppString(R.string.quote_position_my_title1, positionCount));
        positionText2.setText(MainApplication.getAppString(R.string.quote_position_my_title2, limitOrderCount));

        // The total profit is written to both the dialog header and the anchor bar, rounded to 2
        // decimal places.
        totalProfit.setText(NumberUtils.formatScaledDouble(myTotalProfit, 2));
        totalProfitBottom.setText(NumberUtils.formatScaledDouble(myTotalProfit, 2));

        // Sign maps to a trend code for `setTrendTextColor`: 12.5 gives 1, -3 gives -1, and
        // exactly 0 gives 0.
        int colorType = 0;
        if (myTotalProfit > 0) {
            colorType = 1;
        } else if (myTotalProfit < 0) {
            colorType = -1;
        }
        ThemeColors.getInstance().setTrendTextColor(totalProfit, colorType);
        ThemeColors.getInstance().setTrendTextColor(totalProfitBottom, colorType);

        buyLots.setText(MainApplication.getAppString(R.string.quote_position_buy_lots,
                NumberUtils.formatScaledDouble(buyLot1, 2)));
        sellLots.setText(MainApplication.getAppString(R.string.quote_position_sell_lots,
                NumberUtils.formatScaledDouble(sellLot1, 2)));
        buyLots2.setText(MainApplication.getAppString(R.string.quote_position_buy_lots2,
                NumberUtils.formatScaledDouble(buyLot2, 2)));
        sellLots2.setText(MainApplication.getAppString(R.string.quote_position_sell_lots2,
                NumberUtils.formatScaledDouble(sellLot2, 2)));
        buyProfit.setText(NumberUtils.formatScaledDouble(buyProfit1, 2));
        // Each profit field reuses `colorType` after a reset to 0, so one field's sign never
        // carries into the next.
        colorType = 0;
        if (buyProfit1 > 0) {
            colorType = 1;
        } else if (buyProfit1 < 0) {
            colorType = -1;
        }
        ThemeColors.getInstance().setTrendTextColor(buyProfit, colorType);
        sellProfit.setText(NumberUtils.formatScaledDouble(sellProfit1, 2));
        colorType = 0;
        if (sellProfit1 > 0) {
            colorType = 1;
        } else if (sellProfit1 < 0) {
            colorType = -1;
        }
        ThemeColors.getInstance().setTrendTextColor(sellProfit, colorType);
        return true;
    }

    /**
     * Dismisses only while showing; the `animated` flag is not read.
     */
    public void hide(boolean animated) {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Peek height 0 together with hideable lets the sheet leave the screen completely; it always
     * opens expanded. A null view leaves `sheetBehavior` untouched.
     */
    public void setupBottomSheet(View content) {
        if (content == null) {
            return;
        }
        sheetBehavior = BottomSheetBehavior.from(content);
        sheetBehavior.setPeekHeight(0);
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Each call installs a new callback through `setBottomSheetCallback`; because `show` calls
        // this method again, the callback is set once more on each display.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // With a peek height of 0, collapsing means the sheet is out of view
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Pins the window to the bottom at full width and makes it the screen height minus the status
     * bar. For example, a 2340 px screen with an 80 px status bar gives a 2260 px window.
     */
    public void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            int statusBarHeight = ScreenUtils.getInstance().getStatusBarHeight(decorView);
            int maxHeight = ScreenUtils.getInstance().getScreenHeight(activity)
                    - statusBarHeight;

            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = maxHeight;
            // `dpToPx(0.0F)` gives a vertical offset of 0, so the window sits flush with the
            // bottom edge.
            windowParams.y = ScreenUtils.getInstance().dpToPx(0.0F, activity);
            window.setAttributes(windowParams);
            // The bottom slide animation is set on every API level except `O` (API 26).
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                getWindow().setWindowAnimations(R.style.BottomAnimation);
            }
        }
    }

    /**
     * Sets `selectedTab` from the view id and updates the footer and empty texts, the indicator
     * lines, the lot rows and the label colours for that tab. It does not reload rows; `onClick`
     * calls `updateContent(false)` afterwards for that.
     */
    public void selectTab(View view) {
        if (view.getId() == R.id.position_text1) {
            selectedTab = 1;
            footerText.setText(MainApplication.getAppString(R.string.quote_position_see_all));
            emptyFootText.setText(MainApplication.getAppString(R.string.quote_position_see_all));
            emptyTitle.setText(MainApplication.getAppString(R.string.quote_position_empty1));
            positionTextLine1.setVisibility(View.VISIBLE);
            positionTextLine2.setVisibility(View.GONE);
            positionBuyLayout1.setVisibility(View.VISIBLE);
            positionBuyLayout2.setVisibility(View.GONE);
            if (nightMode) {
                positionText1.setTextColor(context.getResources().getColor(R.color.color_e));
            } else {
                positionText1.setTextColor(context.getResources().getColor(R.color.color_b));
            }
            positionText2.setTextColor(context.getResources().getColor(R.color.color_c));
        } else {
            selectedTab = 2;
            footerText.setText(MainApplication.getAppString(R.string.quote_position_see_all2));
            emptyFootText.setText(MainApplication.getAppString(R.string.quote_position_see_all2));
            emptyTitle.setText(MainApplication.getAppString(R.string.quote_position_empty2));
            positionTextLine2.setVisibility(View.VISIBLE);
            positionTextLine1.setVisibility(View.GONE);
            positionBuyLayout1.setVisibility(View.GONE);
            positionBuyLayout2.setVisibility(View.VISIBLE);
            if (nightMode) {
                positionText2.setTextColor(context.getResources().getColor(R.color.color_e));
            } else {
                positionText2.setTextColor(context.getResources().getColor(R.color.color_b));
            }
            positionText1.setTextColor(context.getResources().getColor(R.color.color_c));
        }
    }

    /**
     * Routes every registered view by id; ids not listed are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_switch) {
            // `isShown` is false whenever the list or any ancestor is hidden or detached, so a tap
            // opens the dialog when the list is off screen and closes it otherwise.
            if (!listView.isShown()) {
                show();
            } else {
                dismiss();
            }
        } else if (view.getId() == R.id.iv_switch_up || view.getId() == R.id.layout1 || view.getId() == R.id.dialog_layout) {
            dismiss();
        } else if (view.getId() == R.id.warn_set1 || view.getId() == R.id.buy_price_layout1 || view.getId() == R.id.sell_price_layout1) {
            // The dialog is dismissed before the listener runs, so the listener sees a closed
            // dialog.
            dismiss();
            if (listener != null) {
                listener.onDialogClick(view.getId());
            }
        } else if (view.getId() == R.id.position_text1 || view.getId() == R.id.position_text2) {
            selectTab(view);
            // `false` forces `setData` with the newly selected list; the returned flag is ignored
            // here.
            updateContent(false);
        } else if (view.getId() == R.id.empty_foot_text) {
            AppActivities.getSingleton().popAllActivityExceptOne(RecentlyPlantActivity.class.getSimpleName());
            RecentlyPlantActivity instance = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if (instance != null) {
                if (selectedTab == 1) {
                    instance.selectTab(TextHelper.lookupPair("", ""),
                            TextHelper.lookupPair("", ""));
                } else {
                    instance.selectTab(TextHelper.lookupPair("", ""),
                            TextHelper.lookupPair("", ""));
                }
            }
            activity.finish();
        }
    }

    /**
     * Shows only when the activity exists and is not finishing. It re-attaches the bottom-sheet
     * behaviour so each display starts expanded. Any exception thrown while showing is caught and
     * followed by `dismiss`.
     */
    @Override
    public void show() {
        try {
            if (activity != null && !activity.isFinishing()) {
                setupBottomSheet(dialogLayout);
                super.show();
            }
        } catch (Exception e) {
            dismiss();
        }
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setPositionKey(int positionKey) {
        this.positionKey = positionKey;
    }

}
