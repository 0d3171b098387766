/*
 * Shows a rule text in a dialog built on BaseActionDialog, either as HTML in a WebView or as
 * parsed HTML in a TextView. initContent picks the layout. onContentInflated looks up the layout's
 * views, hides the base dialog's button bar and close area, and decides the display mode from the
 * content.
 */
package qg;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog2.BaseActionDialog;
import hyh.ph.bn.R;
import app.log2.Logger2;
import app.util4.TextHelper;

public class RuleDialog extends BaseActionDialog {

    public TextView titleView11, contentView;

    public ImageView closeButton2;
    public WebView ruleWebView;
    public TextView confirmButton;
    public String title;
    public String content;

    public RuleDialog(Context context, String title,String content2) {
        super(context);
        this.title = title;
        this.content = content2;
        Logger2.error(TextHelper.lookupPair("",""
        ) + content2);
    }

    @Override
    public void onContentInflated(View contentView) {

        // buttonBar and closeLayout belong to the base dialog, so hiding them leaves this layout's
        // own close icon and confirm button as the controls.
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        closeButton2 = contentView.findViewById(R.id.iv_close);
        titleView11 = contentView.findViewById(R.id.tv_title);
        ruleWebView = contentView.findViewById(R.id.webview);

        this.confirmButton = contentView.findViewById(R.id.tv_dialog_btn1);
        this.contentView = contentView.findViewById(R.id.tv_content);
        closeButton2.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // An empty or null title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView11.setText(this.title);
        }
        // Cancelable both by the back key and by a touch outside the dialog.
        RuleDialog.this.setCancelable(true);
        RuleDialog.this.setCanceledOnTouchOutside(true);

        ruleWebView.setNestedScrollingEnabled(false);
        ruleWebView.getSettings().setJavaScriptEnabled(true);
        ruleWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        ruleWebView.getSettings().setDomStorageEnabled(true);      // 开启 DOM storage API 功能
        ruleWebView.getSettings().setUseWideViewPort(true);
        ruleWebView.getSettings().setLoadWithOverviewMode(true);
        ruleWebView.getSettings().setGeolocationEnabled(true);     // 开启 Geolocation（地理定位）功能
        ruleWebView.getSettings().setBuiltInZoomControls(false);
        ruleWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        ruleWebView.setHorizontalScrollBarEnabled(false);
        ruleWebView.setVerticalScrollbarOverlay(true);
        ruleWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        ruleWebView.getSettings().setDefaultTextEncodingName(TextHelper.lookupPair("",""
        ));
        //设置默认加载模式
        ruleWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        ruleWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // content must be non-null here, as contains is called on it. When it holds the marker
        // string the whole text goes to the WebView and the TextView is hidden. Otherwise the
        // TextView shows it through Html.fromHtml and the WebView is hidden.
        if (content.contains(TextHelper.lookupPair("",""
        ))) {
            ruleWebView.loadData(content, TextHelper.lookupPair("",""
            ), TextHelper.
                    lookupPair("",""
                    ));
            ruleWebView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
        } else {
            this.contentView.setText(Html.fromHtml(content));
            ruleWebView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The confirm button and the close icon both just dismiss, and other views are ignored.
        if (v.getId() == R.id.tv_dialog_btn1) {
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void initContent() {
        // Sets the layout resource whose views onContentInflated looks up by id.
        contentLayoutRes = R.layout.dialog_depo_rule;
    }
}
