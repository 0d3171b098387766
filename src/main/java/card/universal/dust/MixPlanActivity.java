/*
 * Drives one group chat screen. It reads the chat's parcel from the launching intent and binds the
 * views, then either starts the IM listener and the detail request at once or first confirms the
 * chat through loadChatInfo. History is pulled only after IMManager reports a connection, and live
 * messages are dropped until that first history page has been shown. After that, IMManager
 * callbacks are routed through messageHandler into the ChatAdapter. loadChatDetail and incoming
 * command messages share the fields behind the notice ticker, the input lock state and the claim
 * countdown, and claimCoupon advances that countdown after each successful claim.
 */
package card.universal.dust;

import all.ought.split.couple.DropControversial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import channel.detail.where.job.LegitimateTo;

import client.intention.remain.BrilliantPerfect;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import depth.translate.lift.daily.SeedFreeze;

import despite.tale.throughout.grade.StoneLatter;

import base.BaseActivity;

import download.DownloadListener;

import model.Order;

import hyh.ph.bn.R;

import support.CustomerServiceLauncher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.RemoteHistoryMsgOption;
import io.rong.message.CommandMessage;
import io.rong.message.RecallCommandMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listener.DialogClickListener;

import mouse.thin.stock.FurthermoreIt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import program.cook.accomplish.ghost.SeveralObject;

import restaurant.universal.cognitive.spring.RegimeLong;

import account.RemoteConfigManager;
import account.ResultCallback;

import app.account2.AccountApi;

import app.core.MainApplication;

import app.bus.EventBus;

import chat.ChatAdapter;

import app.image.ImageUtils;

import click.ClickGuard;

import im.IMManager;

import app.image2.ImageLoader;

import json.JsonUtils;

import navigation.ChatNavigator;

import app.network.NetworkUtils;

import permission.PermissionHelper;

import app.data.ProductManager;

import screen.ScreenUtils;

import state.ItemStateHelper;

import app.util4.TextHelper;

import app.theme.ThemeColors;

import trade.TradeService;

/**
 * Implements the list's loading listener so that pulling the refresh header calls onRefresh, which
 * pages in older history; onLoadMore stays empty because the footer is kept hidden.
 */
public class MixPlanActivity extends BaseActivity implements FurthermoreIt.LoadingListener {
    /**
     * Log tag used by every Log.d call in this class.
     */
    public String tag = TextHelper.lookupPair("", "");
    public StoneLatter titleBar;
    public FurthermoreIt listView;
    public ChatAdapter adapter;
    public AccountApi chatService;

    /**
     * Parcel read from the launching intent in initLayoutView; it stays null when the extra is
     * absent, so every reader checks it first, and its quote-id string feeds getQuoteIds,
     * showNotice and the Order event handler.
     */
    public Order planData;

    /**
     * Page marker: 1 while the first history page is loading, set to 2 by onRefresh; showMessages
     * prepends only when it is not 1, and loadRemoteHistory shows the error layout only when it is
     * 1. Nothing in this class sets it back to 1.
     */
    public int pageNo = 1;
    public String titleText = "";
    /**
     * Chat id from the parcel, used as the group target for history and IM routing and passed to
     * every chatService request; it stays 0 when no parcel was passed.
     */
    public int targetId = 0;
    public int pageSize = 10;
    public int lastMessageId = -1;
    /**
     * Anchor time for remote history: 0 on the first request, then the sent time of the oldest
     * message in the adapter, so each descending fetch returns messages from before it.
     */
    public long lastMessageTime = 0;
    /**
     * Claim countdown length in minutes, taken from the detail response or a countdown command;
     * startCountdown turns it into milliseconds.
     */
    public int countdownMinutes = 0;
    public int totalCount = 0;
    public int readCount = 0;
    /**
     * Claims still available, always recomputed as totalCount minus readCount; for example 3 total
     * and 1 claimed gives 2, and only a positive value shows the coupon bar.
     */
    public int remainingCount = 0;

    public View emptyView;
    public SeedFreeze netErrorLayout;
    public DropControversial animLayout;
    public View notifyLayout;
    public View couponViewLayout;
    public TextView couponViewTitle;
    public Banner topBanner;
    public RelativeLayout imageBannerTop;
    public ImageView arrowView;
    /**
     * Read by appendMessage to find the last visible row before a new message is added.
     */
    public LinearLayoutManager layoutManager;
    public View bottomLayout;
    public View tipsView;
    public RegimeLong inputText;
    public ImageView imageSelect;
    public TextView sendButton;
    public PermissionHelper photoPicker;
    /**
     * Whether the picture button may be shown, taken from the detail response; the text watcher
     * reads it so that clearing the input does not bring the button back when the flag is false.
     */
    public boolean canSelectImage = true;
    public int memberCount = 0;
    public BrilliantPerfect notifyTitleView;
    /**
     * Set once the first remote history page has been shown; until then the recall and receive
     * callbacks drop their messages, so nothing is added ahead of the setMessages call that fills
     * the list.
     */
    public boolean historyLoaded = false;
    /**
     * Set by the countdown timer: false on every tick and true when it finishes; claimCoupon
     * refuses to claim while it is false.
     */
    public boolean countdownFinished = false;
    /**
     * Shared builder for the quote ticker; appendNotice adds to it, and showNotice and the Order
     * event clear and refill it. initLayoutView replaces this initial instance.
     */
    public ItemStateHelper noticeBuilder = new ItemStateHelper();
    /**
     * The single live claim timer; every place that starts or stops it cancels the old one and
     * sets the field to null first, so two timers never write to the coupon title.
     */
    public SendCountdownTimer countDownTimer = null;

    // 1 appends a message, 2 removes a message, 3 handles a command message
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored.
            switch (msg.what) {
                case 1:
                    appendMessage((io.rong.imlib.model.Message) msg.obj, false);
                    break;
                case 2:
                    updateMessage((io.rong.imlib.model.Message) msg.obj);
                    break;
                case 3:
                    handleCommand((io.rong.imlib.model.Message) msg.obj);
                    break;
            }
        }
    };

    /**
     * Builds one ticker entry from three string fields of the quote, joined by spaces after a
     * three-space lead and followed by a suffix. It colors the entry by trend and adds a click
     * that opens the chart screen for two int fields of that quote.
     */
    public final void appendNotice(Order quote) {
        String index_data = "   " + quote.getString(TextHelper.lookupPair("", ""));
        String scale_data = index_data + " " + quote.getString(TextHelper.lookupPair("", ""));
        String per_data = scale_data + " " + quote.getString(TextHelper.lookupPair("", ""));
        per_data += TextHelper.lookupPair("", "");
        // Trend passed to ThemeColors: -1 or 1 when a string field of the quote starts with the
        // matching one of two prefixes, otherwise 0.
        int rising = 0;

        if (quote.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            rising = -1;
        } else if (quote.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            rising = 1;
        }
        int color = ThemeColors.getInstance().getTrendColor(rising);
        noticeBuilder.appendColored(per_data, color);
        // The click listener ignores its index and opens the chart with 0 and null for the
        // remaining arguments.
        noticeBuilder.appendClickable(per_data, new DialogClickListener() {
            @Override
            public void onDialogClick(int index) {
                ActivityManager.showChartActivity(MixPlanActivity.this,
                        quote.getInt(TextHelper.lookupPair("", "")),
                        quote.getInt(TextHelper.lookupPair("", "")),
                        0, null);
            }
        });
    }

    /**
     * Shows the coupon bar and restarts the timer when claims remain, otherwise hides the bar. The
     * timer is created inside runOnUiThread so that it is made on the UI thread, because
     * CountDownTimer delivers its ticks to the looper of the thread that creates it.
     */
    public final void startCountdown() {
        if (remainingCount > 0) {
            couponViewLayout.setVisibility(View.VISIBLE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (countDownTimer != null) {
                        countDownTimer.cancelTimer();
                        countDownTimer = null;
                    }
                    // The duration is minutes times 60 times 1000 milliseconds, with one tick per
                    // second, so 5 minutes gives 300000 ms and about 300 ticks.
                    countDownTimer = new SendCountdownTimer(couponViewTitle,
                            countdownMinutes * 60 * 1000,
                            1000);
                    countDownTimer.start();
                }
            });
        } else {
            couponViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the claim result text in a success dialog. Its only button dismisses the dialog and
     * opens the chat whose id and name came back from the claim, and the method also ends the
     * loading indicator that claimCoupon started.
     */
    public final void showSuccessDialog(String ticketGroup, int id, String name) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
        builder.setIcon(R.mipmap.theme_dialog_success);
        builder.setTitle(MainApplication.getAppString(R.string.dialog_coupon2_suc_tips));
        builder.setContent(ticketGroup);
        builder.setButtonText(MainApplication.getAppString(R.string.btn_ok));
        CommonDialog dialog = builder.build(this);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onDialogClick(int index) {
                if (index == R.id.tv_dialog_btn1) {
                    dialog.dismiss();
                    ChatNavigator.openChat(MixPlanActivity.this, id + "", name, true);
                }
            }
        });
        dialog.show();
        hideLoading();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_chat_detail;
    }

    /**
     * Retry path used by the error layout and by the online event. After the fast-click and
     * network checks it puts the screen back into its loading look, hiding the error layout,
     * coupon bar, notice bar and banner, then reloads history and details with the current pageNo
     * and lastMessageTime.
     */
    public void errorClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        // The empty view shows again behind the list until showMessages hides it.
        emptyView.setVisibility(View.VISIBLE);
        couponViewLayout.setVisibility(View.GONE);
        notifyLayout.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        imageBannerTop.setVisibility(View.GONE);
        loadRemoteHistory();
        loadChatDetail();
    }

    /**
     * Runs leaveChat after every finish, including the one from the title bar's back button.
     */
    @Override
    public void finish() {
        super.finish();
        leaveChat();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the chat parcel, binds every view and wires the listeners. initViewData and the
     * request callbacks use these fields mostly without null checks, so they have to be bound here
     * first.
     */
    @Override
    public void initLayoutView() {
        // The title, id and member count come from the parcel only when it is present; otherwise
        // they keep their defaults of an empty title, id 0 and 0 members.
        planData = getIntent().getParcelableExtra(TextHelper.lookupPair("", ""));
        if (planData != null) {
            titleText = planData.getString(TextHelper.lookupPair("", ""));
            targetId = planData.getInt(TextHelper.lookupPair("", ""));
            memberCount = planData.getInt(TextHelper.lookupPair("", ""));
        }
        titleBar = findViewById(R.id.common_title_bar);
        // TruncateAt.valueOf throws IllegalArgumentException unless the looked-up string names one
        // of the enum constants.
        titleBar.titleView.setEllipsize(TextUtils.TruncateAt.valueOf(TextHelper.lookupPair("", "")));
        if (planData != null) {
            titleBar.setAppTitle(MainApplication.getAppString(R.string.chat_detail_title, titleText, memberCount));
        }
        // The right title button opens customer service; the left one closes the screen through
        // finish, so leaveChat also runs.
        titleBar.setRightResource(R.mipmap.egjh_custom, 0);
        titleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onDialogClick(int index) {
                if (index == R.id.title_left_btn) {
                    MixPlanActivity.this.finish();
                } else if (index == R.id.title_right_btn) {
                    new CustomerServiceLauncher().open(MixPlanActivity.this);
                }
            }
        });
        listView = findViewById(R.id.list_view);
        netErrorLayout = findViewById(R.id.net_error_layout);
        emptyView = findViewById(R.id.rl_empty);
        animLayout = findViewById(R.id.animLayout);
        notifyLayout = findViewById(R.id.notify_layout);
        notifyTitleView = findViewById(R.id.notify_title_view);
        couponViewLayout = findViewById(R.id.coupon_view_layout);
        couponViewTitle = findViewById(R.id.coupon_view_title);
        topBanner = findViewById(R.id.top_banner);
        imageBannerTop = findViewById(R.id.image_banner_top);
        arrowView = findViewById(R.id.arrow_view);
        imageSelect = findViewById(R.id.image_select);
        sendButton = findViewById(R.id.btn_send);
        inputText = findViewById(R.id.input_text);
        bottomLayout = findViewById(R.id.bottom_layout);
        tipsView = findViewById(R.id.view_tips);
        couponViewLayout.setBackground(ImageLoader.loadDrawable(MainApplication.getApp(), LegitimateTo.chat_detail_icon1));
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });
        // The coupon bar's close icon stops the timer and hides the bar. The claim counters are
        // kept, so a later detail reload or countdown command can show the bar again.
        findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancelTimer();
                    countDownTimer = null;
                }
                couponViewLayout.setVisibility(View.GONE);
            }
        });
        // These four views are handled by this activity's onClick below.
        arrowView.setOnClickListener(this);
        imageSelect.setOnClickListener(this);
        couponViewTitle.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the send button only while there is text. With empty text it hides that button
            // and shows the picture button if canSelectImage allows, so an empty string cannot be
            // sent from the button.
            @Override
            public void afterTextChanged(Editable s) {
                if (inputText.getText().toString().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    imageSelect.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.GONE);
                    if (canSelectImage) {
                        imageSelect.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        listView.setFootViewVisibility(false);
        // Request helper for chat details, claims and the leave report; it is created here, so
        // loadChatInfo, loadChatDetail and claimCoupon depend on initLayoutView having run.
        chatService = new AccountApi(this);
        noticeBuilder = new ItemStateHelper();
        photoPicker = new PermissionHelper(this, null);
        // Sized now so the banner already has its ratio before loadChatDetail supplies any images.
        adjustBannerSize();
        setDealTouchEvent(false);
    }

    /**
     * Sets up the list for pull-down paging only: the footer stays hidden and no-more is set
     * because onLoadMore does nothing. A parcel carrying a certain key lets the screen connect and
     * load details at once; otherwise loadChatInfo asks the server first. The empty view is shown
     * until showMessages fills the list.
     */
    @Override
    public void initViewData() {
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(this, listView);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.setFootViewVisibility(false);
        listView.setNoMore(true);
        listView.setupFooter();
        listView.setRefreshHeader(new SeveralObject(this));
        emptyView.setVisibility(View.VISIBLE);
        if (planData != null && planData.hasKey(TextHelper.lookupPair("", ""))) {
            initChatListener();
            loadChatDetail();
        } else {
            loadChatInfo();
        }
    }

    /**
     * Handles picture results. Any result other than RESULT_OK is ignored, and every exception
     * inside is swallowed, so a failed pick sends nothing and shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            switch (requestCode) {
                // Request code 3 takes the URI from the returned intent. When no intent came back
                // it falls back to the helper's path lookup and then to cameraPath, and it gives
                // up and clears cameraPath when neither file exists.
                case 3:
                    Uri uri;
                    if (data != null) {
                        uri = data.getData();
                    } else {
                        String imagePath = photoPicker.getImagePath(data);
                        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                            imagePath = photoPicker.cameraPath;
                            if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                                photoPicker.cameraPath = null;
                                return;
                            }
                        }
                        File file = new File(imagePath);
                        uri = Uri.fromFile(file);
                    }
                    // A URI whose text contains a looked-up substring is refused with a toast
                    // before any compression.
                    if (uri.toString().contains(TextHelper.lookupPair("", ""))) {
                        showToastPopWindow(MainApplication.getAppString(R.string.kyc_userinfo_backinfo_tips2));
                        return;
                    }
                    // Both outcomes send the URI the listener reports, so a compression error
                    // still sends an image.
                    ImageUtils.compressAsync(mContext, uri, new DownloadListener() {
                        @Override
                        public void onSuccess(Uri uri, File file) {
                            sendImage(uri);
                        }

                        @Override
                        public void onError(Throwable e, Uri uri) {
                            sendImage(uri);
                        }
                    });
                    break;
                // Request code 4 uses cameraUri on Android Q and later; on older versions it uses
                // the same path lookup, cameraPath fallback and give-up rule as code 3.
                case 4:
                    Uri uri2 = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (photoPicker.cameraUri != null) {
                            uri2 = photoPicker.cameraUri;
                        }
                    } else {
                        String imagePath = photoPicker.getImagePath(data);
                        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                            imagePath = photoPicker.cameraPath;
                            if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                                photoPicker.cameraPath = null;
                                return;
                            }
                        }
                        File file = new File(imagePath);
                        uri2 = Uri.fromFile(file);
                    }
                    ImageUtils.compressAsync(mContext, uri2, new DownloadListener() {
                        @Override
                        public void onSuccess(Uri uri, File file) {
                            sendImage(uri);
                        }

                        @Override
                        public void onError(Throwable e, Uri uri) {
                            sendImage(uri);
                        }
                    });
                    break;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Hands the image URI to IMManager with empty text; a successful send comes back through
     * onMessageSent, which appends it to the list.
     */
    public final void sendImage(Uri uri) {
        Log.d(tag, TextHelper.lookupPair("", "") + uri);
        IMManager.getInstance().sendMessage2(uri, "");
    }

    /**
     * The fast-click guard covers all four buttons. The arrow toggles the banner and swaps its
     * icon, the picture button opens the picker, the coupon title tries a claim, and send checks a
     * block flag and a length limit before sending.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.arrow_view) {
            if (imageBannerTop.getVisibility() == View.VISIBLE) {
                arrowView.setImageResource(R.mipmap.icon_chat_down);
                imageBannerTop.setVisibility(View.GONE);
            } else {
                arrowView.setImageResource(R.mipmap.icon_chat_up);
                imageBannerTop.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.image_select) {
            if (photoPicker != null) {
                photoPicker.showPicker();
            }
        } else if (v.getId() == R.id.coupon_view_title) {
            claimCoupon();
        } else if (v.getId() == R.id.btn_send) {
            if (ClickGuard.isBlocked()) {
                Log.d(tag, TextHelper.lookupPair("", ""));
                showToastPopWindow(MainApplication.getAppString(R.string.chat_send_tips2));
                return;
            }
            String s = inputText.getText().toString();
            // Up to 100 characters are sent; 101 or more are refused with a toast and the text
            // stays in the box. The box is cleared only when onMessageSent reports success.
            if (s.length() > 100) {
                showToastPopWindow(MainApplication.getAppString(R.string.chat_send_tips));
                return;
            }
            IMManager.getInstance().sendMessage2(null, s);
        }
    }

    /**
     * Stops the claim timer and clears the conversation id that initChatListener set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        IMManager.getInstance().setConversationId("");
    }

    /**
     * Pull-down handler. When offline it only stops both indicators; otherwise it marks a later
     * page and anchors the request at the oldest message in the adapter, so showMessages prepends
     * the result.
     */
    @Override
    public void onRefresh() {
        if (!NetworkUtils.isCurrentActivityOnline()) {
            listView.refreshComplete();
            listView.loadMoreComplete();
            return;
        }
        pageNo = 2;
        lastMessageId = adapter.getFirstMessageId();
        lastMessageTime = adapter.getFirstSentTime();
        loadRemoteHistory();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the picker can carry on after the user answers a request
        // it made.
        if (photoPicker != null) {
            photoPicker.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Registers two event streams, both observed on the main thread and passed to
     * bindSubscription. A true Boolean while the error layout is visible retries through
     * errorClick, and an Order event rebuilds the quote ticker when the quote belongs to this
     * chat.
     */
    @Override
    public void registerRxBus() {
        bindSubscription(EventBus.getInstance().observe(
                TextHelper.lookupPair("", ""),
                Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean isOnline) {
                try {
                    if (isOnline && netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                        errorClick(netErrorLayout);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }));
        bindSubscription(EventBus.getInstance().observe(
                TextHelper.lookupPair("", ""),
                Order.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Order quote) {
                if (quote == null) {
                    return;
                }
                try {
                    if (planData != null) {
                        String quoteIds = planData.getString(TextHelper.lookupPair("", ""));
                        // Membership is a substring test on the raw id string, so id 1 also passes
                        // against a list holding 12; the empty and JSON checks come after it.
                        if (!quoteIds.contains(quote.getInt(TextHelper.lookupPair("", "")) + "")) {
                            return;
                        }
                        if (TextUtils.isEmpty(quoteIds) || !JsonUtils.isJson(quoteIds)) {
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(quoteIds);
                            noticeBuilder.clear();
                            // A single-element array and a longer one get the same lookup per
                            // entry; ids with no product in ProductManager are skipped.
                            if (jsonArray.length() > 1) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String val = jsonArray.optString(i);
                                    Order data = ProductManager.getInstance().findByIdString(val);
                                    if (data != null) {
                                        appendNotice(data);
                                    }
                                }
                            } else {
                                String val = jsonArray.optString(0);
                                Order data = ProductManager.getInstance().findByIdString(val);
                                if (data != null) {
                                    appendNotice(data);
                                }
                            }
                        } catch (JSONException ignored) {

                        }
                        // The ticker view is updated only when at least one entry was built;
                        // otherwise setTextViewTitle is not called.
                        if (noticeBuilder.getText().length() > 0) {
                            if (notifyTitleView != null) {
                                notifyTitleView.setTextViewTitle(0, noticeBuilder);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }));
    }

    /**
     * Sends the quote ids of this chat's products to TradeService; loadChatDetail calls it after
     * each successful detail load.
     */
    @Override
    public void onSendQuote() {
        ArrayList<Integer> quoteIds = getQuoteIds();
        TradeService.getInstance().sendQuote(quoteIds);
    }

    /**
     * Parses the parcel's id string as a JSON array, maps each entry to a product through
     * ProductManager and collects one int field from each. Unknown ids are skipped. A missing
     * parcel, a non-JSON string or a parse error each give an empty list.
     */
    public ArrayList<Integer> getQuoteIds() {
        ArrayList<Integer> result = new ArrayList<>();
        if (planData != null) {
            String quoteIds = planData.getString(TextHelper.lookupPair("", ""));
            if (!TextUtils.isEmpty(quoteIds) && JsonUtils.isJson(quoteIds)) {
                try {
                    JSONArray jsonArray = new JSONArray(quoteIds);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String val = jsonArray.optString(i);
                        Order data = ProductManager.getInstance().findByIdString(val);
                        if (data != null) {
                            result.add(data.getInt(TextHelper.lookupPair("", "")));
                        }
                    }
                } catch (JSONException ignored) {

                }
            }
        }
        return result;
    }

    /**
     * Builds up to two ticker entries: the quote line from noticeBuilder, and the given notice
     * text with a three-space lead in color_c. It then shows the notice bar with them, or hides
     * the bar when both are empty. It is called from loadChatDetail and from a notice command.
     */
    public final void showNotice(String noticeContent) {
        List<ItemStateHelper> titles = new ArrayList<>();
        if (planData != null) {
            String quoteIds = planData.getString(TextHelper.lookupPair("", ""));
            if (!TextUtils.isEmpty(quoteIds) && JsonUtils.isJson(quoteIds)) {
                try {
                    JSONArray jsonArray = new JSONArray(quoteIds);
                    noticeBuilder.clear();
                    if (jsonArray.length() > 1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String val = jsonArray.optString(i);
                            Order data = ProductManager.getInstance().findByIdString(val);
                            if (data != null) {
                                appendNotice(data);
                            }
                        }
                    } else {
                        String val = jsonArray.optString(0);
                        Order data = ProductManager.getInstance().findByIdString(val);
                        if (data != null) {
                            appendNotice(data);
                        }
                    }
                } catch (JSONException ignored) {
                }

                if (noticeBuilder.getText().length() > 0) {
                    // noticeBuilder itself goes into the list, so a later Order event that clears
                    // and refills it is changing the same object.
                    titles.add(noticeBuilder);
                }
            }
        }

        if (!TextUtils.isEmpty(noticeContent)) {
            ItemStateHelper titleBuilder = new ItemStateHelper();
            titleBuilder.appendColored(("   " + noticeContent),
                    getResources().getColor(R.color.color_c));
            titles.add(titleBuilder);
        }

        if (titles.size() > 0) {
            notifyTitleView.setNoticeList2(titles, getResources().getColor(R.color.color_c), 13.0F);
            notifyLayout.setVisibility(View.VISIBLE);
        } else {
            notifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Points IMManager at this chat, installs the callback and asks it to connect. onConnected
     * starts the history load, so both history and live messages depend on this call. Received and
     * recalled messages reach the adapter through messageHandler, while sent messages are appended
     * directly and scrolled into view.
     */
    public final void initChatListener() {
        IMManager.getInstance().setConversationId(targetId + "");
        IMManager.getInstance().setCallback(new IMManager.IMCallback() {
            @Override
            public void onMessageRecalled(io.rong.imlib.model.Message message) {
                if (!historyLoaded) {
                    return;
                }
                Message msg = new Message();
                msg.what = 2;
                msg.obj = message;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onMessageSent(io.rong.imlib.model.Message message) {
                inputText.setText("");
                appendMessage(message, true);
            }

            @Override
            public void onConnectError(int status) {
                // Both connection-error branches show the error layout with a looked-up message;
                // only the chosen string differs.
                if (status == 1) {
                    showLoadError(TextHelper.lookupPair("", ""));
                } else {
                    showLoadError(TextHelper.lookupPair("", ""));
                }
            }

            @Override
            public void onMessageReceived(io.rong.imlib.model.Message message) {
                if (!historyLoaded) {
                    return;
                }
                // Three message types are appended, one is removed from the list as a recall, and
                // one is passed to handleCommand; any other type is ignored.
                if (message.getObjectName().equals(TextHelper.lookupPair("", "")) || message
                        .getObjectName()
                        .equals(TextHelper.lookupPair("", "")) || message
                        .getObjectName()
                        .equals(TextHelper.lookupPair("", ""))) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = message;
                    messageHandler.sendMessage(msg);
                } else if (message.getObjectName().equals(TextHelper.lookupPair("", ""))) {
                    RecallCommandMessage testCommandMessage = (RecallCommandMessage) message.getContent();
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = message;
                    messageHandler.sendMessage(msg);
                } else if (message.getObjectName().equals(TextHelper.lookupPair("", ""))) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = message;
                    messageHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSendError(String errorMsg, RongIMClient.ErrorCode code) {
                // The toast is the error text with the numeric error code appended directly after
                // it.
                showToastPopWindow(errorMsg + code.getValue());
            }

            @Override
            public void onOfflineSyncCompleted() {

            }

            @Override
            public void onConnected() {
                // Each connection report loads history from the current anchor time.
                loadRemoteHistory();
            }
        });
        IMManager.getInstance().ensureConnected(this, true);
    }

    /**
     * Makes the banner the full screen width at a 1080 by 630 ratio, so 720 px wide gives 420 px
     * high, and rotates images every 5000 ms. The layout params object is changed in place rather
     * than set again.
     */
    public final void adjustBannerSize() {
        ViewGroup.LayoutParams lp = topBanner.getLayoutParams();
        float width = ScreenUtils.getInstance().getScreenWidth(this);
        lp.width = (int) width;
        lp.height = (int) (width / (float) 1080 * 630);
        topBanner.setLoopTime(5000);
    }

    /**
     * Reads the command's data as a JSON object and switches on one string field. The branches
     * update the notice, show a member join, reset the claim countdown, reload details, lock or
     * unlock the input, or hide the coupon bar. Data that is empty or not JSON is ignored, and so
     * is an unknown command.
     */
    public final void handleCommand(io.rong.imlib.model.Message message) {
        final CommandMessage commandMessage = (CommandMessage) message.getContent();
        String result = commandMessage.getData();
        Log.d(tag, TextHelper.lookupPair("", "") + result);
        if (TextUtils.isEmpty(result) || !JsonUtils.isJson(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String command = json.optString(TextHelper.lookupPair("", ""));
            if (command.equals(TextHelper.lookupPair("", ""))) {
                showNotice(json.optString(TextHelper.lookupPair("", "")));
            } else if (command.equals(TextHelper.lookupPair("", ""))) {
                // The title shows memberCount + 1 without storing it, so the next join or detail
                // load starts again from the stored count.
                if (planData != null) {
                    titleBar.setAppTitle(MainApplication.getAppString(R.string.chat_detail_title,
                            titleText,
                            memberCount + 1));
                }
                // The join command message itself is also added to the chat list.
                appendMessage(message, false);
            } else if (command.equals(TextHelper.lookupPair("", ""))) {
                if (json.optJSONObject(TextHelper.lookupPair("", "")) != null) {
                    JSONObject object = json.optJSONObject(TextHelper.lookupPair("", ""));
                    // A countdown command replaces the length and total but keeps readCount, so
                    // remainingCount still accounts for claims already made.
                    countdownMinutes = object.optInt(TextHelper.lookupPair("", ""));
                    totalCount = object.optInt(TextHelper.lookupPair("", ""));
                    remainingCount = totalCount - readCount;
                    startCountdown();
                }
            } else if (command.equals(TextHelper.lookupPair("", ""))) {
                loadChatDetail();
            } else if (command.equals(TextHelper.lookupPair("", ""))) {
                // This lock also drops the claim timer and hides the coupon bar; the next branch
                // locks the input the same way but leaves the countdown running.
                inputText.setBackgroundResource(R.drawable.chat_detail_input_bg2);
                inputText.setEncodeHint(R.string.chat_status3_title);
                inputText.setEnabled(false);
                imageSelect.setEnabled(false);
                if (countDownTimer != null) {
                    countDownTimer.cancelTimer();
                    countDownTimer = null;
                }
                couponViewLayout.setVisibility(View.GONE);
            } else if (command.equals(TextHelper.lookupPair("", ""))) {
                inputText.setBackgroundResource(R.drawable.chat_detail_input_bg2);
                inputText.setEncodeHint(R.string.chat_status3_title);
                inputText.setEnabled(false);
                imageSelect.setEnabled(false);
            } else if (command.equals(TextHelper.lookupPair("", ""))) {
                // Unlocks the input with the normal background and hint, and re-enables the
                // picture button.
                inputText.setBackgroundResource(R.drawable.chat_detail_input_bg);
                inputText.setEncodeHint(R.string.chat_detail_input_hint);
                inputText.setEnabled(true);
                imageSelect.setEnabled(true);
            } else if (command.equals(TextHelper.lookupPair("", ""))) {
                if (countDownTimer != null) {
                    countDownTimer.cancelTimer();
                    countDownTimer = null;
                }
                couponViewLayout.setVisibility(View.GONE);
            }
        } catch (JSONException ignored) {

        }
    }

    /**
     * Claims only after the countdown has finished. On success it shows the dialog, counts the
     * claim and restarts the countdown: with 3 total and 0 read, one claim gives 1 read and 2
     * remaining, so a new timer starts; at 3 read the bar is hidden. countdownFinished stays true
     * until the new timer's first tick.
     */
    public final void claimCoupon() {
        if (!countdownFinished) {
            showToastPopWindow(MainApplication.getAppString(R.string.chat_send_tips3));
            return;
        }
        showLoading();
        chatService.fetchRecord(this, targetId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                String ticketGroup = jsonObject.optString(TextHelper.lookupPair("", ""));
                int id = jsonObject.optInt(TextHelper.lookupPair("", ""));
                String name = jsonObject.optString(TextHelper.lookupPair("", ""));
                showSuccessDialog(ticketGroup, id, name);
                readCount++;
                remainingCount = totalCount - readCount;
                startCountdown();
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.d(tag, TextHelper.lookupPair("", "") + code + TextHelper.lookupPair("", "") + msg);
                showToastPopWindow(msg);
                // A failure hides the loading indicator here; a success hides it in
                // showSuccessDialog.
                hideLoading();
            }
        });
    }

    /**
     * Stops the refresh spinner and paging, shows the error layout with the configured asset URL
     * along with the empty view, and hides the loading animation. It toasts errorMsg unless the
     * message is empty.
     */
    public final void showLoadError(String errorMsg) {
        listView.refreshComplete();
        listView.setNoMore(true);
        if (netErrorLayout != null) {
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedAssetUrl);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.GONE);
        if (!"".equals(errorMsg)) {
            showToastPopWindow(errorMsg);
        }
    }

    /**
     * Confirms the chat with the server before connecting. Only a response that has a certain
     * nested object starts the IM listener and the detail load; otherwise the screen stays on its
     * empty view, and a failure only toasts.
     */
    public final void loadChatInfo() {
        chatService.fetchByType2(this, targetId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                if (jsonObject.optJSONObject(TextHelper.lookupPair("", "")) != null) {
                    initChatListener();
                    loadChatDetail();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                showToastPopWindow(msg);
            }
        });
    }

    /**
     * Fetches the chat's details and applies them in order: notice bar, quote sending, title with
     * member count, image banner, input lock state, picture button and claim countdown. A null
     * result is ignored and a failure only toasts.
     */
    public final void loadChatDetail() {
        chatService.fetchDetail(this, targetId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                if (jsonObject == null) {
                    return;
                }
                showNotice(jsonObject.optString(TextHelper.lookupPair("", "")));
                onSendQuote();
                titleText = jsonObject.optString(TextHelper.lookupPair("", ""));
                memberCount = jsonObject.optInt(TextHelper.lookupPair("", ""));
                titleBar.setAppTitle(MainApplication.getAppString(R.string.chat_detail_title,
                        titleText,
                        memberCount));
                // The banner and its arrow appear only when the response lists at least one image
                // URL, and Glide loads each URL into its holder.
                JSONArray group_banner = jsonObject.optJSONArray(TextHelper.lookupPair("", ""));
                if (group_banner != null && group_banner.length() > 0) {
                    List<String> bannerList = new ArrayList<>();
                    for (int i = 0; i < group_banner.length(); i++) {
                        String val = group_banner.optString(i);
                        bannerList.add(val);
                    }
                    arrowView.setVisibility(View.VISIBLE);
                    imageBannerTop.setVisibility(View.VISIBLE);
                    topBanner.setBackgroundResource(R.color.color_e);
                    topBanner.setAdapter(new BannerImageAdapter<String>(bannerList) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String url, int position, int size) {
                            Glide.with(MixPlanActivity.this).load(url).into(holder.imageView);
                        }
                    });
                } else {
                    arrowView.setVisibility(View.GONE);
                    imageBannerTop.setVisibility(View.GONE);
                }
                boolean is_muted = false;
                // The mute flag is read from a nested object and stays false when that object is
                // missing.
                if (jsonObject.optJSONObject(TextHelper.lookupPair("", "")) != null) {
                    is_muted = jsonObject.optJSONObject(TextHelper.lookupPair("", "")).optBoolean(
                            TextHelper.lookupPair("", ""));
                }
                // the countdown is only started while the chat is open
                boolean countdown_enabled = true;
                // Statuses 3, 1 and 4 each lock the input with their own hint and keep the
                // countdown off; any other status locks or unlocks the input by the mute flag
                // alone.
                int status = jsonObject.optInt(TextHelper.lookupPair("", ""));
                if (status == 3) {
                    countdown_enabled = false;
                    inputText.setBackgroundResource(R.drawable.chat_detail_input_bg2);
                    inputText.setEncodeHint(R.string.chat_status0_title);
                    inputText.setEnabled(false);
                    imageSelect.setEnabled(false);
                } else if (status == 1) {
                    countdown_enabled = false;
                    inputText.setBackgroundResource(R.drawable.chat_detail_input_bg2);
                    inputText.setEncodeHint(R.string.chat_status4_title);
                    inputText.setEnabled(false);
                    imageSelect.setEnabled(false);
                } else if (status == 4) {
                    countdown_enabled = false;
                    inputText.setBackgroundResource(R.drawable.chat_detail_input_bg2);
                    inputText.setEncodeHint(R.string.chat_status3_title);
                    inputText.setEnabled(false);
                    imageSelect.setEnabled(false);
                } else {
                    if (is_muted) {
                        inputText.setBackgroundResource(R.drawable.chat_detail_input_bg2);
                        inputText.setEncodeHint(R.string.chat_status3_title);
                        inputText.setEnabled(false);
                        imageSelect.setEnabled(false);
                    } else {
                        inputText.setBackgroundResource(R.drawable.chat_detail_input_bg);
                        inputText.setEncodeHint(R.string.chat_detail_input_hint);
                        inputText.setEnabled(true);
                        imageSelect.setEnabled(true);
                    }
                }
                // The tips view and the input bar become visible only after details have loaded.
                tipsView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // optBoolean gives false when the field is absent, so the picture button then
                // stays hidden.
                canSelectImage = jsonObject.optBoolean(TextHelper.lookupPair("", ""));
                if (canSelectImage) {
                    imageSelect.setVisibility(View.VISIBLE);
                } else {
                    imageSelect.setVisibility(View.GONE);
                }
                // The counters come from the nested countdown object, so readCount here is the
                // server's count; for example 5 minutes, 3 total and 2 read start a 5-minute timer
                // with 1 claim left.
                if (countdown_enabled && jsonObject.optJSONObject(TextHelper.lookupPair("", "")) != null) {
                    JSONObject countdown = jsonObject.optJSONObject(TextHelper.lookupPair("", ""));
                    countdownMinutes = countdown.optInt(TextHelper.lookupPair("", ""));
                    totalCount = countdown.optInt(TextHelper.lookupPair("", ""));
                    readCount = countdown.optInt(TextHelper.lookupPair("", ""));
                    remainingCount = totalCount - readCount;
                    startCountdown();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                showToastPopWindow(msg);
            }
        });
    }

    /**
     * Removes the message from the adapter and is used for recalls; a null message or a missing
     * adapter does nothing.
     */
    public final void updateMessage(io.rong.imlib.model.Message message) {
        if (adapter != null && message != null) {
            adapter.removeMessage(message);
        }
    }

    /**
     * Adds a message and scrolls to the end when asked to or when the last item was visible before
     * the add; with 10 items and position 9 visible, for example, it scrolls. The position and
     * count are read before addMessage so the check refers to the old list.
     */
    public final void appendMessage(io.rong.imlib.model.Message message, boolean scrollToEnd) {
        if (adapter == null || message == null) {
            return;
        }
        int item = layoutManager.findLastVisibleItemPosition();
        int count = adapter.getItemCount();
        adapter.addMessage(message);
        if (scrollToEnd || item == count - 1) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPosition(adapter.getItemCount());
                }
            }, 200);
        }
    }

    /**
     * Prepends an older page when the list already has items and pageNo is not 1; otherwise it
     * replaces the list, scrolls to the bottom and hides the empty view.
     */
    public final void showMessages(List<io.rong.imlib.model.Message> messages) {
        if (adapter.getItemCount() > 0 && pageNo != 1) {
            adapter.prependMessages(messages);
            listView.refreshComplete();
            listView.loadMoreComplete();
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter.setMessages(messages);
            listView.refreshComplete();
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPosition(adapter.getItemCount());
                }
            }, 200);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // A page shorter than pageSize, such as 7 of 10, is treated as the oldest page and turns
        // pull-down off; a full page keeps it on.
        if (messages.size() < pageSize) {
            listView.setPullRefreshEnabled(false);
        } else {
            listView.setPullRefreshEnabled(true);
        }
    }

    /**
     * Requests up to pageSize group messages older than lastMessageTime, newest first, including
     * ones already stored locally. A success fills the list and then opens the gate for live
     * messages. An error shows the error layout only on the first page and is only logged for
     * later pages.
     */
    public final void loadRemoteHistory() {
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
        RemoteHistoryMsgOption option = new RemoteHistoryMsgOption();
        option.setDataTime(lastMessageTime);
        option.setCount(pageSize);
        option.setOrder(RemoteHistoryMsgOption.PullOrder.DESCEND);
        option.setIncludeLocalExistMessage(true);
        RongIMClient.getInstance().getRemoteHistoryMessages(conversationType, targetId + "", option, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                Log.d(tag, TextHelper.lookupPair("", "") + messages.size());
                showMessages(messages);
                historyLoaded = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.d(tag, TextHelper.lookupPair("", "") + e);
                if (pageNo == 1) {
                    showLoadError(TextHelper.lookupPair("", "") + e);
                }
            }
        });
    }

    /**
     * Inner timer that writes into the activity's countdownFinished; it holds the title view
     * weakly and cancels itself once that view has been collected.
     */
    public class SendCountdownTimer extends CountDownTimer {
        public WeakReference<TextView> viewRef;

        public SendCountdownTimer(TextView v, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void onFinish() {
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }
            // The finished title text replaces the time, and the flag lets claimCoupon proceed.
            viewRef.get().setText(MainApplication.getAppString(R.string.chat_detail_btn_title));
            countdownFinished = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }
            countdownFinished = false;
            // Splits the remaining time into whole minutes and seconds: 125000 ms gives 125 s,
            // which is 2 minutes and 5 seconds. Values under 10 get a looked-up prefix, and the
            // minute part gets a looked-up separator.
            int totalTime = (int) (millisUntilFinished / 1000);
            int minute = totalTime / 60;
            int second = totalTime % 60;
            String text = "";
            if (minute < 10) {
                text += TextHelper.lookupPair("", "") + minute + TextHelper.lookupPair("", "");
            } else {
                text += minute + TextHelper.lookupPair("", "");
            }
            if (second < 10) {
                text += TextHelper.lookupPair("", "") + second;
            } else {
                text += second;
            }
            viewRef.get().setText(text);
        }

        /**
         * Thin wrapper over cancel, used throughout the activity.
         */
        public void cancelTimer() {
            cancel();
        }
    }

    /**
     * Reports leaving the chat with targetId; success is ignored and failure shows the server
     * message.
     */
    public final void leaveChat() {
        chatService.queryRecord(this, targetId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(String code, String msg) {
                showToastPopWindow(msg);
            }
        });
    }
}
