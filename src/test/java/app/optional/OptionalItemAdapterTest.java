package app.optional;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.MainApplication;
import app.data.ProductManager;
import client.shoot.loss.era.RubFillActivity;
import com.base.common.ActivityManager;
import hyh.ph.bn.R;
import model.Order;

// The watchlist edit page: a row dragged to a new place, then moved to the top before it is bound again.
@RunWith(RobolectricTestRunner.class)
public class OptionalItemAdapterTest {

    private Order product(int id) {
        Order product = new Order();
        product.putInt("", id); // the app reads a product's id under its hidden field name ("")
        ProductManager.getInstance().productsById.put(id + "", product);
        return product;
    }

    @Test
    public void theDraggedRowIsTheOneMovedToTheTop() {
        MainApplication.getApp().startFlag = false;
        ProductManager manager = ProductManager.getInstance();
        Order gold = product(901), silver = product(902);
        CopyOnWriteArrayList<Integer> earlier = manager.orderedIds;
        manager.orderedIds = new CopyOnWriteArrayList<>(Arrays.asList(901, 902));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.showEditOptionalActivity(host, "");
        RubFillActivity page = Robolectric.buildActivity(RubFillActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(page.getBaseContext())).setSystemService("",
                page.getSystemService(Context.CONNECTIVITY_SERVICE));
        RecyclerView list = page.findViewById(R.id.product_list);
        RecyclerView.ViewHolder goldRow = list.findViewHolderForAdapterPosition(0);

        page.adapter.onItemMove(0, 1); // the drag puts gold below silver
        shadowOf(Looper.getMainLooper()).idle();
        goldRow.itemView.findViewById(R.id.to_top).performClick();

        assertSame(gold, page.adapter.getItem(0));
        assertSame(silver, page.adapter.getItem(1));
        manager.productsById.remove("901");
        manager.productsById.remove("902");
        manager.orderedIds = earlier;
    }
}
