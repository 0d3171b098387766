/*
 * A two-sided price button: a tappable sell panel and buy panel, each with a title and price, plus
 * a spread label and a divider. Every constructor runs initView, which binds the child views,
 * sends taps on both panels to this view and applies GTConfig's medium typeface when one is set.
 * setTickData paints both panel backgrounds from the colour preference, then fills the prices and
 * spread from an Order. Taps reach whatever DialogClickListener was set, identified only by view
 * id.
 */
package recording.contribution.clinic.badly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import camp.birth.developing.PriceTextView;

import com.base.common.GTConfig;

import model.Order;

import hyh.ph.bn.R;

import app.util4.TextHelper;

import listener.DialogClickListener;

public class PriceButtonView extends RelativeLayout implements android.view.View.OnClickListener {

    public Context context;
    
    public View contentLayout;
    public LinearLayout chartPriceContainer;   //价格按钮容器
    public RelativeLayout sellPriceLayout; //卖价布局
    public RelativeLayout buyPriceLayout;  //买价布局
    public TextView sellPriceTitle;    //卖价标签
    public TextView buyPriceTitle; //买价标签
    public PriceTextView sellPrice; //卖价
    public PriceTextView buyPrice;  //买价
    public TextView spreadView;    //差价文字
    public View dividerView;   //分隔线
    
    /**
     * Last non-null Order given to setTickData; stays null until then.
     */
    public Order tickData;
    public int position = 0;
    
    public boolean enabled = false;

    // 子布局点击等监听
    public DialogClickListener btnClickListener=null;
    
    public PriceButtonView(Context context) {
	super(context);
	initView(context);
    }

    public PriceButtonView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initView(context);
    }

    public PriceButtonView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	initView(context);
    }

    /**
     * 设置监听
     */
    public void setBtnClickListener(DialogClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }
    
    public void initView(Context context){
	this.context = context;
	
	// Inflating with attachToRoot true adds the layout as a child of this view, so the lookups
	// below search this view's own children.
	View view = LayoutInflater.from(context).inflate(R.layout.community_price_btn, this, true);
	
	contentLayout = view.findViewById(R.id.content_layout);
	chartPriceContainer = (LinearLayout) view.findViewById(R.id.chart_price_btn_container);
	sellPriceLayout= (RelativeLayout) view.findViewById(R.id.sell_price_layout);
	buyPriceLayout = (RelativeLayout) view.findViewById(R.id.buy_price_layout);
	
	sellPriceTitle = (TextView) view.findViewById(R.id.sell_price_title);
	buyPriceTitle = (TextView) view.findViewById(R.id.buy_price_title);
	
	sellPrice = (PriceTextView) view.findViewById(R.id.sell_price);
	buyPrice = (PriceTextView) view.findViewById(R.id.buy_price);
	
	spreadView = (TextView) view.findViewById(R.id.spreed_view);
	dividerView = view.findViewById(R.id.divider_view);
	
	// Only these two panels get this listener, so onClick only ever receives the sell or buy
	// panel.
	sellPriceLayout.setOnClickListener(this);
	buyPriceLayout.setOnClickListener(this);
	
	if (GTConfig.instance().typefaceMedium != null) {
	    sellPrice.setTypeface(GTConfig.instance().typefaceMedium);
	    buyPrice.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }

    @Override
    public void onClick(View v) {
	// Taps made before setBtnClickListener is called, or after it is given null, are dropped.
	if(btnClickListener!=null){
            btnClickListener.onClick(v.getId());
        }
    }
    
    public void setTickData(Order data, int pos){
	// Backgrounds are set before the null check, so a null Order still refreshes the colours. When
	// the colour preference equals the looked-up value, sell is red and buy green; otherwise the
	// two swap.
	if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
	    sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act2);
        } else {
            sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act_otation2);
        }
	if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
	    buyPriceLayout.setBackgroundResource(R.drawable.app_green_right2);
        } else {
            buyPriceLayout.setBackgroundResource(R.drawable.app_red_right2);
        }
	// With null data, the prices, spread, position and tickData keep their previous values.
	if(data == null)return;
	this.position = pos;
	tickData = data;
	sellPrice.setText(tickData.getValue(TextHelper.lookupPair("", "")));	//卖价
	buyPrice.setText(tickData.getValue(TextHelper.lookupPair("", ""))); //买价
	
	// Account type 0 hides the spread with GONE, so it also gives up its layout space; any other
	// type shows the Order's value.
	if (GTConfig.instance().getAccountType() == 0) {
	    spreadView.setVisibility(View.GONE);
	} else {
	    spreadView.setVisibility(View.VISIBLE);
	    spreadView.setText(tickData.getValue(TextHelper.lookupPair("", "")));
        }
    }
	    
}
