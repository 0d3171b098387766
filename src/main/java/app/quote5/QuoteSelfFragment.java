/*
 * Shows one list of quotes chosen by quoteType, with a loading animation, an empty state, a sort
 * toggle and, for one type, sub-tabs and a guest login hint. The factory methods store the type,
 * auto-load flag and optional extra as arguments, and onCreate copies them into fields. initViews
 * must run before loadData, because loadData and the listeners use the views it binds. Most paths
 * end in refreshView, which calls quoteAdapter.loadData with the sort type; this includes tab
 * clicks, onPageShow, reloadChart and autoLoad. Sort type and sub-zone live on the GTConfig
 * singleton, so they are shared with any other code that reads it.
 */
package app.quote5;

import anim.QuoteLoadingView;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.QuoteRecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import app.sync.SyncManager;
import app.data.ProductManager;
import bus.EventCenter;
import app.core.MainApplication;
import app.theme.ThemeColors;
import app.config4.BuildFlags;
import app.util4.TextHelper;
import quote.list2.QuoteAdapter;
import model.Order;
import trade.TradeService;
import click.ClickGuard;
import account.ConfigCenter;
import base.BaseFragment;

public class QuoteSelfFragment extends BaseFragment {
    /**
     * Key read through TextHelper.lookupPair; this field is not read anywhere in this class.
     */
    public String selfTypeKey = TextHelper.lookupPair("", "");
    /**
     * When true, loadData fills the list at once instead of waiting for onPageShow or reloadChart.
     */
    public boolean autoLoad = false;

    public QuoteRecyclerView productList;
    /**
     * Defaults to "14" and is replaced by the argument in onCreate when arguments exist; the
     * empty-state check on Order events only applies to this default type.
     */
    public String quoteType = String.valueOf(14);
    public TextView sortView;
    public QuoteAdapter quoteAdapter;
    public QuoteLoadingView quoteAnim;
    public LinearLayoutManager layoutManager;
    public LinearLayout emptyLayout;
    public TextView emptyIcon;
    public ImageView emptyImage;
    public TextView selfGuestIcon;
    public TextView selfNameView;
    public boolean guestMode = false; //访客模式

    public View subTabLayout;
    public TextView tabView1;
    public TextView tabView2;
    public TextView tabView0;
    /**
     * Set and cleared by two bus events in registerEvents; while true, preloadVisible skips item
     * refreshes unless extraArg is non-empty.
     */
    public boolean refreshing = false;
    /**
     * Defaults to "" so that extraArg.isEmpty() in preloadVisible works when no extra was passed.
     */
    public String extraArg = "";

    /**
     * Each value goes into the Bundle under its own key from TextHelper.lookupPair, which onCreate
     * reads back; arguments outlive the fragment being recreated.
     */
    public static QuoteSelfFragment newInstance(String quoteType, boolean autoLoad){
        QuoteSelfFragment quoteSelfFragment = new QuoteSelfFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TextHelper.lookupPair("", ""), quoteType);
        bundle.putBoolean(TextHelper.lookupPair("", ""), autoLoad);
        quoteSelfFragment.setArguments(bundle);
        return quoteSelfFragment;
    }

    /**
     * Same as newInstance, plus an extra string that onCreate stores in extraArg.
     */
    public static QuoteSelfFragment newInstanceWithExtra(String quoteType, boolean autoLoad, String extra){
        QuoteSelfFragment quoteSelfFragment = new QuoteSelfFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TextHelper.lookupPair("", ""), quoteType);
        bundle.putBoolean(TextHelper.lookupPair("", ""), autoLoad);
        bundle.putString(TextHelper.lookupPair("", ""), extra);
        quoteSelfFragment.setArguments(bundle);
        return quoteSelfFragment;
    }

    /**
     * Shows the fixed "empty" sort icon for the sub-tab type; other types show the icon for
     * mSortType. A sort type outside 0, 1 and 2 leaves the icon as it was.
     */
    public void updateSortIcon(){
        if(sortView == null)return;
        if(quoteType.equals(TextHelper.lookupPair("", ""))){
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay_empty, 0);
        }else {
            if (GTConfig.instance().mSortType == 0) {
                sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortstay, 0);
            } else if (GTConfig.instance().mSortType == 2) {
                sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortdown, 0);
            } else if (GTConfig.instance().mSortType == 1) {
                sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortup, 0);
            }
        }
    }

    @Override
    public void initViews(){
        // These lookups must succeed before the listeners below and loadData run, since both use
        // the fields without null checks.
        sortView = (TextView) rootView.findViewById(R.id.percent_view);
        quoteAnim = (QuoteLoadingView) rootView.findViewById(R.id.quote_anim);
        productList = (QuoteRecyclerView) rootView.findViewById(R.id.lv_product_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyIcon = (TextView) rootView.findViewById(R.id.empty_icon);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);

        selfGuestIcon = (TextView) rootView.findViewById(R.id.self_guest_icon);
        selfNameView = (TextView) rootView.findViewById(R.id.tv_fg_quote_self_name);
        subTabLayout = rootView.findViewById(R.id.sub_tab_layout);
        tabView1 = (TextView) rootView.findViewById(R.id.tab_view1);
        tabView2 = (TextView) rootView.findViewById(R.id.tab_view2);
        tabView0 = (TextView) rootView.findViewById(R.id.tab_view0);
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSortOrder();
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);

        emptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showQuoteSelfAddActivity(getActivity());
            }
        });
        // Each tab sets the shared quoteChildZone: tabView0 sets -1, tabView1 sets 1, tabView2
        // sets 0. A click on the tab already selected returns early, so there is no restyle and no
        // reload.
        tabView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GTConfig.instance().quoteChildZone == -1) {
                    return;
                }
                GTConfig.instance().quoteChildZone = -1;
                updateTabStyle();
                refreshView();
            }
        });
        tabView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GTConfig.instance().quoteChildZone == 1) {
                    return;
                }
                GTConfig.instance().quoteChildZone = 1;
                updateTabStyle();
                refreshView();
            }
        });
        tabView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GTConfig.instance().quoteChildZone == 0) {
                    return;
                }
                GTConfig.instance().quoteChildZone = 0;
                updateTabStyle();
                refreshView();
            }
        });
    }

    @Override
    public void loadData() {
        // A new adapter is built each time loadData runs. The list stays hidden until loadData on
        // the adapter or an Order event makes it visible.
        quoteAdapter = new QuoteAdapter(quoteType, getActivity());
        productList.setAdapter(quoteAdapter);
        productList.setVisibility(View.GONE);

        // No footer is added when the platform id is 33, so getFooterView below may then give
        // null.
        if (BuildFlags.getPlatformId() != 33) {
            addFootView(productList);
        }

        // Only this type shows the zone sub-tabs; updateTabStyle is applied first so the tabs
        // match the stored quoteChildZone.
        if(quoteType.equals(TextHelper.lookupPair("", ""))){
            updateTabStyle();
            subTabLayout.setVisibility(View.VISIBLE);
        }else{
            subTabLayout.setVisibility(View.GONE);
        }
        View footView = quoteAdapter.getFooterView();
        if (footView != null) {
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.showQuoteSelfAddActivity(getActivity());
                }
            });
        }
        setupLoginHint();

        // The sort icon is set after the adapter exists, so it matches the shared sort type on
        // first display.
        updateSortIcon();

        if (autoLoad) {
            refreshView();
        }
    }

    @Override
    public void requestQuoteData() {
        // Type "16" asks for the ids from SyncManager; every other type asks ProductManager to
        // merge the ids stored for quoteType.
        if (quoteType.equals(String.valueOf(16))) {
            TradeService.getInstance().requestQuotes(SyncManager.getIdList());
        } else{
            TradeService.getInstance().requestQuotes(ProductManager.getInstance().mergeIdsForKey(quoteType));
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        refreshView();
    }

    @Override
    public void preloadVisible(int page) {
        super.preloadVisible(page);
        boolean bShouldUpdate = true;
        // A refresh is skipped while the user scrolls or touches the list, so rows do not change
        // under the finger.
        if (productList == null || productList.scrolling || productList.touching) {
            bShouldUpdate = false;
        }

        // While a refresh is in progress, visible rows are not updated, unless an extra argument
        // was given.
        if (extraArg.isEmpty() && refreshing) {
            bShouldUpdate = false;
        }

        if (bShouldUpdate) {
            if (quoteAdapter == null || layoutManager == null) {
                return;
            }
            // Only rows between the first and last visible positions are refreshed for the page.
            // For example, with rows 3 to 9 on screen, refreshItem gets (page, 3, 9).
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            quoteAdapter.refreshItem(page, first, last);
        }
    }

    @Override
    public void registerEvents() {
        // On each Order event, a count below 2 for type "14" swaps the list for the empty layout;
        // any other case shows the list. The try block keeps an exception here from reaching the
        // subscriber, for example one raised before loadData has created the adapter.
        addDisposable(EventCenter.getInstance().observe(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order args) {
                        try {
                            if (quoteAdapter.getItemCount() < 2 && quoteType.equals(String.valueOf(14))) {
                                productList.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                productList.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }));

        // This event and the next one bracket a refresh: one sets refreshing, the other clears it,
        // and both run on the main thread.
        addDisposable(EventCenter.getInstance().observe(TextHelper.lookupPair("", ""), Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object args) {
                        refreshing = true;
                    }
                }));

        addDisposable(EventCenter.getInstance().observe(TextHelper.lookupPair("", ""), Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object args) {
                        refreshing = false;
                    }
                }));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new_quote_self2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // The stored values replace the field defaults. extraArg falls back to "" when no
            // extra was stored.
            this.quoteType = getArguments().getString(TextHelper.lookupPair("", ""));
            this.autoLoad = getArguments().getBoolean(TextHelper.lookupPair("", ""));
            this.extraArg = getArguments().getString(TextHelper.lookupPair("", ""), "");
        }
    }

    public boolean hintShown = false;

    @Override
    public void  setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Set to true on any call, whatever value isVisibleToUser has.
        hintShown = true;
    }

    /**
     * The selected tab gets color_k text and the bg1 background; the others get the theme surface
     * color and bg2. Zone 1 selects tabView1, zone 0 selects tabView2, and any other value selects
     * tabView0. If any tab view is still null, nothing changes.
     */
    public void updateTabStyle(){
        if(tabView1 == null || tabView2 == null || tabView0 == null){

        }else{
            if(GTConfig.instance().quoteChildZone == 1){
                tabView1.setTextColor(getResources().getColor(R.color.color_k));
                tabView1.setBackgroundResource(R.drawable.quote_sub_tab_bg1);

                tabView2.setTextColor(ThemeColors.getInstance().surfaceColor);
                tabView2.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
                tabView0.setTextColor(ThemeColors.getInstance().surfaceColor);
                tabView0.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
            }else if(GTConfig.instance().quoteChildZone == 0){
                tabView1.setTextColor(ThemeColors.getInstance().surfaceColor);
                tabView1.setBackgroundResource(R.drawable.quote_sub_tab_bg2);

                tabView2.setTextColor(getResources().getColor(R.color.color_k));
                tabView2.setBackgroundResource(R.drawable.quote_sub_tab_bg1);
                tabView0.setTextColor(ThemeColors.getInstance().surfaceColor);
                tabView0.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
            }else{
                tabView1.setTextColor(ThemeColors.getInstance().surfaceColor);
                tabView1.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
                tabView2.setTextColor(ThemeColors.getInstance().surfaceColor);
                tabView2.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
                tabView0.setTextColor(getResources().getColor(R.color.color_k));
                tabView0.setBackgroundResource(R.drawable.quote_sub_tab_bg1);
            }
        }

    }

    public void toggleSortOrder(){
        // Fast repeated taps are dropped, and the list must have at least 2 items before it can be
        // sorted.
        if(ClickGuard.isFastClick())return;
        if(quoteAdapter!=null&&quoteAdapter.getItemCount()>=2) {
            // The sub-tab type cannot be sorted, which is why updateSortIcon shows the empty icon
            // for it.
            if(quoteType.equals(TextHelper.lookupPair("", ""))){
                return;
            }
            // Cycles the shared sort type 0 → 2 → 1 → 0 and shows the stay, down and up icons in
            // that order. Starting from 0, one tap sets 2 and shows sortdown.
            if (GTConfig.instance().mSortType == 0) {
                GTConfig.instance().mSortType = 2;
                sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortdown, 0);
            } else if (GTConfig.instance().mSortType == 2) {
                GTConfig.instance().mSortType = 1;
                sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortup, 0);
            } else if (GTConfig.instance().mSortType == 1) {
                GTConfig.instance().mSortType = 0;
                sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortstay, 0);
            }

            if (null != quoteAdapter) {
                Handler handler = new Handler();
                // Reloads with the new sort type. The adapter gets the empty layout and list so
                // that it can switch between them itself.
                quoteAdapter.loadData(GTConfig.instance().mSortType, handler, emptyLayout, productList);
            }

        }
    }

    public void resumeChart() {
        requestQuoteData();
    }

    public void reloadChart() {
        refreshView();
    }

    /**
     * Does nothing until the adapter, empty layout and list all exist, so it is harmless before
     * initViews and loadData.
     */
    public void refreshView(){
        if (null != quoteAdapter && null != emptyLayout && null != productList) {
            // The loading animation hides once the data flag is set in ProductManager. For type
            // "16", SyncManager.loaded must also be true.
            if (quoteType.equals(String.valueOf(16))) {
                if (SyncManager.loaded && ProductManager.getInstance().isFlagged(
                        TextHelper.lookupPair("", ""))) {
                    quoteAnim.setVisibility(View.GONE);
                } else {
                    quoteAnim.setVisibility(View.VISIBLE);
                }
            } else {
                if (ProductManager.getInstance().isFlagged("" + quoteType)) {
                    quoteAnim.setVisibility(View.GONE);
                } else {
                    quoteAnim.setVisibility(View.VISIBLE);
                }
            }

            if (quoteType.equals(TextHelper.lookupPair("", ""))) {
                // Account type 0 is guest mode. The guest hint and empty image are shown, and the
                // return skips the data load and the title update.
                this.guestMode = (GTConfig.instance().getAccountType() == 0);
                if(guestMode){
                    selfGuestIcon.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.mipmap.theme_empty2);
                    emptyIcon.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    productList.setVisibility(View.GONE);
                    quoteAnim.setVisibility(View.GONE);
                    return;
                }else{
                    selfGuestIcon.setVisibility(View.GONE);
                    emptyImage.setImageResource(R.mipmap.theme_empty1);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
            }
            // The reload is skipped while the list is being scrolled or touched. The early checks
            // above have already ruled out a null productList.
            if (!(productList!=null&&productList.scrolling) && !(productList !=null&&productList.touching)) {
                Handler handler = new Handler();
                quoteAdapter.loadData(GTConfig.instance().mSortType, handler, emptyLayout, productList);
            }
            // When this config flag is set, the title depends on the account type: product title
            // for type 0, name title otherwise. Without the flag, the product title is always
            // shown.
            if (ConfigCenter.getInstance().isConfigFlag3()){
                if (GTConfig.instance().getAccountType() == 0){
                    selfNameView.setText(MainApplication.getAppString(R.string.quote_title_product));
                }else {
                    selfNameView.setText(MainApplication.getAppString(R.string.quote_title_name));
                }

            }else {
                selfNameView.setText(MainApplication.getAppString(R.string.quote_title_product));
            }
        }
    }

    public final void addFootView(RecyclerView recyclerView) {
        LayoutInflater inflater = LayoutInflater.from(getActivity()); //导入footer的xml文件//获取到footer对应的视图，注意需要设置LayoutParams
        // Passing the RecyclerView as parent with attachToRoot false gives the footer the right
        // LayoutParams without adding it to the list directly.
        View footView = inflater.inflate(R.layout.list_footview_quote_item, recyclerView, false);
        // This has an effect only after loadData has created the adapter; loadData calls it right
        // after that.
        if (quoteAdapter != null) {
            quoteAdapter.setFooterView(footView);
        }
    }


    public final void setupLoginHint() {
        // Only the sub-tab type shows the login hint in selfGuestIcon.
        if (!quoteType.equals(TextHelper.lookupPair("", ""))) {
            return;
        }

        String loginTips = MainApplication.getAppString(R.string.quote_title_self_product);
        SpannableString spannableString = new SpannableString(loginTips);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The link text is drawn in color_k with no underline.
                ds.setColor(getActivity().getResources().getColor(R.color.color_k));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The request code 200 and the value 5 are passed to the login screen as they are.
                ActivityManager.toLoginResult(getActivity(), 200, 5);
            }
        };

        // Characters at indices 6 and 7 of the hint string become the clickable link, since the
        // end index 8 is exclusive. This relies on the string resource having at least 8
        // characters.
        spannableString.setSpan(clickableSpan, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        selfGuestIcon.setText(spannableString);
        // LinkMovementMethod is needed for the TextView to send taps to the ClickableSpan.
        selfGuestIcon.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
