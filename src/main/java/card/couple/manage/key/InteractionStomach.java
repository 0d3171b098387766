/*
 * A compound header view that inflates its own layout and shows an order's price, profit, profit
 * rate and volume values. Every constructor calls initViews, so the public view fields are set
 * before setTextTitle, bind or bindWithStatus can use them. bind fills the values from an Order,
 * falling back to a "not set" string. bindWithStatus can also put a status text in place of the
 * price and switch the titles to match. All field keys and placeholder texts come from
 * TextHelper.lookupPair rather than literals.
 */
package card.couple.manage.key;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.MainApplication;

import app.util4.TextHelper;

import com.base.common.GTConfig;

import model.Order;

import hyh.ph.bn.R;

import format.MoneyFormatter;

import app.theme.ThemeColors;

public class InteractionStomach extends LinearLayout {
    /**
     * All of these are assigned once in initViews and are public so callers can restyle or read
     * them directly.
     */
    public TextView   priceTitle,volumeTitle,latestPriceTxt,totalProfitTxt,profitTitle, totalProfitRateTxt, totalVolumeTxt;
    /**
     * bind always sets this to GONE, even for a null order; bindWithStatus never changes its
     * visibility.
     */
    public View       thirdLayout;

    public InteractionStomach(Context context) {
        super(context);
        this.initViews(context);
    }

    public InteractionStomach(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public InteractionStomach(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /**
     * With attachToRoot true, inflate adds the layout's children to this LinearLayout and returns
     * this view, so each findViewById below searches this header's own subtree.
     */
    public final void initViews(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_onekey_header, this, true);

        priceTitle           = v.findViewById(R.id.priceTitle);
        volumeTitle          = v.findViewById(R.id.volumeTitle);
        latestPriceTxt       = v.findViewById(R.id.latestPriceTxt);
        totalProfitTxt       = v.findViewById(R.id.totalProfitTxt);
        profitTitle       = v.findViewById(R.id.profit_title);
        totalProfitRateTxt   = v.findViewById(R.id.totalProfitRateTxt);
        totalVolumeTxt       = v.findViewById(R.id.totalVolumeTxt);
        thirdLayout          = v.findViewById(R.id.layout3);

        // set number font
        if (GTConfig.instance().typefaceBold != null) {
            latestPriceTxt.setTypeface(GTConfig.instance().typefaceBold);
            totalProfitTxt.setTypeface(GTConfig.instance().typefaceBold);
            totalProfitRateTxt.setTypeface(GTConfig.instance().typefaceBold);
            totalVolumeTxt.setTypeface(GTConfig.instance().typefaceBold);
        }
    }


    /**
     * This overload leaves profitTitle untouched; use the three-argument form to change it as
     * well.
     */
    public void setTextTitle(String priceTitle, String volumeTitle) {
        this.priceTitle.setText(priceTitle);
        this.volumeTitle.setText(volumeTitle);
    }

    public void setTextTitle(String priceTitle, String profitLossTitle, String volumeTitle) {
        this.priceTitle.setText(priceTitle);
        this.profitTitle.setText(profitLossTitle);
        this.volumeTitle.setText(volumeTitle);
    }


    /**
     * A null order blanks the four value fields with a looked-up text and returns early. Otherwise
     * price and profit show the order's string only if it is non-null, non-empty and differs from
     * a looked-up placeholder, else the "not set" resource. The profit-rate field keeps whatever
     * text it already had.
     */
    public void bind(Order groupbean) {

        thirdLayout.setVisibility(View.GONE);
        if (groupbean == null) {
            latestPriceTxt.setText(TextHelper.lookupPair("",""));
            totalProfitTxt.setText(TextHelper.lookupPair("",""));
            totalProfitRateTxt.setText(TextHelper.lookupPair("",""));
            totalVolumeTxt.setText(TextHelper.lookupPair("",""));
            return;
        }
        // The && chain short-circuits, so the null check runs before length() and equals() are
        // called on the same key's value.
        if (groupbean.getString(TextHelper.lookupPair("",""))!=null&&groupbean.getString(TextHelper.lookupPair("","")).length()>0&&
                !groupbean.getString(TextHelper.lookupPair("","")).equals(TextHelper.lookupPair("",""))) {
            latestPriceTxt.setText(groupbean.getString(TextHelper.lookupPair("","")));
        } else {
            latestPriceTxt.setText(MainApplication.getAppString(R.string.order_result_title_not_set));
        }

        if (groupbean.getString(TextHelper.lookupPair("",""))!=null&&groupbean.getString(TextHelper.lookupPair("","")).length()>0&&
                !groupbean.getString(TextHelper.lookupPair("","")).equals(TextHelper.lookupPair("",""))) {
            totalProfitTxt.setText(groupbean.getString(TextHelper.lookupPair("","")));
        } else {
            totalProfitTxt.setText(MainApplication.getAppString(R.string.order_result_title_not_set));
        }
        // Volume has no placeholder fallback; it shows the order's string as returned.
        totalVolumeTxt.setText(groupbean.getString(TextHelper.lookupPair("","")));
    }

    /**
     * Three cases: clear everything, show status in the price slot, or show the order's price with
     * the standard titles. The last two share the profit, colour, rate and volume updates that
     * follow.
     */
    public void bindWithStatus(Order groupbean, String status) {


        // && binds tighter than ||, so this reads groupbean == null || (status != null &&
        // status.equals(...)); a null status with a non-null order never clears the fields.
        if (groupbean == null || status != null && status.equals(TextHelper.lookupPair("",""))) {
            latestPriceTxt.setText(TextHelper.lookupPair("",""));
            totalProfitTxt.setText(TextHelper.lookupPair("",""));
            totalProfitRateTxt.setText(TextHelper.lookupPair("",""));
            totalVolumeTxt.setText(TextHelper.lookupPair("",""));
        } else {
            if (status != null && !status.isEmpty()) {
                latestPriceTxt.setText(status);
                // A non-empty status replaces the price text and switches the profit title to its
                // fixed variant. The volume title is left as is.
                profitTitle.setText(MainApplication.getAppString(R.string.order_profit_loss_fix));
            } else {
                profitTitle.setText(MainApplication.getAppString(R.string.order_profit_loss));
                volumeTitle.setText(MainApplication.getAppString(R.string.order_detail_title_lots));
                // An int flag from the order selects which string is shown as the price.
                if (groupbean.getInt(TextHelper.lookupPair("",""))==1) {
                    latestPriceTxt.setText(groupbean.getString(TextHelper.lookupPair("","")));
                } else {
                    latestPriceTxt.setText(groupbean.getString(TextHelper.lookupPair("","")));
                }

            }
            // The profit text is built by MoneyFormatter from a string amount and an int, both
            // read from the order.
            totalProfitTxt.setText(MoneyFormatter.format(groupbean.getString(TextHelper.lookupPair("","")),groupbean.getInt(TextHelper.lookupPair("",""))));
            // The profit text colour is set by ThemeColors from an int the order supplies.
            ThemeColors.getInstance().setTrendTextColor(totalProfitTxt, groupbean.getInt(TextHelper.lookupPair("","")));


            // Java string concatenation turns a null value into the text "null", which would then
            // be followed by the looked-up suffix.
            totalProfitRateTxt.setText(groupbean.getString(TextHelper.lookupPair("","")) + TextHelper.lookupPair("",""));

            totalVolumeTxt.setText(groupbean.getString(TextHelper.lookupPair("","")));

        }
    }
}
