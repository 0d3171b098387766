/*
 * Builds its views in code: an icon on the left and a vertical column of name, number and state
 * texts, centred vertically in the row. The setters write straight into those views, and a static
 * helper sets any ImageView's icon from a mipmap name.
 */
package recording.reservation.horizon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 银行卡条目：银行图标、名称、卡号与状态说明。
 */
public class CompareAlive extends LinearLayout {

    public ImageView bankImage;
    public TextView bankName;
    public TextView bankNumber;
    public TextView bankState;

    public CompareAlive(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        bankImage = new ImageView(context);
        addView(bankImage);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        bankName = new TextView(context);
        bankNumber = new TextView(context);
        bankState = new TextView(context);
        texts.addView(bankName);
        texts.addView(bankNumber);
        texts.addView(bankState);
        addView(texts);
    }

    //按银行配置中的图片名设置图标
    public static void setBankImgRes(String image, ImageView view) {
        Context context = view.getContext();
        // getIdentifier returns 0 for an unknown name, and the view then keeps its current image.
        int res = context.getResources().getIdentifier(image, "mipmap", context.getPackageName());
        if (res != 0) {
            view.setImageResource(res);
        }
    }

    public void setBankName(String name) {
        bankName.setText(name);
    }

    public void setBankNumber(String number) {
        bankNumber.setText(number);
    }

    public void setBankState(int index, String status, String message) {
        bankState.setText(message);
        // Visibility follows the message alone: null or empty hides the state line.
        bankState.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }
}
