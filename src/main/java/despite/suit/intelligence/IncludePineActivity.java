/*
 * Shows one post taken from a temporary object store, with a live quote for its linked product and
 * a bar comparing buy and sell votes. initLayoutView pulls the post from the store and wires the
 * views. initViewData then reads the post's vote, product id and product type, looks up that
 * product's quote and fills the screen through bindDetail, which calls refreshPrice and
 * refreshVoteBar. Later quotes arrive on an RxBus stream and are applied only when their id
 * matches itemId. Votes go through AccountApi; after a successful vote the post's counters are
 * raised locally and the bar is redrawn.
 */
package despite.suit.intelligence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account2.AccountApi;
import bus.RxBus;
import app.cache.TempObjectStore;
import account.ResultCallback;
import channel.aware.agree.MessageBankActivity;
import channel.detail.where.job.LegitimateTo;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import app.core.MainApplication;

import dialog4.ConfirmDialog;

import hyh.ph.bn.R;

import app.image2.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import listener.DialogClickListener;

import love.sufficient.suffer.RecentlyPlantActivity;

import model.Order;

import app.data.ProductManager;

import recording.contribution.clinic.badly.PoliceCookie;

import obletra.girdler.TermCrash;

import app.util4.TextHelper;

import app.theme.ThemeColors;

import time.TimeFormatter;

import trade.TradeService;

import base.BaseActivity;

/** Community post detail with the product quote and the buy/sell vote bar. */

public class IncludePineActivity extends BaseActivity {

    public TextView newsTitle;

    public TextView newsName;

    public TextView newsTime;

    public TextView newsComment;

    public TextView proValueFirst;

    public TextView proValueSecond;

    public TextView proValueThird;

    public TextView seekTitleLeft;

    public TextView seekTitleRight;

    public TextView seekBtnLeft;

    public TextView seekBtnRight;

    public TextView seekNumValue;

    public TextView seekTitleQuestion;

    public TextView analyzeComment;

    public TextView suggestionComment;

    public SeekBar seekBar;

    public ImageView iconImage;

    public PoliceCookie priceButtonLayout;

    /**
     * Created in initViewData, so vote relies on initViewData having run before any vote button is
     * pressed.
     */
    public AccountApi presenter;

    /**
     * The post shared by every method here; vote changes its counters and flag in place after a
     * successful request.
     */
    public Order detailInfo;

    /**
     * Read from the post in initViewData and passed unchanged to queryVerifyStatus on each vote.
     */
    public int myVote = 0;

    /**
     * Quote for the linked product; null until the lookup in initViewData, replaced by every
     * non-null refreshPrice call; openChart treats null as no quote.
     */
    public Order tickData = null;

    /**
     * Product id read from the post; it filters incoming bus quotes and goes to the chart and the
     * quote request.
     */
    public int itemId;

    public int itemType;

    @Override
    public int getLayoutView() {
        return R.layout.activity_community_detail;
    }

    /**
     * The post is fetched from TempObjectStore under a string passed as an intent extra, and the
     * cast assumes an Order was stored there.
     */
    @Override
    public void initLayoutView() {
        String strInfo = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        detailInfo = (Order) TempObjectStore.take(strInfo);
        detailInfo.refresh();
        mTitleBar.setAppTitle(R.string.community_time_title);
        mTitleBar.setRightBitmap(ImageLoader.loadPrefixedBitmap(this, LegitimateTo.a_icon_kline), 0);
        // The left title button closes the screen and the right one opens the chart, the same
        // action as the price button layout.
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int whichButton) {
                if (whichButton == R.id.title_left_btn) {
                    finish();
                } else if (whichButton == R.id.title_right_btn) {
                    openChart();
                }
            }
        });

        newsTitle = (TextView) findViewById(R.id.tv_news_title);
        newsName = (TextView) findViewById(R.id.tv_news_name);
        newsTime = (TextView) findViewById(R.id.tv_news_time);
        newsComment = (TextView) findViewById(R.id.tv_news_comment);
        proValueFirst = (TextView) findViewById(R.id.tv_pro_value1);
        proValueSecond = (TextView) findViewById(R.id.tv_pro_value2);
        proValueThird = (TextView) findViewById(R.id.tv_pro_value3);
        seekTitleLeft = (TextView) findViewById(R.id.seek_title_left);
        seekTitleRight = (TextView) findViewById(R.id.seek_title_right);
        seekBtnLeft = (TextView) findViewById(R.id.seek_btn_left);
        seekBtnRight = (TextView) findViewById(R.id.seek_btn_right);
        seekNumValue = (TextView) findViewById(R.id.seek_num_value);
        seekTitleQuestion = (TextView) findViewById(R.id.seek_title_question);
        analyzeComment = (TextView) findViewById(R.id.tv_analyze_comment);
        suggestionComment = (TextView) findViewById(R.id.tv_suggestion_comment);
        seekBar = (SeekBar) findViewById(R.id.seek_view);
        iconImage = (ImageView) findViewById(R.id.img_icon);
        priceButtonLayout = (PoliceCookie) findViewById(R.id.price_btn_layout);

        // The activity itself handles these clicks; onClick tells them apart by view id.
        seekBtnLeft.setOnClickListener(this);
        seekBtnRight.setOnClickListener(this);
        seekTitleQuestion.setOnClickListener(this);
        iconImage.setOnClickListener(this);
        priceButtonLayout.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int whichButton) {
                openChart();
            }
        });
        priceButtonLayout.setVisibility(View.VISIBLE);
        // The seek bar only displays the vote split, so dragging is disabled; votes are cast
        // through the two buttons beside it.
        seekBar.setEnabled(false);
    }

    /**
     * Shows a tip instead of the chart when there is no quote or when the looked-up integer on the
     * quote is zero; otherwise opens the chart for itemId and itemType.
     */
    public final void openChart() {
        if (tickData == null || tickData.getInt(TextHelper.lookupPair("", "")) == 0) {
            showToastPopWindow(MainApplication.getAppString(R.string.bulletin_quote_tips));
        } else {
            ActivityManager.showChartActivity(this, itemId, itemType, 0, null);
        }
    }


    @Override
    public void initViewData() {
        // Runs before itemId is read from the post below, so the quote request is built from
        // whatever itemId holds at that moment.
        onSendQuote();
        presenter = new AccountApi(this);
        if (detailInfo != null) {
            myVote = detailInfo.getInt(TextHelper.lookupPair("", ""));
            itemId = detailInfo.getInt(TextHelper.lookupPair("", ""));
            // The quote comes from ProductManager by product id, and the product type is then read
            // from that quote.
            tickData = ProductManager.getInstance().findById(itemId);
            itemType = tickData.getInt(TextHelper.lookupPair("", ""));
            bindDetail();
        }
    }

    /**
     * A null quote is ignored, so the last shown prices stay on screen.
     */
    public final void refreshPrice(Order quoteData) {
        if (quoteData == null) return;
        tickData = quoteData;
        // Starts at 0 and becomes -1 or 1 when the looked-up string starts with one of two
        // prefixes; setTrendTextColor uses it to colour the third value.
        int up_down = 0;
        if (tickData.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            up_down = -1;
        } else if (tickData.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            up_down = 1;
        }
        // The third value is built by appending a looked-up suffix to a string from the quote.
        String ratio = tickData.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", "");
        proValueFirst.setText(tickData.getString(TextHelper.lookupPair("", "")));
        proValueSecond.setText(tickData.getString(TextHelper.lookupPair("", "")));
        proValueThird.setText(ratio);
        ThemeColors.getInstance().setTrendTextColor(proValueThird, up_down);
        // Guarded so a quote applied before the layout exists does not reach a missing view.
        if (priceButtonLayout != null) {
            priceButtonLayout.setTickData(tickData, 0);
        }
    }


    public final void bindDetail() {
        if (detailInfo != null) {
            newsName.setText(detailInfo.getString(TextHelper.lookupPair("", "")));
            newsTitle.setText(detailInfo.getString(TextHelper.lookupPair("", "")));
            newsComment.setText(detailInfo.getString(TextHelper.lookupPair("", "")));
            long time = detailInfo.getLong(TextHelper.lookupPair("", ""));
            // Integer division drops the remainder before formatting; for example a stored 1234567
            // is passed as 1234.
            newsTime.setText(TimeFormatter.getInstance().format(time / 1000));
            String picUrl = detailInfo.getString(TextHelper.lookupPair("", ""));

            // The same default picture serves as placeholder and error image, so an empty or
            // failing URL still shows a picture.
            Glide.with(mContext).load(picUrl)
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic)
                    .into(iconImage);

            analyzeComment.setText(detailInfo.getString(TextHelper.lookupPair("", "")));
            suggestionComment.setText(detailInfo.getString(TextHelper.lookupPair("", "")));
            // Reuses the quote found in initViewData; if that lookup gave null, refreshPrice
            // returns and the price views stay as laid out.
            refreshPrice(tickData);
            refreshVoteBar();
        }
    }

    /**
     * The light theme puts red on the left button and green on the right, and the dark theme swaps
     * them; the bar's progress colour follows the left side.
     */
    public final void refreshVoteBar() {
        if (detailInfo != null) {
            if (ThemeColors.getInstance().isLight) {
                seekBtnLeft.setBackgroundResource(R.drawable.community_detail_red_bg);
                seekBtnRight.setBackgroundResource(R.drawable.community_detail_green_bg);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.community_detail_red_seekbar));
            } else {
                seekBtnLeft.setBackgroundResource(R.drawable.community_detail_green_bg);
                seekBtnRight.setBackgroundResource(R.drawable.community_detail_red_bg);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.community_detail_green_seekbar));
            }
            seekBtnLeft.setTextColor(ThemeColors.getInstance().altAccentColor);
            seekBtnRight.setTextColor(ThemeColors.getInstance().accentColor);
            seekTitleLeft.setTextColor(ThemeColors.getInstance().altAccentColor);
            seekTitleRight.setTextColor(ThemeColors.getInstance().accentColor);
            int iBuy = detailInfo.getInt(TextHelper.lookupPair("", ""));
            int iSell = detailInfo.getInt(TextHelper.lookupPair("", ""));
            int iTotal = detailInfo.getInt(TextHelper.lookupPair("", ""));
            // Checked first so a post with no votes never reaches the division below; the bar is
            // emptied, its thumb removed and its colour set to gray.
            if (iTotal == 0) {
                seekBar.setProgress(0);
                seekTitleLeft.setText(TextHelper.lookupPair("", ""));
                seekTitleRight.setText(TextHelper.lookupPair("", ""));
                seekBar.setThumb(null);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.community_detail_gray_seekbar));
            } else if (iBuy == iTotal) {
                seekBar.setProgress(100);
                seekTitleLeft.setText(TextHelper.lookupPair("", ""));
                seekTitleRight.setText(TextHelper.lookupPair("", ""));
                seekBar.setThumb(null);
            } else if (iSell == iTotal) {
                seekBar.setProgress(0);
                seekTitleLeft.setText(TextHelper.lookupPair("", ""));
                seekTitleRight.setText(TextHelper.lookupPair("", ""));
                seekBar.setThumb(null);
            } else {
                // Integer division rounds down, so with 2 buy of 3 total the bar is at 66 and the
                // right label shows 34; the two labels always sum to 100.
                int iProgress = (iBuy * 100) / iTotal;
                seekBar.setProgress(iProgress);
                seekTitleLeft.setText(iProgress + TextHelper.lookupPair("", ""));
                seekTitleRight.setText((100 - iProgress) + TextHelper.lookupPair("", ""));
            }
            seekNumValue.setText("" + iTotal);
        }
    }

    /**
     * Result codes 200 and 316 from a child screen are passed to this screen's caller and this
     * screen closes, so a chain of screens unwinds; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            setResult(200);
            finish();
        } else if (resultCode == 316) {
            setResult(316);
            finish();
        }
    }

    /**
     * The picture click is handled for every account type and returns early; it sends a one-item
     * list of the post's picture URL with index 0, wrapped in a bundle, to MessageBankActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_icon) {
            ArrayList<String> picList = new ArrayList<>();
            String picUrl = detailInfo.getString(TextHelper.lookupPair("", ""));
            picList.add(picUrl);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(TextHelper.lookupPair("", ""), picList);
            bundle.putInt(TextHelper.lookupPair("", ""), 0);
            intent.putExtra(TextHelper.lookupPair("", ""), bundle);
            intent.setClass(mContext, MessageBankActivity.class);
            mContext.startActivity(intent);
            return;
        }
        // Only account type 1 may vote or ask a question; the left button votes 0 and the right
        // votes 1.
        if (GTConfig.instance().getAccountType() == 1) {
            if (v.getId() == R.id.seek_btn_left) {
                vote(0);
            } else if (v.getId() == R.id.seek_btn_right) {
                vote(1);
            } else if (v.getId() == R.id.seek_title_question) {
                ActivityManager.showCommunityQuestionActivity(mContext, 0, detailInfo.getString(TextHelper.lookupPair("", "")));
            }
        } else if (GTConfig.instance().getAccountType() == 2) {
            // Account type 2 gets a confirm dialog; on confirm, the trade screen is found in
            // TempObjectStore under its class simple name plus TermCrash.mainNum, and only if it
            // is present is a tab selected and this screen closed.
            ConfirmDialog.show2(mContext, MainApplication.getAppString(R.string.change_real_account_title),
                    MainApplication.getAppString(R.string.btn_change_trade_real), new DialogClickListener() {
                        @Override
                        public void onButtonClick(int whichButton) {
                            RecentlyPlantActivity tradeActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                            if (tradeActivity != null) {
                                tradeActivity.selectTab(TextHelper.lookupPair("", ""), "");
                                tradeActivity.refreshTradeFragment();
                                finish();
                            }
                        }
                    });
        } else {
            // Any other account type is sent to login with request code 317 and argument 2.
            ActivityManager.toLoginResult(mContext, 317, 2);
        }
    }

    /**
     * A boolean flag on the post blocks a second vote before any request is made; the success
     * handler sets that flag.
     */
    public final void vote(int iVote) {
        if (detailInfo.getBoolean(TextHelper.lookupPair("", ""))) {
            showToastPopWindow(MainApplication.getAppString(R.string.community_vote_check));
            return;
        }
        presenter.queryVerifyStatus(this, myVote, iVote, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                showToastPopWindow(MainApplication.getAppString(R.string.community_vote_suc));
                int iBuy = detailInfo.getInt(TextHelper.lookupPair("", ""));
                int iSell = detailInfo.getInt(TextHelper.lookupPair("", ""));
                int iTotal = detailInfo.getInt(TextHelper.lookupPair("", ""));
                detailInfo.putBoolean(TextHelper.lookupPair("", ""), true);
                // Only 1 counts as sell; any other value adds to buy. For example 3 buy, 1 sell, 4
                // total with a vote of 0 becomes 4, 1, 5, and the bar then shows 80 and 20.
                if (iVote == 1) {
                    detailInfo.putInt(TextHelper.lookupPair("", ""), iSell + 1);
                    detailInfo.putInt(TextHelper.lookupPair("", ""), iTotal + 1);
                } else {
                    detailInfo.putInt(TextHelper.lookupPair("", ""), iBuy + 1);
                    detailInfo.putInt(TextHelper.lookupPair("", ""), iTotal + 1);
                }
                refreshVoteBar();
            }

            // On failure only a toast is shown; the counters and the flag stay unchanged, so the
            // user may try again.
            @Override
            public void onFailure(String code, String msg) {
                showToastPopWindow(MainApplication.getAppString(R.string.community_vote_fail));
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Quotes are observed on the main thread because refreshPrice writes to views.
        bindSubscription(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
            @Override
            public void accept(@NonNull Order data) {
                // The catch keeps an exception from one bad event out of the stream, so later
                // quotes are still received.
                try {
                    int id = data.getInt(TextHelper.lookupPair("", ""));
                    if (id == itemId) {
                        refreshPrice(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    @Override
    public void onSendQuote() {
        // Builds the id list from itemId plus extra ids added by ProductManager, then asks
        // TradeService to send a quote request for them.
        ArrayList<Integer> list = ProductManager.getInstance().mergeIdsWithExtra(itemId);
        TradeService.instance().sendQuote(list);
    }
}
