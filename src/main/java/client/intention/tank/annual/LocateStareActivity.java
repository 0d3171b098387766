/*
 * Screen where the user types text and submits it together with an id and an extra string read
 * from the launching intent. InputCleaner reports input events through a Handler, which refreshes
 * the submit button's look and the character counter. A click goes through a fast-click check and
 * the submitting flag before submitQuestion sends the text through AccountApi. showLoading and
 * hideLoading switch the progress view and button label and set or clear that flag. On success the
 * activity sets result 316 and finishes.
 */
package client.intention.tank.annual;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import fourth.transfer.cooking.WhileClinical;

import base.BaseActivity;

import hyh.ph.bn.R;

import app.core.MainApplication;

import love.sufficient.suffer.RecentlyPlantActivity;

import input.InputCleaner;

import click.ClickGuard;

import app.account2.AccountApi;

import account.ConfigCenter;
import account.ResultCallback;

import obletra.girdler.TermCrash;

import app.cache.TempObjectStore;

import app.util4.TextHelper;

public class LocateStareActivity extends BaseActivity {

    /**
     * Stays 0 when the intent carries no such extra, because 0 is the default passed to
     * getIntExtra.
     */
    public int questionId = 0;
    public String extraText = "";
    public WhileClinical inputText;
    public TextView commitButton;
    public View progressView;

    public AccountApi presenter;

    /**
     * Set by showLoading and cleared by hideLoading; while true, trySubmit drops clicks so only
     * one request runs at a time.
     */
    public boolean submitting = false;
    public TextView countText;

    @Override
    public int getLayoutView() {
        return R.layout.activity_community_question;
    }


    @Override
    public void onClick(View view) {
        // Only commitButton registers this activity as its listener here, so every click handled
        // here means a submit attempt.
        trySubmit();
    }


    @Override
    public void initLayoutView() {
        questionId = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
        // getStringExtra returns null when the extra is absent, which replaces the "" default of
        // the field.
        extraText = getIntent().getStringExtra(TextHelper.lookupPair("", ""));

        inputText = findViewById(R.id.input_text);
        countText = findViewById(R.id.num_text);
        commitButton = findViewById(R.id.commit_in_button);
        progressView = findViewById(R.id.commit_in_progress);
        commitButton.setOnClickListener(this);

        mTitleBar.setAppTitle(R.string.community_question_title);
        // Clearing the text right after setting the hint leaves the hint visible until the user
        // types.
        inputText.setHint(ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", "")));
        inputText.setText("");
    }


    @Override
    public void initViewData() {
        // Each message code from InputCleaner maps to one action: a refresh of submit state or
        // toggling the input's selected state; other codes are ignored.
        InputCleaner.bind(inputText, R.id.input_text_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302: {
                        updateInputState(LocateStareActivity.this);
                        break;
                    }
                    case 100303: {
                        inputText.setSelected(true);
                        break;
                    }
                    case 100304: {
                        inputText.setSelected(false);
                        break;
                    }
                }
            }
        });
        // Runs once with the empty text set in initLayoutView, so the button starts unclickable
        // with the inactive background.
        refreshSubmitState();

        // Created last; submitQuestion depends on it, so initViewData must have run before any
        // submit.
        presenter = new AccountApi(this);
    }


    public static void updateInputState(LocateStareActivity activity) {
        activity.refreshSubmitState();
    }


    /**
     * Non-empty text makes the button clickable and shows its length followed by a looked-up
     * suffix, so "abc" shows 3 plus that suffix; empty text disables the button and shows a fixed
     * looked-up string.
     */
    public final void refreshSubmitState() {
        String textStr = inputText.getText().toString();
        if (!TextUtils.isEmpty(textStr)) {
            commitButton.setClickable(true);
            commitButton.setBackgroundResource(R.drawable.common_big_btn_bg);

            int num = textStr.length();
            countText.setText(num + TextHelper.lookupPair("", ""));
        } else {
            commitButton.setClickable(false);
            commitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
            countText.setText(TextHelper.lookupPair("", ""));
        }
    }


    /**
     * Two guards run in order: rapid repeat taps are dropped first, then any tap while a request
     * is still pending.
     */
    public final void trySubmit() {
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (submitting) {
            return;
        }

        submitQuestion();
    }


    public final void submitQuestion() {
        // showLoading sets submitting before the asynchronous request starts, so taps made during
        // the request are ignored.
        showLoading();
        String textStr = inputText.getText().toString();
        presenter.submitRealNameAuth(mContext, questionId, extraText, textStr, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                showToastPopWindow(MainApplication.getAppString(R.string.community_question_suc));
                // Looks up a stored instance keyed by class simple name plus TermCrash.mainNum; a
                // null result skips the tab switch.
                RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(
                        RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum
                );
                if (activity != null) {
                    activity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
                // The success path finishes without calling hideLoading, so the submitting flag
                // stays set until the screen closes.
                LocateStareActivity.this.setResult(316);
                LocateStareActivity.this.finish();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // An empty message shows no toast; hideLoading then reenables submitting so the
                // user can retry.
                if (!"".equals(msg)) {
                    showToastPopWindow(msg);
                }
                hideLoading();
            }
        });
    }


    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        commitButton.setText("");
        submitting = true;
    }


    @Override
    public void hideLoading() {
        progressView.setVisibility(View.INVISIBLE);
        commitButton.setText(MainApplication.getAppString(R.string.btn_submit));
        submitting = false;
    }

}
