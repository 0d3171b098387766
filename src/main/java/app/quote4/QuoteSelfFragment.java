/*
 * Shows one quote list for a given quote type, plus a guest placeholder and, for one type only, a
 * three-way sub-tab filter. newInstance stores the type and a start flag in the arguments, and
 * onCreate reads them back; setupList then builds a QuoteListAdapter and may trigger the first
 * refreshData. refreshData is the main path: it sets the loading animation, applies guest-mode
 * placeholders and asks the adapter to load rows into productList or emptyLayout. The shared
 * GTConfig fields quoteChildZone and mSortType steer both the tab styling and the load. Bus events
 * set dataLocked, which blocks scroll-driven row updates.
 */
package app.quote4;

import account.ConfigCenter;

import all.ought.split.couple.QuoteAnimView;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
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

import camp.birth.motion.RefreshRecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import app.core.MainApplication;
import app.theme.ThemeColors;
import app.data.ProductManager;
import app.sync.SyncManager;
import app.config4.BuildFlags;
import app.bus.RxEventBus;
import app.util4.TextHelper;
import quote.list.QuoteListAdapter;
import trade.TradeService;
import base.BaseFragment;

/**
 * Holds views found in initViews, plus state from arguments and the event bus; every view field is
 * null until initViews runs.
 */
public class QuoteSelfFragment extends BaseFragment {
    public LinearLayout emptyLayout;
    public TextView emptyIcon;
    public LinearLayout titleLayout;
    public RefreshRecyclerView productList;
    public QuoteListAdapter adapter;
    public QuoteAnimView quoteAnim;
    public ImageView emptyImage;

    public LinearLayoutManager layoutManager;

    public TextView selfNameText;
    public TextView selfGuestIcon;
    /**
     * Resolved once per instance through TextHelper.lookupPair.
     */
    public final String constantText = TextHelper.lookupPair("", "");

    /**
     * When true, setupList calls refreshData right away instead of waiting for onVisible.
     */
    public boolean showSelfAddOnStart = false;

    public View subTabLayout;
    public TextView tabFirst;
    public TextView tabSecond;
    public TextView tabAll;

    /**
     * Set and cleared by two event-bus subscriptions in subscribeEvents; while true, onScrolled
     * does not push row updates.
     */
    public boolean dataLocked = false;

    /**
     * Default type used when the fragment has no arguments; onCreate overwrites it from the
     * bundle.
     */
    public String quoteType = String.valueOf(14);
    /**
     * Recomputed on each refreshData from the account type (0 means guest) for the self-selected
     * type only.
     */
    public boolean guestMode = false;

    /**
     * The argument keys come from TextHelper.lookupPair and must match the keys onCreate reads, or
     * the values are lost.
     */
    public static QuoteSelfFragment newInstance(String ptype, boolean showSelfAddOnStart) {
        QuoteSelfFragment fragment = new QuoteSelfFragment();
        Bundle args = new Bundle();
        args.putString(TextHelper.lookupPair("", ""), ptype);
        args.putBoolean(TextHelper.lookupPair("", ""), showSelfAddOnStart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        quoteAnim = (QuoteAnimView) rootView.findViewById(R.id.quote_anim);
        productList = (RefreshRecyclerView) rootView.findViewById(R.id.lv_product_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyIcon = (TextView) rootView.findViewById(R.id.empty_icon);

        emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);

        selfNameText = (TextView) rootView.findViewById(R.id.tv_fg_quote_self_name);
        selfGuestIcon = (TextView) rootView.findViewById(R.id.self_guest_icon);

        subTabLayout = (View) rootView.findViewById(R.id.sub_tab_layout);
        tabFirst = (TextView) rootView.findViewById(R.id.tab_view1);
        tabSecond = (TextView) rootView.findViewById(R.id.tab_view2);
        tabAll = (TextView) rootView.findViewById(R.id.tab_view0);

        // The same manager is queried in onScrolled for the visible range, so it must stay the one
        // attached to productList.
        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);

        // Both the empty-state icon and the list header open the same add-to-self screen.
        emptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.showQuoteSelfAddActivity(getActivity());
            }
        });

        // Each tab writes its value into the shared GTConfig.quoteChildZone (-1 all, 1 first, 0
        // second). Tapping the tab that is already active returns early, so no restyle or reload
        // happens.
        tabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GTConfig.instance().quoteChildZone == -1) {
                    return;
                }
                GTConfig.instance().quoteChildZone = -1;
                updateTabStyle();
                refreshData();
            }
        });

        tabFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GTConfig.instance().quoteChildZone == 1) {
                    return;
                }
                GTConfig.instance().quoteChildZone = 1;
                updateTabStyle();
                refreshData();
            }
        });
        tabSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GTConfig.instance().quoteChildZone == 0) {
                    return;
                }
                GTConfig.instance().quoteChildZone = 0;
                updateTabStyle();
                refreshData();
            }
        });

    }

    @Override
    public void setupList() {
        // The adapter is created with quoteType, so onCreate must have set the type before this
        // runs. The list starts hidden; adapter.loadData gets productList and emptyLayout,
        // presumably to choose which one to show.
        adapter = new QuoteListAdapter(quoteType, getActivity());
        productList.setAdapter(adapter);
        productList.setVisibility(View.GONE);
        // addFootView is skipped on platform id 33, so on that platform only a header view the
        // adapter already has gets the click handler below.
        if (BuildFlags.getPlatformId() != 33) {
            addFootView(productList);
        }

        // The sub-tab row is shown only for the type that matches the lookupPair key; the tabs are
        // styled first so the active one is highlighted.
        if (quoteType.equals(TextHelper.lookupPair("", ""))) {
            updateTabStyle();
            subTabLayout.setVisibility(View.VISIBLE);
        } else {
            subTabLayout.setVisibility(View.GONE);
        }
        View headerView = adapter.getHeaderView();
        if (headerView != null) {
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.showQuoteSelfAddActivity(getActivity());
                }
            });
        }

        // setSelfAddHint returns early for other quote types, so the guest link exists only where
        // selfGuestIcon can be shown.
        setSelfAddHint();

        if (showSelfAddOnStart) {
            refreshData();
        }
    }

    @Override
    public void loadData() {
        // Type 16 subscribes to the ids kept by SyncManager; every other type subscribes to the
        // ids ProductManager merges for that type key.
        if (this.quoteType.equals(String.valueOf(16))) {
            TradeService.getInstance().subscribeQuotes(SyncManager.getIdList());
        } else {
            TradeService.getInstance().subscribeQuotes(ProductManager.getInstance().mergeIdsForKey(this.quoteType));
        }
    }

    /**
     * Each time the fragment becomes visible, the list and its placeholders are rebuilt.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        refreshData();
    }

    @Override
    public void onScrolled(int scrollState) {
        super.onScrolled(scrollState);
        // Row updates are pushed only when the list has settled, bus events have not locked data,
        // the page is visible to the user and the views exist. For example, rows 3 through 12 on
        // screen pass pStart 3 and pEnd 12 to the adapter.
        if (productList != null && !productList.isScrolling &&  !productList.isFlinging && !dataLocked && getUserVisibleHint()  && adapter != null && layoutManager != null) {
            int pStart = layoutManager.findFirstVisibleItemPosition();
            int pEnd = layoutManager.findLastVisibleItemPosition();
            adapter.updateItemByCode(scrollState,pStart,pEnd);
        }
    }

    @Override
    public void subscribeEvents() {
        // The first event locks scroll-driven updates and the second unlocks them; both handlers
        // run on the main thread, so dataLocked is only written there.
        addDisposable(RxEventBus.getInstance()
            .observe(TextHelper.lookupPair("", ""), Object.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object object) {
                    dataLocked = true;
                }
            }));
        addDisposable( RxEventBus.getInstance()
            .observe(TextHelper.lookupPair("", ""), Object.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object object) {
                    dataLocked = false;
                }
            }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new_quote_self;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, the field defaults stay: type 14 and no refresh at start.
        if (getArguments() != null) {
            quoteType = getArguments().getString(TextHelper.lookupPair("", ""));
            showSelfAddOnStart = getArguments().getBoolean(TextHelper.lookupPair("", ""));
        }
    }

    /**
     * Only re-subscribes quotes; it does not rebuild rows or placeholders.
     */
    public void resumeList() {
        loadData();
    }

    public void reloadList() {
        refreshData();
    }

    public void release() {

    }

    /**
     * Safe to call before initViews because of the null guard. The active tab gets color_k and
     * background bg1, and the others get the theme surface color and bg2. Any zone value other
     * than 1 or 0 highlights the all tab.
     */
    public void updateTabStyle() {
        if (tabFirst == null || tabSecond == null || tabAll == null)
            return;

        if (GTConfig.instance().quoteChildZone == 1) {
            tabFirst.setTextColor(getResources().getColor(R.color.color_k));
            tabFirst.setBackgroundResource(R.drawable.quote_sub_tab_bg1);
            tabSecond.setTextColor(ThemeColors.getInstance().surfaceColor);
            tabSecond.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
            tabAll.setTextColor(ThemeColors.getInstance().surfaceColor);
            tabAll.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
        } else if (GTConfig.instance().quoteChildZone == 0) {
            tabFirst.setTextColor(ThemeColors.getInstance().surfaceColor);
            tabFirst.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
            tabSecond.setTextColor(getResources().getColor(R.color.color_k));
            tabSecond.setBackgroundResource(R.drawable.quote_sub_tab_bg1);
            tabAll.setTextColor(ThemeColors.getInstance().surfaceColor);
            tabAll.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
        } else {
            tabFirst.setTextColor(ThemeColors.getInstance().surfaceColor);
            tabFirst.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
            tabSecond.setTextColor(ThemeColors.getInstance().surfaceColor);
            tabSecond.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
            tabAll.setTextColor(getResources().getColor(R.color.color_k));
            tabAll.setBackgroundResource(R.drawable.quote_sub_tab_bg1);
        }
    }

    public void refreshData() {
        // Does nothing until both setupList and initViews have run, which lets onVisible call it
        // early without failing.
        if (adapter == null || emptyLayout == null || productList == null)
            return;
        // The loading animation shows until the relevant ProductManager flag is set. For type 16,
        // SyncManager must also report that it has loaded.
        if (quoteType.equals(String.valueOf(16))) {
            if (SyncManager.loaded && ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", "")) ) {
                quoteAnim.setVisibility(View.GONE);
            } else {
                quoteAnim.setVisibility(View.VISIBLE);
            }
        } else {
            if (ProductManager.getInstance().isFlagged( "" + quoteType) ) {
                quoteAnim.setVisibility(View.GONE);
            } else {
                quoteAnim.setVisibility(View.VISIBLE);
            }
        }

        // For the self-selected type with account type 0, the guest placeholder is shown and the
        // method returns early. In that case no adapter load runs and the title text is not
        // updated.
        if (quoteType.equals(TextHelper.lookupPair("", ""))) {
            guestMode = ((GTConfig.instance().getAccountType() == 0));
            if (guestMode) {
                selfGuestIcon.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.theme_empty2);
                emptyIcon.setVisibility(View.GONE);

                emptyLayout.setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);
                quoteAnim.setVisibility(View.GONE);
                return;
            } else {
                selfGuestIcon.setVisibility(View.GONE);
                emptyImage.setImageResource(R.mipmap.theme_empty1);
                emptyIcon.setVisibility(View.VISIBLE);
            }
        }

        // A load is skipped while the list scrolls or flings; the next refreshData or onScrolled
        // call brings the rows up to date.
        if (!productList.isScrolling && !productList.isFlinging) {
            // The Handler binds to the calling thread's looper, so adapter callbacks posted
            // through it come back to that thread.
            Handler h = new Handler();
            adapter.loadData(GTConfig.instance().mSortType, h, emptyLayout, productList);
        }

        // Only when config flag 3 is on does a non-guest account get the name title; otherwise the
        // product title is always used.
        if (ConfigCenter.getInstance().isConfigFlag3()) {
            if (GTConfig.instance().getAccountType() == 0) {
                selfNameText.setText(MainApplication.getAppString(R.string.quote_title_product));
            } else {
                selfNameText.setText(MainApplication.getAppString(R.string.quote_title_name));
            }
        } else {
            selfNameText.setText(MainApplication.getAppString(R.string.quote_title_product));
        }
    }

    public void addFootView(RecyclerView recyclerView) {
        // The inflated row is passed to the adapter as its header view. Inflating with the parent
        // and false uses the list's layout params without attaching the view.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview_quote_item, recyclerView, false);
        if (adapter != null)
            adapter.setHeaderView(footView);
    }

    public final void setSelfAddHint() {
        if (!quoteType.equals(TextHelper.lookupPair("", ""))) {
            return;
        }
        String guestString = MainApplication.getAppString(R.string.quote_title_self_product);
        SpannableString sp = new SpannableString(guestString);

        // Only the span range gets the color_k, non-underlined style, and tapping it opens login
        // with request code 200 and source 5.
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getActivity().getResources().getColor(R.color.color_k));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                ActivityManager.toLoginResult(getActivity(), 200, 5);
            }

        };
        // Characters at indices 6 and 7 become clickable, so the string resource must be at least
        // 8 characters long or setSpan throws IndexOutOfBoundsException.
        sp.setSpan(clickSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selfGuestIcon.setText(sp);
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        selfGuestIcon.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
