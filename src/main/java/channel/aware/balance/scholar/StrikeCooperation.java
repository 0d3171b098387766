/*
 * Runs a form that collects a name, a code and an optional email address, checks them and sends
 * them to the account API. Each input is connected to InputCleaner with a Handler, whose messages
 * re-evaluate the submit button, mark the field's layout as selected or not, and drive the email
 * suggestion list. Typing in the email field splits the text into a prefix and a suffix, and
 * EmailSuffixAdapter filters suggestions from them; choosing a suggestion writes it back into the
 * field. submit runs the checks in order, then doSubmit posts the values. On success the fragment
 * either moves on or shows a result panel inflated from a ViewStub.
 */
package channel.aware.balance.scholar;

import all.frequency.clinic.conviction.CarryCollection;

import account.ConfigCenter;
import account.LoginListener;
import account.ResultCallback;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.account.PitchLoader;
import app.account2.AccountApi;
import app.bus.EventBus;
import app.core.MainApplication;
import app.network.NetworkUtils;
import app.quote.AppLifecycleDispatcher;
import app.settings.SettingsPresenter;
import app.util4.TextHelper;

import base.BaseActivity;

import click.ClickGuard;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.google.gson.Gson;

import depth.certainly.alone.recently.ReplyPeak;
import depth.certainly.far.candidate.UserInfoLayoutUpdateResponse;

import fourth.transfer.cooking.WhileClinical;

import base.BaseFragment;

import helper.ClipboardHelper;

import hyh.ph.bn.R;

import input.InputCleaner;

import transform.CodeTransformationMethod;

import ui.email.EmailSuffixAdapter;

import vip.VipDialog;

public class StrikeCooperation extends BaseFragment {
    public String text = "";
    public TextView signInButton;
    public ProgressBar progressBar;
    public WhileClinical nameEditText;
    public WhileClinical emailEditText;
    public WhileClinical codeEditText;

    public View codeLayout;
    public View nameLayout;
    public View emailLayout;
    public CarryCollection userInfoLayout;
    public View resultLayout;

    public LoginListener callback;

    public ReplyPeak emailListView;
    public EmailSuffixAdapter<String> emailAdapter;

    public AccountApi api;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_edit;
    }

    @Override
    public void initData() {
        api = new AccountApi(getActivity());
    }

    @Override
    public void loadData() {

    }

    /**
     * Runs later from a delayed post, so it checks the layout for null before scrolling it to y =
     * 500.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != userInfoLayout) {
                userInfoLayout.scrollTo(0, 500);
            }
        }
    };

    @Override
    public void refreshData() {
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void findViews() {
        signInButton = rootView.findViewById(R.id.sign_in_button);
        progressBar = rootView.findViewById(R.id.sign_in_progress);

        codeEditText = rootView.findViewById(R.id.codeEditText);
        codeEditText.setTransformationMethod(new CodeTransformationMethod());

        nameEditText = rootView.findViewById(R.id.login_name);
        emailEditText = rootView.findViewById(R.id.login_email);

        codeLayout = rootView.findViewById(R.id.code_layout);
        nameLayout = rootView.findViewById(R.id.login_name_layout);
        emailLayout = rootView.findViewById(R.id.login_email_layout);
        emailListView = rootView.findViewById(R.id.list_view);
        userInfoLayout = rootView.findViewById(R.id.userinfo_layout);

        // The suggestion list starts hidden and is shown only by filterEmailSuggestions when at
        // least one suggestion matches.
        emailListView.setVisibility(View.GONE);

        emailEditText.setTextFilter();
        codeEditText.setTextFilter();

        signInButton.setOnClickListener(this::submit);

        // A tap on either background area closes the suggestion list.
        rootView.findViewById(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmailList();
            }
        });
        rootView.findViewById(R.id.click_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmailList();
            }
        });

        // The email list must be set up here so emailAdapter exists before any email handler calls
        // filterEmailSuggestions.
        initEmailList();
        signInButton.setText(MainApplication.getAppString(R.string.btn_submit));
    }

    @Override
    public void initViews() {
        // Each handler reacts to three message codes: one re-evaluates the submit button, one
        // selects the field's layout and one deselects it. Any other code is ignored.
        InputCleaner.attach(codeEditText, R.id.code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 100302:
                        updateSubmitState();
                        break;

                    case 100303:
                        codeLayout.setSelected(true);
                        break;

                    case 100304:
                        codeLayout.setSelected(false);
                        break;

                    default:
                        break;
                }
            }
        });

        InputCleaner.attach(nameEditText, R.id.login_name_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 100302:
                        updateSubmitState();
                        break;

                    case 100303:
                        nameLayout.setSelected(true);
                        isEmailValid();
                        break;

                    case 100304:
                        nameLayout.setSelected(false);
                        break;

                    default:
                        break;
                }
            }
        });

        InputCleaner.attach(emailEditText, R.id.login_email_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 100302:
                        updateSubmitState();
                        // While the email text changes, the suggestions are filtered again, as
                        // well as the button state being updated.
                        filterEmailSuggestions();

                        break;

                    case 100303:
                        emailLayout.setSelected(true);
                        filterEmailSuggestions();
                        isIdValid();
                        break;

                    case 100304:
                        emailLayout.setSelected(false);
                        // Deselecting the email field hides the suggestions and clears the
                        // adapter's filtering flag.
                        hideEmailList();
                        break;

                    default:
                        break;
                }
            }
        });

        // Sets the button's starting state, because no handler message has arrived yet.
        updateSubmitState();

    }

    /**
     * Besides hiding the list, this resets filtering to false, so later typing can show
     * suggestions again.
     */
    public final void hideEmailList() {
        if (null != emailListView && null != emailAdapter) {
            emailListView.setVisibility(View.GONE);
            emailAdapter.filtering = false;
        }
    }

    /**
     * Only name and code are required; the email can be empty. The button becomes clickable with
     * the normal background only when both required fields are non-empty.
     */
    public final void updateSubmitState() {
        String name = nameEditText.getText().toString();
        String code = codeEditText.getText().toString();

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    /**
     * Checks in a fixed order, and each failed check shows its own toast and stops: the code's ID
     * format, then the email, then ClipboardHelper.isAdult on the code.
     */
    private void submit(View view) {

        if (!isIdValid()) {
            return;
        }

        if (!isEmailValid()) {
            return;
        }

        boolean validCode = ClipboardHelper.isAdult(codeEditText.getText().toString().trim());
        if (!validCode) {
            showToast(MainApplication.getAppString(R.string.adult));
            return;
        }

        doSubmit();
    }

    public final boolean isIdValid() {
        // The check runs on the trimmed text of the code field, not on the name field.
        boolean validId = ClipboardHelper.isValidId(codeEditText.getText().toString().trim());
        if (!validId) {
            showToast(MainApplication.getAppString(R.string.id_veri));
            return false;
        }

        return true;
    }

    public final boolean isEmailValid() {
        String email = emailEditText.getText().toString().trim();
        // An empty email passes; a toast is shown only for non-empty text that fails
        // ClipboardHelper.isValidEmail.
        if (email.length() > 0 && !ClipboardHelper.isValidEmail(email)) {
            showToast(MainApplication.getAppString(R.string.email_veri));
            return false;
        }

        return true;
    }

    public final void doSubmit() {
        String name = nameEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();

        // Stops with a toast when there is no network, and quietly ignores clicks that ClickGuard
        // counts as too fast. Both checks run before the keyboard is hidden and the spinner is
        // shown.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showToast(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }

        if (ClickGuard.isFastClick()) {
            return;
        }

        ((BaseActivity) this.activity).hideKeyboard(signInButton.getWindowToken());
        showLoading();

        api.postThreeParams(name, code, email, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                UserInfoLayoutUpdateResponse resEntity = null;
                // The spinner is hidden before parsing starts, so it is cleared even when the
                // catch below swallows a parsing error.
                hideLoading();

                try {
                    resEntity = new Gson().fromJson(result.toString(), UserInfoLayoutUpdateResponse.class);
                    boolean success = resEntity.getData().isSuccess();
                    // A false success flag shows the result panel in place of the form. A true
                    // flag either opens the main tab with AccountApi.pending set, or posts a bus
                    // event and closes the activity, depending on the config flag.
                    if (!success) {
                        showUserInfoResult();
                    } else {
                        if (ConfigCenter.getInstance().isConfigFlag3()) {
                            AccountApi.pending = true;
                            ActivityManager.showMainTabTop(getActivity(), TextHelper.lookupPair("", ""), 208);
                        } else {
                            EventBus.getInstance().post(TextHelper.lookupPair("", ""), "");
                            getActivity().finish();
                        }
                        AppLifecycleDispatcher.getInstance().dispatchStop();

                    }

                    // These resets and the new PitchLoader run after either branch, but are
                    // skipped when an earlier statement in the try throws.
                    GTConfig.instance().isLoadingAccountStatu = false;
                    new VipDialog(getActivity()).refresh(true);
                    PitchLoader.pitchReady = false;
                    PitchLoader detailLoader = new PitchLoader(getActivity(), GTConfig.instance().mCurRealName);
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                // The server's message is shown as it is, and the form stays filled in so the user
                // can retry.
                showToast(errorMsg);
            }
        });
    }

    /**
     * Shows the progress bar and blanks the button label; hideLoading restores the label from the
     * string resource.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }

    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        signInButton.setText(MainApplication.getAppString(R.string.btn_submit));
    }

    public final void initEmailList() {
        ((BaseActivity) this.activity).setDealTouchEvent(false);
        // 选择列表
        emailAdapter = new EmailSuffixAdapter<String>(getActivity(), R.layout.list_item_email_item);
        emailListView.setAdapter(emailAdapter);
        // filtering is set to true before setText, so filterEmailSuggestions returns early and
        // keeps the list hidden after a pick. The cursor is then moved to the end of the trimmed
        // text.
        emailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                if (null != emailAdapter) {
                    emailAdapter.filtering = true;
                    emailEditText.setText(emailAdapter.prefix + emailAdapter.getItem(i));
                    emailEditText.setSelection(emailEditText.getText().toString().trim().length());
                }
            }
        });
        emailListView.setListViewHeightBasedOnChildren();
    }

    /**
     * Hides the list and returns when the field is empty or a suggestion has just been chosen.
     */
    public final void filterEmailSuggestions() {
        String email = emailEditText.getText().toString().trim();

        String prefix, suffix;     // 前缀、后缀
        if (TextUtils.isEmpty(email) || emailAdapter.filtering) {
            hideEmailList();
            return;
        }

        suffix = "";
        prefix = email;

        // When the text contains the separator, prefix becomes everything before its first
        // occurrence and suffix everything after it, skipping one character. Without the
        // separator, the whole text is the prefix and the suffix is empty.
        if (email.contains(TextHelper.lookupPair("", ""))) {
            suffix = email.substring(email.indexOf(TextHelper.lookupPair("", "")) + 1);
            prefix = email.substring(0, email.indexOf(TextHelper.lookupPair("", "")));
        }
        if (null == emailListView || null == emailAdapter) {
            return;
        }

        int count = emailAdapter.filterSuffixes(prefix, suffix);
        if (count > 0) {
            emailListView.setVisibility(View.VISIBLE);
            // When matches exist, the list is shown and the scroll runs 200 ms later, after the
            // list has become visible.
            emailEditText.postDelayed(scrollRunnable, 200);

        } else {
            emailListView.setVisibility(View.GONE);
        }
    }

    public final void showUserInfoResult() {
        TextView backBtn, titleView;
        // Inflates the stub into the result panel, then hides the form layout and the second tap
        // area.
        resultLayout = ((ViewStub) rootView.findViewById(R.id.user_info_result_layout)).inflate();
        backBtn = resultLayout.findViewById(R.id.back_button);
        titleView = resultLayout.findViewById(R.id.custom_click);

        // Underlines the clickable text, which starts the settings permission check on tap.
        titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != activity) {
                    activity.finish();
                }
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsPresenter presenter = new SettingsPresenter();
                presenter.checkPermissionsOnStart(getActivity());
            }
        });

        userInfoLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.click_layout2).setVisibility(View.GONE);
    }

    public void setCallback(LoginListener callback) {
        this.callback = callback;
    }

    /**
     * Selecting page index 0 shows the result panel; any other index does nothing.
     */
    public void onPageSelected(int i) {
        if (0 == i) {
            showUserInfoResult();
        }
    }
}
