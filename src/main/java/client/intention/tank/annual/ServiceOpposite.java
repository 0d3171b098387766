/*
 * Custom RelativeLayout that shows index data for a product: header texts, one row per data entry
 * and a chart. setProduct hides the view unless the product type is 6. Otherwise it shows an
 * animation placeholder and, when the product is found, fetches data through AccountService. On
 * success the callback clears and refills indexData, then calls bindIndexData, which hides the
 * view if fewer than seven entries arrived and otherwise builds the rows and hands the list to the
 * chart. Tapping titleView1 opens a tip dialog that is built once and then reused.
 */
package client.intention.tank.annual;

import all.ought.split.couple.DropControversial;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.service.AccountService;

import orders.OrderList;

import client.shoot.where.introduce.MannerStrengthen;

import com.libs.base.AppActivities;

import app.data.ProductManager;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import app.core.MainApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import json.JsonUtils;

import app.dialog5.ConfirmNoteDialog;

import account.ResultCallback;

import chart6.ChartSettings;

import app.util4.TextHelper;

public class ServiceOpposite extends RelativeLayout {
    /**
     * Cast from the constructor context, so this view must be created with an Activity context or
     * initViews throws ClassCastException.
     */
    public Activity activity;
    public Order product;
    public int productId;
    public int productType;

    public View contentLayout;
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleType1;
    public TextView titleType2;
    public TextView titleView3;
    public TextView titleView4;
    public TextView titleView5;
    public TextView titleTips1;
    public TextView titleTips2;
    public TextView titleTips3;
    public TextView titleTips4;
    public TextView titleView6;
    public TextView titleView7;
    public TextView titleView8;
    public DropControversial animView;
    public View indexLine;
    public LinearLayout dataLayout;
    public MannerStrengthen indexView;

    /**
     * Created in initViews and reused; each successful fetch clears it and parses new entries into
     * it.
     */
    public OrderList indexData;
    public String indexText = "";

    public AccountService indexLoader;

    /**
     * All three constructors funnel into initViews, so the views exist whether the view is built
     * in code or inflated from XML.
     */
    public ServiceOpposite(Context context) {
        super(context);
        initViews(context, null);
    }

    public ServiceOpposite(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ServiceOpposite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.chart_view_index, this, true);
        activity = (Activity) context;

        contentLayout = view.findViewById(R.id.content_layout);

        titleView1 = view.findViewById(R.id.title_view1);
        titleView2 = view.findViewById(R.id.title_view2);
        titleType1 = view.findViewById(R.id.title_type1);
        titleType2 = view.findViewById(R.id.title_type2);
        titleView3 = view.findViewById(R.id.title_view3);
        titleView4 = view.findViewById(R.id.title_view4);
        titleView5 = view.findViewById(R.id.title_view5);

        titleTips1 = view.findViewById(R.id.title_tips1);
        titleTips2 = view.findViewById(R.id.title_tips2);
        titleTips3 = view.findViewById(R.id.title_tips3);
        titleTips4 = view.findViewById(R.id.title_tips4);
        titleView6 = view.findViewById(R.id.title_view6);
        titleView7 = view.findViewById(R.id.title_view7);
        titleView8 = view.findViewById(R.id.title_view8);

        indexLine = view.findViewById(R.id.index_line_layout);
        animView = view.findViewById(R.id.anim_view);
        dataLayout = view.findViewById(R.id.data_layout);
        indexView = view.findViewById(R.id.view_index);

        titleView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });

        // The initial colors follow ChartSettings.initialized, which is used as the dark-theme
        // flag.
        applyTheme(ChartSettings.initialized);

        indexLoader = new AccountService();
        indexData = new OrderList();
    }

    /**
     * True selects the night colors and the dark animation image, false the light ones; titleView7
     * and titleView8 get color_c in both branches.
     */
    public void applyTheme(boolean isDarkTheme) {
        if (isDarkTheme) {
            titleView1.setTextColor(getResources().getColor(R.color.color_e));
            titleView2.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            titleType1.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            titleType2.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            titleView3.setTextColor(getResources().getColor(R.color.color_e));
            titleView4.setTextColor(getResources().getColor(R.color.color_night_657081));

            titleView5.setTextColor(getResources().getColor(R.color.color_e));
            titleTips1.setTextColor(getResources().getColor(R.color.color_e));
            titleTips2.setTextColor(getResources().getColor(R.color.color_e));
            titleTips3.setTextColor(getResources().getColor(R.color.color_e));
            titleTips4.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            titleView6.setTextColor(getResources().getColor(R.color.color_e));
            titleView7.setTextColor(getResources().getColor(R.color.color_c));
            titleView8.setTextColor(getResources().getColor(R.color.color_c));

            animView.setImageSrc(R.mipmap.icon_anim_chart_data_3_dark);
        } else {
            titleView1.setTextColor(getResources().getColor(R.color.color_b));
            titleView2.setTextColor(getResources().getColor(R.color.color_b));
            titleType1.setTextColor(getResources().getColor(R.color.color_b));
            titleType2.setTextColor(getResources().getColor(R.color.color_b));
            titleView3.setTextColor(getResources().getColor(R.color.color_b));
            titleView4.setTextColor(getResources().getColor(R.color.color_979DA8));

            titleView5.setTextColor(getResources().getColor(R.color.color_b));
            titleTips1.setTextColor(getResources().getColor(R.color.color_979DA8));
            titleTips2.setTextColor(getResources().getColor(R.color.color_979DA8));
            titleTips3.setTextColor(getResources().getColor(R.color.color_979DA8));
            titleTips4.setTextColor(getResources().getColor(R.color.color_b));
            titleView6.setTextColor(getResources().getColor(R.color.color_b));
            titleView7.setTextColor(getResources().getColor(R.color.color_c));
            titleView8.setTextColor(getResources().getColor(R.color.color_c));

            animView.setImageSrc(R.mipmap.icon_anim_chart_data_3);
        }
    }


    /**
     * For example, eight entries give headers taken from entry 0, eight inflated rows, a visible
     * index line and the chart fed with all eight entries.
     */
    public final void bindIndexData() {
        if (indexData != null) {
            // Fewer than seven entries: hide the whole view
            if (indexData.size() < 7) {
                // The animation is hidden together with the view, so the placeholder does not come
                // back if the view is shown again later.
                animView.setVisibility(View.GONE);
                setVisibility(View.GONE);
            } else {
                // Header texts come only from the first entry; a null first entry leaves the
                // headers as they were but rows are still built.
                Order indexProduct = indexData.get(0);
                if (indexProduct != null) {
                    String title2 = indexProduct.getString(TextHelper.lookupPair("", ""));
                    title2 = MainApplication.getAppString(R.string.chart_data_index_cur, title2);
                    titleView2.setText(title2);

                    String title3 = indexProduct.getString(TextHelper.lookupPair("", ""));
                    titleView5.setText(title3);
                    String title5 = indexProduct.getString(TextHelper.lookupPair("", ""));
                    titleView3.setText(title5);
                }

                // Clearing first keeps repeated binds after later fetches from stacking duplicate
                // rows.
                dataLayout.removeAllViews();

                int size = indexData.size();
                for (int i = 0; i < size; i++) {
                    Order indexItem = indexData.get(i);

                    // Inflated with attachToRoot false and added below, so each row gets layout
                    // params from dataLayout and is attached only once.
                    View v = LayoutInflater.from(activity).inflate(R.layout.item_chart_data_index, dataLayout, false);
                    TextView titleView = v.findViewById(R.id.item_title);
                    String title = indexItem.getString(TextHelper.lookupPair("", ""));
                    // formatDate returns the raw string when parsing fails, so a bad date still
                    // shows as received.
                    title = formatDate(title, TextHelper.lookupPair("", ""));
                    titleView.setText(title);

                    TextView valueView = v.findViewById(R.id.item_value);
                    String value = indexItem.getString(TextHelper.lookupPair("", ""));
                    valueView.setText(value);

                    // Row colors follow the global flag at bind time, not the argument last passed
                    // to applyTheme.
                    if (ChartSettings.initialized) {
                        titleView.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
                        valueView.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
                    } else {
                        titleView.setTextColor(getResources().getColor(R.color.color_b));
                        valueView.setTextColor(getResources().getColor(R.color.color_b));
                    }

                    dataLayout.addView(v);
                }

                // Replaces the loading state set by setProduct: the index line appears and the
                // animation placeholder goes away.
                setVisibility(View.VISIBLE);
                indexLine.setVisibility(View.VISIBLE);
                animView.setVisibility(View.GONE);

                // The chart receives the same list instance, then refresh redraws it.
                indexView.setDataItemResult(indexData);
                indexView.refresh();
            }
        }
    }


    /**
     * The dialog is built on first use against the current activity, which must be a BaseActivity.
     * If there is none, nothing is shown and building is retried on the next tap.
     */
    public void showTipDialog() {
        if (tipDialog == null) {
            String warning = MainApplication.getAppString(R.string.chart_data_index_tips2);
            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(MainApplication.getAppString(R.string.chart_data_index_title1));
            builder.content(warning);
            builder.button2Text(MainApplication.getAppString(R.string.btn_know));
            BaseActivity currentActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (currentActivity != null) {
                tipDialog = builder.build(currentActivity);
            }
        }
        if (tipDialog != null) {
            tipDialog.show();
        }
    }

    public ConfirmNoteDialog tipDialog;

    /**
     * Any type other than 6 hides the view without fetching data; for type 6 a missing product
     * leaves the animation placeholder shown with no request.
     */
    public void setProduct(int productId, int productType) {
        this.productId = productId;
        this.productType = productType;

        product = ProductManager.getInstance().findById(productId);
        if (this.productType != 6) {
            setVisibility(View.GONE);
            return;
        }

        // Placeholder header shown until fetched data replaces it in bindIndexData.
        String title2 = TextHelper.lookupPair("", "");
        title2 = MainApplication.getAppString(R.string.chart_data_index_cur, title2);
        titleView2.setText(title2);

        indexLine.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

        if (product != null) {
            indexText = product.getString(TextHelper.lookupPair("", ""));
            getIndexData();
        }
    }

    private void getIndexData() {
        // On failure nothing changes, so the animation placeholder from setProduct stays visible.
        indexLoader.fetchAllItems(activity, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Cleared before parsing so entries from an earlier fetch do not mix with the new
                // ones.
                indexData.clear();
                JsonUtils.parseInto(indexData, data);
                refreshIndexViews(ServiceOpposite.this);
            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });
    }


    public static void refreshIndexViews(ServiceOpposite chartIndexView) {
        chartIndexView.bindIndexData();
    }

    /**
     * Parses timeStr with a looked-up input pattern and reformats it with fmtStr. Any exception,
     * including a null or unparsable timeStr, returns timeStr unchanged.
     */
    public final String formatDate(String timeStr, String fmtStr) {
        SimpleDateFormat f = new SimpleDateFormat(TextHelper.lookupPair("", ""));
        try {
            Date date = f.parse(timeStr);
            return new SimpleDateFormat(fmtStr).format(date);
        } catch (Exception e) {
            return timeStr;
        }
    }

}
