/*
 * Parcelable list of Order rows backed by items, plus one shared extras Order and paging fields.
 * Changes to the rows go through the overridden add and remove, which keep count and length equal
 * to the size. AbstractList's addAll and clear route through them too. load copies another list's
 * rows, extras and paging in place, and toJson turns the rows into a JSON array. The Creator reads
 * the parcel back in the order writeToParcel wrote it.
 */
package orders;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import log.Logger2;
import model.Order;

/**
 * 一组数据：若干条 {@link Order}，外加一条附带信息（表头、汇总等）与分页数、出错信息
 */
public class OrderList extends AbstractList<Order> implements Parcelable {

    public final ArrayList<Order> items = new ArrayList<>();
    // 附带信息：各个名字指同一条
    public final Order extras = new Order();
    /**
     * All five aliases point to the same object as extras, so a write through any one name shows
     * through every other.
     */
    public final Order header = extras;
    public final Order summary = extras;
    public final Order info = extras;
    public final Order order = extras;
    public final Order first = extras;
    // 条数，随增删更新
    public int count = 0;
    public int length = 0;
    public int totalCount = 0;
    public int pageCount = 0;
    public String errorMessage = "";

    public OrderList() {
    }

    @Override
    public Order get(int index) {
        // Out-of-range indexes return null instead of throwing; for example, get(5) on a three-row
        // list returns null.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Order set(int index, Order item) {
        return items.set(index, item);
    }

    @Override
    public void add(int index, Order item) {
        items.add(index, item);
        count = length = items.size();
    }

    @Override
    public Order remove(int index) {
        Order removed = items.remove(index);
        count = length = items.size();
        return removed;
    }

    public int getCount() {
        return items.size();
    }

    public int count() {
        return items.size();
    }

    public int getSize() {
        return items.size();
    }

    /** 越界时为 null */
    public Order getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public List<Order> getList() {
        return this;
    }

    public List<Order> getItems() {
        return this;
    }

    public List<Order> getOrders() {
        return this;
    }

    public void insert(int index, Order item) {
        add(index, item);
    }

    public Order removeAt(int index) {
        return remove(index);
    }

    /** 换成另一组的内容 */
    public void load(OrderList other) {
        // Because the list is cleared first, load(null) leaves an empty list with cleared extras,
        // while totalCount, pageCount and errorMessage keep their old values.
        clear();
        extras.clear();
        if (other != null) {
            addAll(other);
            extras.values.putAll(other.extras.values);
            totalCount = other.totalCount;
            pageCount = other.pageCount;
            errorMessage = other.errorMessage;
        }
    }

    /** 各条的 JSON 数组文字；列表为 null 时为 "" */
    public static String toJson(List<Order> orders) {
        if (orders == null) {
            // A non-null but empty list yields "[]", so callers can tell the two cases apart.
            return "";
        }
        JSONArray array = new JSONArray();
        for (Order item : orders) {
            array.put(new JSONObject(item.values));
        }
        return array.toString();
    }

    /** 把内容写入日志（调试用） */
    public void refresh() {
        Logger2.info(Logger2.tag, toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        // The parcel order is rows, extras, totalCount, pageCount, then errorMessage;
        // createFromParcel must read them in the same sequence.
        extras.writeToParcel(dest, flags);
        dest.writeInt(totalCount);
        dest.writeInt(pageCount);
        dest.writeString(errorMessage);
    }

    public static final Creator<OrderList> CREATOR = new Creator<OrderList>() {
        @Override
        public OrderList createFromParcel(Parcel in) {
            OrderList result = new OrderList();
            ArrayList<Order> read = new ArrayList<>();
            in.readTypedList(read, Order.CREATOR);
            // addAll goes through add, so count and length are rebuilt here rather than read from
            // the parcel.
            result.addAll(read);
            result.extras.values.putAll(Order.CREATOR.createFromParcel(in).values);
            result.totalCount = in.readInt();
            result.pageCount = in.readInt();
            result.errorMessage = in.readString();
            return result;
        }

        @Override
        public OrderList[] newArray(int size) {
            return new OrderList[size];
        }
    };
}
