/*
 * RelativeLayout for the long/short ratio view on the chart data page. setProduct only stores the
 * product id and type, and nothing in this class reads them.
 */
package card.universal.week.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 图表数据页的多空比例视图
 */
public class RelaxLargely extends RelativeLayout {

    public int productId;
    public int productType;

    public RelaxLargely(Context context) {
        super(context);
    }

    public RelaxLargely(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProduct(int productId, int productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
