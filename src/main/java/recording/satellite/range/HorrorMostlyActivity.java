/*
 * Opens a web page by address. initViewData copies a string extra from the launching intent into
 * an Order and puts that Order as a Parcelable in the arguments Bundle. It then shows a new
 * WebViewFragment kept in the inherited webFragment field.
 */
package recording.satellite.range;

import android.os.Bundle;

import app.util4.TextHelper;
import app.web.WebViewFragment;
import knife.charity.entry.TinySucceedActivity;
import model.Order;

/**
 * 按地址打开的网页，同 {@link TinySucceedActivity}
 */
public class HorrorMostlyActivity extends TinySucceedActivity {

    @Override
    public void initViewData() {
        Order defines = new Order();
        defines.putString(TextHelper.lookupPair("", ""), getIntent().getStringExtra(TextHelper.lookupPair("", "")));
        Bundle args = new Bundle();
        args.putParcelable(TextHelper.lookupPair("", ""), defines);
        webFragment = new WebViewFragment();
        webFragment.setArguments(args);
        showFragment(webFragment);
    }
}
