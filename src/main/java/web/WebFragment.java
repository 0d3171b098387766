/*
 * newInstance packs the url and tag into an Order and stores it as a parcelable argument, with
 * keys from TextHelper.lookupPair; setPath later swaps the page type and reloads.
 */
package web;

import android.os.Bundle;

import app.util4.TextHelper;
import app.web.WebViewFragment;
import model.Order;

/**
 * 主页底部标签里的网页，同 {@link WebViewFragment}
 */
public class WebFragment extends WebViewFragment {

    public static WebFragment newInstance(String url, String tag) {
        Order args = new Order();
        args.put(TextHelper.lookupPair("", ""), url);
        args.put(TextHelper.lookupPair("", ""), tag);
        Bundle bundle = new Bundle();
        bundle.putParcelable(TextHelper.lookupPair("", ""), args);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 换到标签 tag 对应的页面并重新加载 */
    public void setPath(String tag) {
        // pageType must be set before refreshPage so the reload uses the new tag.
        pageType = tag;
        refreshPage();
    }
}
