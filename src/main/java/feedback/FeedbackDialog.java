/*
 * Bottom-sheet feedback dialog offering two choices: a fixed first answer, or a second answer with
 * a reason picked from a list whose final entry stands for free text. The reasons come from a JSON
 * section of ConfigCenter, followed by one string-resource entry. The field selected and the list
 * adapter's selected position together decide the text passed to SubmitListener when submit is
 * tapped. setupList reads options, so setupContent must have filled it first.
 */
package feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import account.ConfigCenter;
import app.core.MainApplication;
import app.util4.TextHelper;
import banner.ActivityBannerAdapter;
import bottomsheet.BottomDialog;
import click.ClickGuard;
import adapter.BaseListAdapter;

public class FeedbackDialog extends BottomDialog implements View.OnClickListener {

    public ImageView closeButton;
    public TextView subText;

    public TextView finishText;
    public TextView cancelText;

    public LinearLayout radio1Layout;
    public ImageView radio1Icon;
    public LinearLayout radio2Layout;
    public ImageView radio2Icon;
    public EditText inputEdit;

    public RecyclerView feedbackList;
    public TextView submitButton;

    /**
     * Config entries in their JSON order, then the string-resource entry last; index size minus 1
     * marks the free-text choice.
     */
    public List<String> options;

    public int selected = 0; // 0 - first radio, 1 - second radio

    public Context context;
    public SubmitListener listener;
    public ActivityBannerAdapter adapter;

    /**
     * The context is kept for the list's layout manager and adapter.
     */
    public FeedbackDialog(Context context, SubmitListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void initLayout() {
        // Gives BottomDialog the layout resource it inflates.
        layoutRes = R.layout.dialog_deposit_feed_back;
    }

    @Override
    public void setupContent(View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        feedbackList = contentView.findViewById(R.id.rv_feedback);
        inputEdit = contentView.findViewById(R.id.et_input);
        submitButton = contentView.findViewById(R.id.tv_submit);
        subText = contentView.findViewById(R.id.tv_sub);

        radio1Icon = contentView.findViewById(R.id.iv_radio1);
        radio2Icon = contentView.findViewById(R.id.iv_radio2);

        radio1Layout = contentView.findViewById(R.id.ll_radio1);
        radio2Layout = contentView.findViewById(R.id.ll_radio2);

        finishText = contentView.findViewById(R.id.tv_finish);
        cancelText = contentView.findViewById(R.id.tv_cancel);

        // fromHtml renders markup contained in the string resource.
        subText.setText(Html.fromHtml(MainApplication.getAppString(R.string.deposit_feedback_sub)));

        // options
        options = new ArrayList<>();
        // If the config section is missing, optJSONObject returns null and the next call throws;
        // the catch then leaves the finish and cancel texts from the layout and options empty
        // until the fixed entry is added.
        try {
            JSONObject config = ConfigCenter.getInstance().config.optJSONObject(TextHelper.lookupPair("", ""));
            finishText.setText(config.optString(TextHelper.lookupPair("", "")));
            cancelText.setText(config.optString(TextHelper.lookupPair("", "")));

            JSONArray j = config.optJSONArray(TextHelper.lookupPair("", ""));
            if (j != null) {
                for (int i = 0; i < j.length(); i++) {
                    options.add(j.optString(i));
                }
            }
        }
        catch (Exception ignored) {

        }
        // Added after all config entries, so it is the last option, which submit and the edit
        // handlers identify by options.size() - 1.
        options.add(MainApplication.getAppString(R.string.deposit_feedback_dec_5));

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        radio1Layout.setOnClickListener(this);
        radio2Layout.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        // The handler ignores hasFocus, so both gaining and losing focus pick the second radio and
        // the free-text option.
        inputEdit.setOnFocusChangeListener(this::onEditFocusChanged);
    }

    public final void setupList() {
        // Builds a vertical list whose adapter shares the options list, with item taps routed to
        // onItemClicked.
        feedbackList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new ActivityBannerAdapter(context, options);
        feedbackList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
    }

    public final void updateRadioState() {
        // 0 highlights the first radio; any other value highlights the second.
        if (selected == 0) {
            radio1Icon.setImageResource(R.mipmap.a_icon_selected);
            radio2Icon.setImageResource(R.mipmap.a_icon_unselected);
        }
        else {
            radio1Icon.setImageResource(R.mipmap.a_icon_unselected);
            radio2Icon.setImageResource(R.mipmap.a_icon_selected);
        }
    }

    /**
     *  click
     */
    @Override
    public void onClick(View v) {
        // Rapid repeated clicks, as judged by ClickGuard, are ignored.
        if (ClickGuard.isFastClick()) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
        else if (id == R.id.tv_submit) {
            // With the second radio, the last list position sends the typed text; any other
            // position sends the second-radio string, a separator and that option. For example,
            // with options A, B and the fixed entry, position 1 sends the string plus B, and
            // position 2 sends the edit text. The dialog is not dismissed here.
            if (selected == 0) {
                listener.submit(MainApplication.getAppString(R.string.deposit_feedback_radio_1));
            }
            else {
                if (adapter.getSelectedPosition() == options.size() - 1) {
                    listener.submit(inputEdit.getText().toString());
                }
                else {
                    listener.submit(MainApplication.getAppString(R.string.deposit_feedback_radio_2)
                            + TextHelper.lookupPair("", "") + options.get(adapter.getSelectedPosition()));
                }
            }
        }
        else if (id == R.id.et_input) {
            selected = 1;
            updateRadioState();
            adapter.setSelectedPosition(options.size() - 1);
        }
        else if (id == R.id.ll_radio1) {
            selected = 0;
            updateRadioState();
            // -1 clears the list selection, since the first choice needs no reason.
            adapter.setSelectedPosition(-1);

        }
        else if (id == R.id.ll_radio2) {
            selected = 1;
            updateRadioState();
            // Choosing the second radio preselects the first option.
            adapter.setSelectedPosition(0);
        }
    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        selected = 1;
        updateRadioState();
        adapter.setSelectedPosition(options.size() - 1);
    }

    /**
     * Only switches to the second radio; the tapped position is not stored here, so submit reads
     * it from adapter.getSelectedPosition().
     */
    private void onItemClicked(BaseListAdapter adapter, View v, int position) {
        selected = 1;
        updateRadioState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back press and outside touches close the dialog. The list is then built and the icons
        // drawn for the initial selected value of 0.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setupList();
        updateRadioState();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     *  callback
     */
    public interface SubmitListener {

        /**
         * Receives the composed feedback text from the submit button.
         */
        void submit(String content);
    }
}
