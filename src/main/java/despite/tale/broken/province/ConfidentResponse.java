/*
 * Shows an account-progress card with four steps, and a second layout that lists account records
 * and a countdown. setAccountStatus takes a status from -1 to 3, restyles the step labels, icons,
 * money-bag badges and progress bar, and fills the texts from a profile JSON that is read once and
 * cached in settingsJson. Status 2 can call loadRestoreInfo, which fetches a countdown through
 * fetchConfig3, and status 3 calls getNewCustomerAutomationPageInfo, which fetches account info
 * and may hand off to updateAccountRecords. Both fetches return early while the shared requesting
 * flag is set. onClick routes each button by the statusType and stepState that those methods leave
 * behind.
 */
package despite.tale.broken.province;

import all.ought.split.couple.DropControversial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.List;

import listener.DialogClickListener;

import large.introduce.substance.learning.RestoreAppear;
import large.put.extensive.satisfaction.BandDependent;

import org.json.JSONObject;

import recording.transportation.deliver.award.GraduateDrawing;

import account.ConfigCenter;
import account.ResultCallback;

import app.account2.AccountApi;
import app.account.switcher.AccountSwitchPresenter;
import app.config4.BuildFlags;
import app.core.MainApplication;
import app.data.ProductManager;
import app.log2.Logger2;
import app.session.AccountSession;
import app.util.number.NumberUtils;
import app.util4.TextHelper;

import base.BaseActivity;
import model.Order;
import screen.ScreenUtils;
import click.ClickGuard;
import qd.AdPopupDialog;
import quote2.QuoteConfigReader;

/**
 * The view must be inflated from a layout holding every id looked up in onFinishInflate, and its
 * Context must be an Activity, because several methods cast mContext to Activity or BaseActivity.
 */
public class ConfidentResponse extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept from the constructor. It builds AccountApi and the dialogs and is cast for activity
     * navigation.
     */
    public Context             mContext;
    public View                rootLayout1, rootLayout2;
    public DropControversial   statusAnim;
    public TextView            statusTitle, statusSub, statusBtn, statusRight, accountUpdateTitle1, accountUpdateTitle2, accountUpdateTitle3;
    public String              tagText = TextHelper.lookupPair("", "");
    public ImageView           statusImage;

    public TextView statusBtn2, statusRight2, topStep1, topStep2, topStep3, topStep4, topStepIcon1, topStepIcon2, topStepIcon3, topStepIcon4, topStepRed1, topStepRed2, topStepRed3, topStepRed4;
    /**
     * Null until the first setAccountStatus call that gets past the account-type check. It is then
     * read once and reused by every later call.
     */
    public JSONObject          settingsJson = null;
    public SeekBar             topLineSeek;
    /**
     * Last status given to setAccountStatus. onClick reads it to pick the action of the main
     * button and the right-hand links.
     */
    public int                 statusType = 0;
    /**
     * registerCode holds the extra argument of setAccountStatus, which the main button passes on
     * to the register screen in status 0.
     */
    public String              registerCode = "", extraText= "";
    public DialogClickListener clickListener;
    /**
     * countTime runs the hour countdown for the status-2 offer. countTime2 runs the day countdown
     * in the second layout.
     */
    public GraduateDrawing     countTime, countTime2;
    public TextView            updateValue1, updateMoney1, updateTips1, updateTips2, updateTips3, updateMoney2, updateMoney3,updateValue2, updateValue3;
    public View                updateLayout1, updateLayout2, updateLayout3;
    public SeekBar             updateSeek1, updateSeek2, updateSeek3;
    /**
     * Parsed result of fetchAccountInfo2. While it is null, getNewCustomerAutomationPageInfo shows
     * the loading state before it requests.
     */
    public BandDependent bandInfo;
    /**
     * Parsed result of fetchConfig3. It is set back to null when the content is missing or empty,
     * when the remaining seconds are negative, or when the request fails.
     */
    public RestoreAppear       restoreInfo;
    public TextView            timeTitle;

    /**
     * Set only by the account-info callback and updateAccountRecords: 0 means no current join
     * event, 1 is before the final upgrade time, 2 is after it, and 3 means the join status
     * matched and the card was hidden. The second button reads it.
     */
    public int                 stepState = 0;
    /**
     * True after fetchConfig3 answers with success, even with nothing to show. While it is set,
     * loadRestoreInfo reuses restoreInfo instead of asking again. Every setAccountStatus status
     * except 2 clears it.
     */
    public boolean             countdownActive = false;
    /**
     * Set just before either fetch starts and cleared first thing in its callbacks. Both fetch
     * methods return without requesting while it is true.
     */
    public boolean             requesting = false;
    /**
     * Created lazily by whichever fetch method runs first, then shared by both.
     */
    public AccountApi          accountApi;

    /**
     * All three constructors only store the context. Child views stay null until onFinishInflate.
     */
    public ConfidentResponse(Context context) {
        super(context);
        mContext = context;
    }

    public ConfidentResponse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ConfidentResponse(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    /**
     * Every other method dereferences the fields bound here, so none of them may run before
     * inflation finishes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rootLayout1 = findViewById(R.id.root_layout1);
        rootLayout2 = findViewById(R.id.root_layout2);
        statusAnim  = findViewById(R.id.status_anim);
        statusTitle = findViewById(R.id.statu_title_view);
        statusSub   = findViewById(R.id.statu_sub_view);
        statusBtn   = findViewById(R.id.statu_btn_view);
        statusImage = findViewById(R.id.statu_image_view);
        statusRight = findViewById(R.id.statu_right_view);

        statusBtn2   = findViewById(R.id.statu_btn_view2);
        statusRight2 = findViewById(R.id.statu_right_view2);

        topStep1         = findViewById(R.id.top_step_1);
        topStep2         = findViewById(R.id.top_step_2);
        topStep3         = findViewById(R.id.top_step_3);
        topStep4         = findViewById(R.id.top_step_4);
        topStepIcon1     = findViewById(R.id.top_step_icon_1);
        topStepIcon2     = findViewById(R.id.top_step_icon_2);
        topStepIcon3     = findViewById(R.id.top_step_icon_3);
        topStepIcon4     = findViewById(R.id.top_step_icon_4);
        topStepRed1      = findViewById(R.id.top_step_red_1);
        topStepRed2      = findViewById(R.id.top_step_red_2);
        topStepRed3      = findViewById(R.id.top_step_red_3);
        topStepRed4      = findViewById(R.id.top_step_red_4);
        topLineSeek      = findViewById(R.id.top_line_seek);
        countTime        = findViewById(R.id.v_count_time);
        countTime2       = findViewById(R.id.v_count_time2);
        accountUpdateTitle1 = findViewById(R.id.tv_account_update_title1);
        accountUpdateTitle2 = findViewById(R.id.tv_account_update_title2);
        accountUpdateTitle3 = findViewById(R.id.tv_account_update_title3);

        updateValue1     = findViewById(R.id.tv_account_update_value1);
        updateValue2     = findViewById(R.id.tv_account_update_value2);
        updateValue3     = findViewById(R.id.tv_account_update_value3);
        updateTips1      = findViewById(R.id.tv_account_update_tips1);
        updateTips2      = findViewById(R.id.tv_account_update_tips2);
        updateTips3      = findViewById(R.id.tv_account_update_tips3);
        updateMoney1     = findViewById(R.id.tv_account_update_money1);
        updateMoney2     = findViewById(R.id.tv_account_update_money2);
        updateMoney3     = findViewById(R.id.tv_account_update_money3);
        updateSeek1      = findViewById(R.id.tv_account_update_seek1);
        updateSeek2      = findViewById(R.id.tv_account_update_seek2);
        updateSeek3      = findViewById(R.id.tv_account_update_seek3);
        // Disabled seek bars ignore touch input, so their progress changes only through
        // setProgress in code.
        updateSeek1.setEnabled(false);
        updateSeek2.setEnabled(false);
        updateSeek3.setEnabled(false);

        updateLayout1      = findViewById(R.id.update_layout1);
        updateLayout2      = findViewById(R.id.update_layout2);
        updateLayout3      = findViewById(R.id.update_layout3);
        timeTitle    = findViewById(R.id.time_title);

        // Only these four views get this listener, so onClick handles only their ids.
        statusBtn.setOnClickListener(this);
        statusBtn2.setOnClickListener(this);
        statusRight.setOnClickListener(this);
        statusRight2.setOnClickListener(this);
        topLineSeek.setEnabled(false);
    }

    /**
     * Forwards to RelativeLayout unchanged. setAccountStatus and both fetch callbacks go through
     * it, so any change here affects how they show or hide the card.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    /**
     * Calls the RelativeLayout version directly and bypasses any override of setVisibility.
     */
    public void setSuperVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    /**
     * Account type 2 hides the card and returns before statusType, registerCode or settingsJson
     * change. The status then decides which profile entry json points to and how the steps look.
     */
    public void setAccountStatus(int status, String extra) {
        if (GTConfig.instance().getAccountType() == 2) {
            setVisibility(View.GONE);
            return;
        }
        if (settingsJson == null) {
            settingsJson = new QuoteConfigReader().getProfileObject();
        }
        ScreenUtils.getInstance().isSmallWidth(MainApplication.getApp());
        JSONObject json = null;

        statusType = status;
        registerCode = extra;
        switch (status) {
            // Loading state: shows the animation in the first layout. The step views keep whatever
            // an earlier call set.
            case -1:
                countdownActive = false;
                // Restarts the hour countdown with zero milliseconds, the same reset done wherever
                // countdownActive is cleared.
                countTime.startHourCountdown(0L);
                json = settingsJson.optJSONObject(TextHelper.lookupPair("", ""));
                statusAnim.setVisibility(View.VISIBLE);
                rootLayout1.setVisibility(View.VISIBLE);
                rootLayout2.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
            // Step 1 is current. Only its icon uses bar1 and its badge is fully opaque, the other
            // badges are at 0.6 alpha, and only the step-1 label takes the 3975EA color.
            case 0:
                countdownActive = false;
                countTime.startHourCountdown(0L);
                json = settingsJson.optJSONObject(TextHelper.lookupPair("", ""));
                statusImage.setImageResource(R.mipmap.img_newbie_step1);
                topStepIcon1.setBackgroundResource(R.drawable.home_step_bar1);
                topStepRed1.setBackgroundResource(R.mipmap.moneybag);
                topStepIcon2.setBackgroundResource(R.drawable.home_step_bar3);
                topStepRed2.setBackgroundResource(R.mipmap.moneybag);
                topStepIcon3.setBackgroundResource(R.drawable.home_step_bar3);
                topStepRed3.setBackgroundResource(R.mipmap.moneybag);
                topStepIcon4.setBackgroundResource(R.drawable.home_step_bar3);
                topStepRed4.setBackgroundResource(R.mipmap.moneybag);
                topStepRed1.setAlpha(1.0f);
                topStepRed2.setAlpha(0.6f);
                topStepRed3.setAlpha(0.6f);
                topStepRed4.setAlpha(0.6f);
                topStep1.setTextColor(getResources().getColor(R.color.color_3975EA));
                topStep2.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                topStep3.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                topStep4.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                statusImage.setVisibility(View.VISIBLE);
                statusSub.setVisibility(View.VISIBLE);
                statusTitle.setVisibility(View.GONE);
                statusAnim.setVisibility(View.GONE);
                rootLayout1.setVisibility(View.VISIBLE);
                rootLayout2.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
            // Same icons and badges as status 0, but the 3975EA highlight moves to the step-2
            // label.
            case 1:
                countdownActive = false;
                countTime.startHourCountdown(0L);
                json = settingsJson.optJSONObject(TextHelper.lookupPair("", ""));
                statusImage.setImageResource(R.mipmap.img_newbie_step1);
                topStepIcon1.setBackgroundResource(R.drawable.home_step_bar1);
                topStepRed1.setBackgroundResource(R.mipmap.moneybag);
                topStepIcon2.setBackgroundResource(R.drawable.home_step_bar3);
                topStepRed2.setBackgroundResource(R.mipmap.moneybag);
                topStepIcon3.setBackgroundResource(R.drawable.home_step_bar3);
                topStepRed3.setBackgroundResource(R.mipmap.moneybag);
                topStepIcon4.setBackgroundResource(R.drawable.home_step_bar3);
                topStepRed4.setBackgroundResource(R.mipmap.moneybag);
                topStepRed1.setAlpha(1.0f);
                topStepRed2.setAlpha(0.6f);
                topStepRed3.setAlpha(0.6f);
                topStepRed4.setAlpha(0.6f);
                statusImage.setVisibility(View.VISIBLE);
                statusSub.setVisibility(View.VISIBLE);
                statusTitle.setVisibility(View.GONE);
                topStep1.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                topStep2.setTextColor(getResources().getColor(R.color.color_3975EA));
                topStep3.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                topStep4.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                statusAnim.setVisibility(View.GONE);
                rootLayout1.setVisibility(View.VISIBLE);
                rootLayout2.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
            // countdownActive is not cleared here, so loadRestoreInfo can reuse a result from an
            // earlier call. json is looked up only when the user has not traded.
            case 2:
                if (!GTConfig.instance().mHasTrade) {
                    json = settingsJson.optJSONObject(TextHelper.lookupPair("", ""));
                }

                // The profile entry was found: step 1 is done (bar2), step 2 is current, two
                // badges are opaque, and the progress bar is at 33.
                if (json != null) {
                    statusImage.setImageResource(R.mipmap.img_newbie_step3);
                    topStepIcon1.setBackgroundResource(R.drawable.home_step_bar2);
                    topStepRed1.setBackgroundResource(R.mipmap.moneybag);
                    topStepIcon2.setBackgroundResource(R.drawable.home_step_bar1);
                    topStepRed2.setBackgroundResource(R.mipmap.moneybag);
                    topStepIcon3.setBackgroundResource(R.drawable.home_step_bar3);
                    topStepRed3.setBackgroundResource(R.mipmap.moneybag);
                    topStepIcon4.setBackgroundResource(R.drawable.home_step_bar3);
                    topStepRed4.setBackgroundResource(R.mipmap.moneybag);
                    topStepRed1.setAlpha(1.0f);
                    topStepRed2.setAlpha(1.0f);
                    topStepRed3.setAlpha(0.6f);
                    topStepRed4.setAlpha(0.6f);
                    topStep1.setText(MainApplication.getAppString(R.string.home_account_step1_2));
                    topStep1.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                    topStep2.setTextColor(getResources().getColor(R.color.color_3975EA));
                    topStep3.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                    topStep4.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                    statusImage.setVisibility(View.VISIBLE);
                    statusSub.setVisibility(View.VISIBLE);
                    statusTitle.setVisibility(View.GONE);
                    statusAnim.setVisibility(View.GONE);
                    rootLayout1.setVisibility(View.VISIBLE);

                    rootLayout2.setVisibility(View.GONE);
                    topLineSeek.setProgress(33);
                }else {
                    // Reached when the user has traded or the entry was missing. Steps 1 and 2 are
                    // done, step 3 is current, and progress is 66. statusAnim is left to
                    // loadRestoreInfo.
                    json = settingsJson.optJSONObject(TextHelper.lookupPair("", ""));
                    statusImage.setImageResource(R.mipmap.img_newbie_step3);
                    topStepIcon1.setBackgroundResource(R.drawable.home_step_bar2);
                    topStepRed1.setBackgroundResource(R.mipmap.moneybag);
                    topStepIcon2.setBackgroundResource(R.drawable.home_step_bar2);
                    topStepRed2.setBackgroundResource(R.mipmap.moneybag);
                    topStepIcon3.setBackgroundResource(R.drawable.home_step_bar1);
                    topStepRed3.setBackgroundResource(R.mipmap.moneybag);
                    topStepIcon4.setBackgroundResource(R.drawable.home_step_bar3);
                    topStepRed4.setBackgroundResource(R.mipmap.moneybag);
                    topStepRed1.setAlpha(1.0f);
                    topStepRed2.setAlpha(1.0f);
                    topStepRed3.setAlpha(1.0f);
                    topStepRed4.setAlpha(0.6f);

                    topStep1.setText(MainApplication.getAppString(R.string.home_account_step1_2));
                    topStep2.setText(MainApplication.getAppString(R.string.home_account_step1_2));
                    topStep1.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                    topStep2.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                    topStep3.setTextColor(getResources().getColor(R.color.color_3975EA));
                    topStep4.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                    statusImage.setVisibility(View.VISIBLE);
                    statusSub.setVisibility(View.VISIBLE);
                    statusTitle.setVisibility(View.GONE);
                    rootLayout1.setVisibility(View.VISIBLE);
                    rootLayout2.setVisibility(View.GONE);
                    topLineSeek.setProgress(66);
                    // Picks the image or the countdown title for this step, either from the cached
                    // result or by fetching a new one.
                    loadRestoreInfo();
                }

                this.setVisibility(View.VISIBLE);
                break;
            // All four steps are shown as reached, with step 4 highlighted and progress at 100.
            // Unlike the other cases, the card's own visibility is left to the account-info
            // callback.
            case 3:
                countdownActive = false;
                countTime.startHourCountdown(0L);
                json = settingsJson.optJSONObject(TextHelper.lookupPair("", ""));

                statusImage.setImageResource(R.mipmap.img_newbie_step3);
                topStepIcon1.setBackgroundResource(R.drawable.home_step_bar2);
                topStepRed1.setBackgroundResource(R.mipmap.moneybag);
                topStepIcon2.setBackgroundResource(R.drawable.home_step_bar2);
                topStepRed2.setBackgroundResource(R.mipmap.moneybag);
                topStepIcon3.setBackgroundResource(R.drawable.home_step_bar2);
                topStepRed3.setBackgroundResource(R.mipmap.moneybag);
                topStepIcon4.setBackgroundResource(R.drawable.home_step_bar1);
                topStepRed4.setBackgroundResource(R.mipmap.moneybag);
                topStepRed1.setAlpha(1.0f);
                topStepRed2.setAlpha(1.0f);
                topStepRed3.setAlpha(1.0f);
                topStepRed4.setAlpha(1.0f);

                topStep1.setText(MainApplication.getAppString(R.string.home_account_step1_2));
                topStep2.setText(MainApplication.getAppString(R.string.home_account_step1_2));
                topStep3.setText(MainApplication.getAppString(R.string.home_account_step1_2));

                topStep1.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                topStep2.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                topStep3.setTextColor(getResources().getColor(R.color.color_AFCAFF));
                topStep4.setTextColor(getResources().getColor(R.color.color_3975EA));

                topLineSeek.setProgress(100);
                // Either leaves the first layout showing the loading animation or, after the
                // response, switches to the records layout or hides the card.
                getNewCustomerAutomationPageInfo();
                break;
        }

        // When the configured text contains the separator, it is split and the pieces go to the
        // four badge labels in step order.
        String configText = settingsJson.optString(TextHelper.lookupPair("", ""));
        if (configText.contains(TextHelper.lookupPair("", ""))) {
            String[] cfg = configText.split(TextHelper.lookupPair("", ""));
            topStepRed1.setText(cfg[0]);
            topStepRed2.setText(cfg[1]);
            topStepRed3.setText(cfg[2]);
            topStepRed4.setText(cfg[3]);
        }

        // Colors the first match of the second string inside the first. For example, subText "Get
        // 50 now" with fullText "50" gives start 4, so characters 4 to 6 are colored. No match
        // gives -1 and plain text.
        String subText = json.optString(TextHelper.lookupPair("", ""));
        SpannableString span = new SpannableString(subText);
        String fullText = json.optString(TextHelper.lookupPair("", ""));
        int start = subText.indexOf(fullText);
        if (start>=0) {
            // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would take the color,
            // but text inserted at its end would not.
            span.setSpan(new ForegroundColorSpan(Color.parseColor(TextHelper.lookupPair("", ""))), start, start+fullText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        statusSub.setText(span);
        // The link and button captions come from the same status-chosen entry, so they change
        // together with the subtitle.
        statusRight.setText(json.optString(TextHelper.lookupPair("", "")));

        statusBtn.setText(json.optString(TextHelper.lookupPair("", "")));
        statusRight2.setText(json.optString(TextHelper.lookupPair("", "")));
    }

    /**
     * Fetches the account info for status 3 and decides between the records layout, the no-event
     * layout and hiding the card.
     */
    private void getNewCustomerAutomationPageInfo() {
        if (accountApi == null) {
            accountApi = new AccountApi(mContext);
        }
        // Only the first load shows the spinner and clears requesting. When bandInfo already
        // exists, the old records stay on screen while the request runs.
        if (bandInfo == null) {
            rootLayout1.setVisibility(View.VISIBLE);
            rootLayout2.setVisibility(View.GONE);
            statusAnim.setVisibility(View.VISIBLE);
            requesting = false;
        }


        // No request is made for account types other than 1, without a context, with an empty
        // token, or while another fetch is pending. In that case the card keeps the state set
        // above.
        if (GTConfig.instance().getAccountType() != 1 || mContext == null || TextUtils.isEmpty(AccountApi.getActiveToken()) || requesting) {
            return;
        }
        requesting = true;
        accountApi.fetchAccountInfo2(new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                try {
                    requesting = false;
                    // requesting is cleared before parsing, so a parse exception cannot leave
                    // later requests blocked.
                    bandInfo = AccountSession.gson.fromJson(data.toString(), BandDependent.class);
                    // No data at all hides the whole card.
                    if (bandInfo.getData() == null) {
                        ConfidentResponse.this.setVisibility(GONE);
                        return;
                    }
                    // No current join event: the three record rows are shown without new content,
                    // the second button gets the step-8 caption, and stepState 0 makes that button
                    // open the web page.
                    if (bandInfo.getData().getCurrentJoinEvent() == null) {
                        updateLayout1.setVisibility(View.VISIBLE);
                        updateLayout2.setVisibility(View.VISIBLE);
                        updateLayout3.setVisibility(View.VISIBLE);
                        statusAnim.setVisibility(GONE);
                        rootLayout1.setVisibility(GONE);
                        rootLayout2.setVisibility(View.VISIBLE);
                        statusBtn2.setText(MainApplication.getAppString(R.string.home_account_step8_title));
                        ConfidentResponse.this.setVisibility(VISIBLE);
                        stepState = 0;
                        return;
                    }

                    // A join status equal to the configured value hides the card and records
                    // stepState 3.
                    if (bandInfo.getData().getCurrentJoinEvent().getStatus().equals(TextHelper.lookupPair("", ""))) {
                        stepState = 3;
                        ConfidentResponse.this.setVisibility(GONE);
                        return;
                    }
                    // Fills the rows and the day countdown before the second layout is revealed.
                    updateAccountRecords();
                    statusAnim.setVisibility(GONE);
                    rootLayout1.setVisibility(GONE);
                    rootLayout2.setVisibility(View.VISIBLE);
                    ConfidentResponse.this.setVisibility(VISIBLE);

                } catch (Exception e) {
                    // Any exception thrown while handling the response is printed and then
                    // ignored.
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A failure only frees the flag. The loading view shown earlier stays until
                // another call.
                requesting = false;
            }
        });
    }

    /**
     * Decides whether the status-2 card shows its image and subtitle or a countdown title, and
     * fetches the countdown once per active period.
     */
    public final void loadRestoreInfo() {

        // Cached path: a null restoreInfo means the last answer had nothing to count down, so the
        // image and subtitle return. Otherwise the title, whose countdown is already running,
        // stays.
        if (countdownActive) {
            if (restoreInfo == null) {
                statusImage.setVisibility(View.VISIBLE);
                statusSub.setVisibility(View.VISIBLE);
                statusTitle.setVisibility(View.GONE);
            }else {
                statusImage.setVisibility(View.GONE);
                statusSub.setVisibility(View.GONE);
                statusTitle.setVisibility(View.VISIBLE);
            }
            statusAnim.setVisibility(View.GONE);
            return;
        }
        if (accountApi == null) {
            accountApi = new AccountApi(mContext);
        }
        // Only account type 1 asks the server. Other types always get the plain image and
        // subtitle.
        if (GTConfig.instance().getAccountType() == 1) {
            if (mContext == null || TextUtils.isEmpty(AccountApi.getActiveToken()) || requesting) {
                return;
            }
            // The spinner shows while the request runs, and every callback branch hides it again.
            statusAnim.setVisibility(View.VISIBLE);
            requesting = true;
            accountApi.fetchConfig3(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        requesting = false;
                        restoreInfo = AccountSession.gson.fromJson(data.toString(), RestoreAppear.class);
                        // Missing or empty content, or a negative remaining time, counts as
                        // nothing to show. The countdown is zeroed and the result is cached as
                        // null with countdownActive true, so later calls skip the request.
                        if (restoreInfo.getData().getContent() == null || restoreInfo.getData().getContent().isEmpty() || restoreInfo.getData().getRemainingSeconds() < 0) {
                            countTime.startHourCountdown(0L);
                            restoreInfo = null;
                            countdownActive = true;
                            statusImage.setVisibility(View.VISIBLE);
                            statusSub.setVisibility(View.VISIBLE);
                            statusTitle.setVisibility(View.GONE);
                            statusAnim.setVisibility(View.GONE);
                            return;
                        }
                        // Remaining seconds become milliseconds, so 90 seconds starts a 90000 ms
                        // countdown.
                        countTime.startHourCountdown(restoreInfo.getData().getRemainingSeconds()*1000L);
                        countTime.setVisibility(VISIBLE);
                        // Marks the result as cached, so the next loadRestoreInfo call keeps the
                        // title without a new request.
                        countdownActive = true;
                        statusTitle.setText(MainApplication.getAppString(R.string.home_account_step2_title));
                        statusImage.setVisibility(View.GONE);
                        statusSub.setVisibility(View.GONE);
                        statusTitle.setVisibility(View.VISIBLE);
                        statusAnim.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // Unlike the empty-content case, failure clears countdownActive, so the next
                    // call tries the request again.
                    requesting = false;
                    countTime.startHourCountdown(0L);
                    restoreInfo = null;
                    countdownActive = false;
                    statusImage.setVisibility(View.VISIBLE);
                    statusSub.setVisibility(View.VISIBLE);
                    statusTitle.setVisibility(View.GONE);
                    statusAnim.setVisibility(View.GONE);
                }
            });


        }else {
            // countdownActive is cleared here too, so switching to account type 1 later leads to a
            // fresh request.
            countdownActive = false;
            statusImage.setVisibility(View.VISIBLE);
            statusSub.setVisibility(View.VISIBLE);
            statusTitle.setVisibility(View.GONE);
            statusAnim.setVisibility(View.GONE);
        }

    }
    /**
     * Expects bandInfo with non-null data, which the only caller checks first. It fills up to
     * three record rows and starts countTime2 toward the next deadline.
     */
    public final void updateAccountRecords() {
        List<BandDependent.DataBean.AccountSchemeRecordListBean> musicList = bandInfo.getData().getAccountSchemeRecordList();
        // With no records, the rows keep their earlier visibility and only the countdown part
        // below runs.
        if (musicList.size() > 0) {
            // INVISIBLE keeps the rows' space in the layout. Each row becomes visible again only
            // when a record fills it.
            updateLayout1.setVisibility(View.INVISIBLE);
            updateLayout2.setVisibility(View.INVISIBLE);
            updateLayout3.setVisibility(View.INVISIBLE);

            // isBonus is set once and never reset inside the loop. A fully released first-type
            // record therefore also affects every later record.
            boolean isBonus = false;
            for (int i=0; i<musicList.size(); i++) {
                BandDependent.DataBean.AccountSchemeRecordListBean item = musicList.get(i);
                // Default texts are the step-1 title, the limit with two decimals, released-bonus
                // tips and unfinished-lots value. The type checks below change them.
                String titleStr = MainApplication.getAppString(R.string.home_account_seek1_title);
                String moneyStr = MainApplication.getAppString(R.string.app_tmp_title1) + NumberUtils.formatScaledDouble(item.getBonusAmountLimit(), 2);
                String tipsStr = MainApplication.getAppString(R.string.home_account_seek_value4, NumberUtils.formatScaledDouble(item.getReleasedBonus(), 2));
                String valueStr = MainApplication.getAppString(R.string.home_account_seek_value1, NumberUtils.formatScaledDouble(item.getUnfinishedLots(), 2));
                // First type: when the released bonus equals the limit at two decimals, the value
                // text switches to the limit wording and isBonus is set.
                if (item.getPrizeType().equals(TextHelper.lookupPair("", ""))) {
                    titleStr = MainApplication.getAppString(R.string.home_account_seek1_title);
                    if (NumberUtils.equalsAtScale(item.getReleasedBonus(), item.getBonusAmountLimit(), 2)) {
                        valueStr = MainApplication.getAppString(R.string.home_account_seek_value3, NumberUtils.formatScaledDouble(item.getBonusAmountLimit(), 2));
                        isBonus = true;
                    }
                }else if (item.getPrizeType().equals(TextHelper.lookupPair("", ""))) {
                    // Second type: unless an earlier record set isBonus, the value becomes a fixed
                    // string and the tips are cleared.
                    titleStr = MainApplication.getAppString(R.string.home_account_seek2_title);
                    if (!isBonus) {
                        valueStr = MainApplication.getAppString(R.string.home_account_seek_value2);
                        tipsStr = "";
                    }
                }else if (item.getPrizeType().equals(TextHelper.lookupPair("", ""))) {
                    // Third type only changes the title. An unmatched type keeps the defaults.
                    titleStr = MainApplication.getAppString(R.string.home_account_seek3_title);
                }
                // Records map to rows by position, so records after the third are ignored.
                if (i == 0) {
                    accountUpdateTitle1.setText(titleStr);
                    updateMoney1.setText(moneyStr);
                    updateTips1.setText(tipsStr);
                    updateValue1.setText(valueStr);
                    if (isBonus) {
                        accountUpdateTitle1.setTextColor(getResources().getColor(R.color.color_CCDD484D));
                        updateMoney1.setTextColor(getResources().getColor(R.color.color_82A6EC));
                    }
                    // The int cast drops any fractional part of the progress value.
                    updateSeek1.setProgress((int) item.getUnlockProgress());
                    updateLayout1.setVisibility(VISIBLE);
                }else if (i == 1) {
                    accountUpdateTitle2.setText(titleStr);
                    updateMoney2.setText(moneyStr);
                    updateTips2.setText(tipsStr);
                    updateValue2.setText(valueStr);
                    if (isBonus) {
                        accountUpdateTitle2.setTextColor(getResources().getColor(R.color.color_DD484D));
                        updateMoney2.setTextColor(getResources().getColor(R.color.color_82A6EC));
                    }
                    updateSeek2.setProgress((int) item.getUnlockProgress());
                    updateLayout2.setVisibility(VISIBLE);
                }else if (i == 2) {
                    accountUpdateTitle3.setText(titleStr);
                    updateMoney3.setText(moneyStr);
                    updateTips3.setText(tipsStr);
                    updateValue3.setText(valueStr);
                    // Unlike rows 1 and 2, row 3 always gets these colors, whether or not isBonus
                    // is set.
                    accountUpdateTitle3.setTextColor(getResources().getColor(R.color.color_DD484D));
                    updateMoney3.setTextColor(getResources().getColor(R.color.color_82A6EC));
                    updateSeek3.setProgress((int) item.getUnlockProgress());
                    updateLayout3.setVisibility(VISIBLE);
                }
            }
        }
        // The deadlines are compared with System.currentTimeMillis, so they are epoch
        // milliseconds.
        long currentTimeMills = System.currentTimeMillis();
        // Before the final upgrade time, the button caption and stepState 1 keep the second button
        // on the web page, and the countdown targets that time.
        if (currentTimeMills < bandInfo.getData().getFinalUpgradeTime()) {
            timeTitle.setText(MainApplication.getAppString(R.string.home_account_step4_title));
            statusBtn2.setText(MainApplication.getAppString(R.string.home_account_step6_title));
            stepState = 1;
            // Milliseconds left. A final upgrade time of 1000000 with now at 400000 gives 600000.
            long time = bandInfo.getData().getFinalUpgradeTime()-currentTimeMills;
            Logger2.error(TextHelper.lookupPair("", "")+bandInfo.getData().getFinalUpgradeTime()+TextHelper.lookupPair("", "")+currentTimeMills+TextHelper.lookupPair("", "")+time);
            countTime2.startDayCountdown(time);

        }else {
            // Once the upgrade time has passed, stepState 2 makes the second button open the
            // chart, and the countdown targets the trade expiry instead.
            timeTitle.setText(MainApplication.getAppString(R.string.home_account_step5_title));
            statusBtn2.setText(MainApplication.getAppString(R.string.home_account_step7_title));
            stepState = 2;
            long time = bandInfo.getData().getTradeExpireTime()-currentTimeMills;
            Logger2.error(TextHelper.lookupPair("", "")+bandInfo.getData().getTradeExpireTime()+TextHelper.lookupPair("", "")+currentTimeMills+TextHelper.lookupPair("", "")+time);
            countTime2.startDayCountdown(time);
        }
        // The countdown view is shown on both branches.
        countTime2.setVisibility(VISIBLE);
    }

    /**
     * The listener is told the clicked view's id after the KYC action and after a deposit-dialog
     * click.
     */
    public void setBtnClick(DialogClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * Built on first use and reused on every later call.
     */
    public AdPopupDialog depositDialog = null;
    public final void showDepositDialog(int id) {
        // The listener is attached only when the dialog is created, so it keeps the id captured at
        // that first call.
        if (depositDialog == null) {
            depositDialog = new AdPopupDialog(((Activity) mContext));
            depositDialog.setCancelable(false);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setClickListener(new DialogClickListener() {
                @Override
                public void onItemClick(int which) {
                    // Account type 2 gets the KYC popup. Other types open the deposit page with an
                    // amount of 0.0.
                    if (GTConfig.instance().getAccountType() == 2) {
                        showKycPopup(TextHelper.lookupPair("", ""));
                    }else {
                        ActivityManager.showDeposit(mContext, 0.0);
                    }
                    if (clickListener != null) {
                        clickListener.onItemClick(id);
                    }
                }
            });
        }
        // An ad is loaded again before every show, including when the dialog is reused.
        depositDialog.loadAd();
        depositDialog.show();
    }

    /**
     * A new presenter is built on each call, so no switch state carries over between calls.
     */
    public final void showKycPopup(String content) {
        AccountSwitchPresenter presenter = new AccountSwitchPresenter((Activity) mContext);
        presenter.retryAccountSwitch(1, content);
    }

    public final void openChart() {
        // Chooses between two fixed product ids depending on whether the build targets staging.
        int id = BuildFlags.isStagingEnv() ? 12850 : 3552566;
        Order order = ProductManager.getInstance().findById(id);
        // The chart opens only for a known product whose configured number is non-zero. Otherwise
        // a toast appears, which needs mContext to be a BaseActivity.
        if (order != null && order.getNumber(TextHelper.lookupPair("", "")) != 0) {
            ActivityManager.showChartActivity((Activity) mContext, id, order.getNumber(TextHelper.lookupPair("", "")), 0, null);
        }else {
            ((BaseActivity)mContext).showToastPopWindow(MainApplication.getAppString(R.string.bulletin_quote_tips));
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any routing.
        if (ClickGuard.isFastClick()) {
            return;
        }

        int id = v.getId();
        // The main button acts by the last status. Status -1 has no case and does nothing.
        if (id == R.id.statu_btn_view) {
            switch (statusType) {
                // Status 0 opens registration with the code passed in through setAccountStatus.
                case 0:
                    ActivityManager.showRegister((Activity) getContext(), registerCode);
                    break;
                // Status 1 starts KYC as a popup for account type 2, or as an activity otherwise,
                // and then notifies the listener.
                case 1:
                    if (GTConfig.instance().getAccountType() == 2) {
                        showKycPopup(TextHelper.lookupPair("", ""));
                    }else {
                        ActivityManager.toKycActivity((Activity) mContext);
                    }
                    if (clickListener != null) {
                        clickListener.onItemClick(v.getId());
                    }
                    break;
                // Status 2 offers the deposit dialog once the user has traded, and the chart
                // before that.
                case 2:
                    if (GTConfig.instance().mHasTrade) {
                        showDepositDialog(v.getId());
                    }else {
                        openChart();
                    }
                    break;
                case 3:
                    openChart();
                    break;
            }
        }else if (id == R.id.statu_right_view || id == R.id.statu_right_view2) {
            // For statuses 0 and 1, both right-hand links open a web page whose URL comes from
            // ConfigCenter.
            if (statusType == 0 || statusType == 1) {
                Order order = new Order();
                String url = ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
                order.put(TextHelper.lookupPair("", ""), url);
                order.put(TextHelper.lookupPair("", ""), "");
                order.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                ActivityManager.showWebPageActivity((Activity) mContext, order);
            }else {
                // Statuses -1, 2 and 3 land here. Users who have traded get KYC or the deposit
                // page by account type, and the others go to the activity index.
                if (GTConfig.instance().mHasTrade) { // 存款
                    if (GTConfig.instance().getAccountType() == 2) {
                        showKycPopup(TextHelper.lookupPair("", ""));
                    }else {
                        ActivityManager.showDeposit(mContext, 0.0);
                    }
                }else {
                    ActivityManager.showActivityIndex((Activity) mContext);
                }
            }
        }else if (id == R.id.statu_btn_view2) {
            // The second button uses stepState: values 0 and 1 open the web page, and 2 or 3 open
            // the chart.
            if (stepState == 0 || stepState == 1) {
                Order order = new Order();
                String url = ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
                order.put(TextHelper.lookupPair("", ""), url);
                order.put(TextHelper.lookupPair("", ""), "");
                order.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                ActivityManager.showWebPageActivity((Activity) mContext, order);
            }else {
                openChart();
            }
        }
    }

}
