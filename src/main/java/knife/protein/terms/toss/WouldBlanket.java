/*
 * A title bar view on top of StoneLatter. It supplies its layout id, binds a title text, menu
 * icon, third right button and divider line in createView, and forwards clicks on the first three
 * to the inherited listener as the id of the tapped view. applyNightMode recolours the bound
 * views, and the setters show or hide the right button or change the title. The view fields are
 * null until createView has run, so the setters and applyNightMode depend on that call happening
 * first.
 */
package knife.protein.terms.toss;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import despite.tale.throughout.grade.StoneLatter;

import hyh.ph.bn.R;

import mouse.trend.carrier.many.AdultInclude;

import app.util4.TextHelper;

public class WouldBlanket extends StoneLatter {

    public ImageView menuIcon;
    public TextView titleText;
    public AdultInclude rightBtn3;
    public int padLeft, padRight;
    public String label;
    public int state;
    public int priceDigits;
    public int productId;
    public int decimals;


    public WouldBlanket(Context context) {
        super(context);
        // Every constructor sets the same defaults after the superclass constructor: label from
        // TextHelper.lookupPair and state 0.
        label = TextHelper.lookupPair("", "");
        state = 0;
    }

    public WouldBlanket(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = TextHelper.lookupPair("", "");
        state = 0;
    }

    public WouldBlanket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = TextHelper.lookupPair("", "");
        state = 0;
    }

    @Override
    public int getLayout() {
        return R.layout.warp_common_title_bar_3;
    }

    public View dividerLine;
    @Override
    public View createView(Context context) {
        View rootView = super.createView(context);
        titleText = (TextView)rootView.findViewById(R.id.warp_title_bar_txt);
        menuIcon = (ImageView) rootView.findViewById(R.id.warp_title_bar_menu);
        rightBtn3 = (AdultInclude) rootView.findViewById(R.id.title_right_btn3);
        dividerLine = rootView.findViewById(R.id.warp_title_bar_line);

        // Each handler checks listener when the click happens, so clicks that arrive before a
        // listener is attached are dropped; the id passed tells the listener which child was
        // tapped.
        menuIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onViewClick(R.id.warp_title_bar_menu);
                }
            }
        });

        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onViewClick(R.id.warp_title_bar_txt);
                }
            }
        });

        rightBtn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onViewClick(R.id.title_right_btn3);
                }
            }
        });

        return rootView;
    }

    @Override
    public void applyNightMode(boolean isNight) {
        super.applyNightMode(isNight);
        // Only the night case changes these three views here; false does nothing beyond the
        // superclass call.
        if (isNight){
            titleText.setTextColor(getResources().getColor(R.color.color_f));
            dividerLine.setBackgroundColor(getResources().getColor(R.color.color_night_line));
            menuIcon.setImageResource(R.mipmap.open_menu_chart_b);
        }
    }

    /**
     * A resource id of 0 means no image, so the button is hidden instead of being given an image.
     */
    public void setRightBtn3(int res) {
        if (res != 0) {
            rightBtn3.setImageResource(res);
            rightBtn3.setVisibility(VISIBLE);
        } else {
            rightBtn3.setVisibility(GONE);
        }
    }

    public void setRightBtn3(Bitmap bmp) {
        if (bmp != null) {
            rightBtn3.setImageResource(bmp);
            rightBtn3.setVisibility(VISIBLE);
        } else {
            rightBtn3.setVisibility(GONE);
        }
    }

    /**
     * The null check covers calls made before createView has bound titleText; such calls change
     * nothing.
     */
    public void setTitle(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }
}
