/*
 * Checks that the MannerStrengthen line chart, given one day of data, draws exactly one point and
 * places it inside the plot: at or right of the left padding plus label width, and left of the
 * 300-pixel edge.
 */
package client.shoot.where.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import model.Order;
import orders.OrderList;

// The index line chart of the chart page's data panel.
@RunWith(RobolectricTestRunner.class)
public class MannerStrengthenTest {

    @Test
    public void theOnlyPointOfAOneDaySetIsDrawnInsideThePlot() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MannerStrengthen chart = new MannerStrengthen(host);
        // Sets the view's bounds to 300 by 100, the same size as the bitmap canvas drawn on below.
        chart.layout(0, 0, 300, 100);
        Order day = new Order();
        day.put("", "50");
        OrderList data = new OrderList();
        data.add(day);
        chart.setDataItemResult(data);

        final List<Float> pointsX = new ArrayList<>();
        // The overridden drawCircle records each point's x instead of painting, so the test can
        // count points and read their places.
        chart.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                pointsX.add(cx);
            }
        });

        // A one-entry data set must give exactly one circle.
        assertEquals(1, pointsX.size());
        float x = pointsX.get(0);
        assertTrue("point at " + x, x >= chart.paddingLeft + chart.labelWidth && x < 300);
    }
}
