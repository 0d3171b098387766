/*
 * Serves the list's elements by position and returns an empty string for any index outside the
 * list instead of throwing.
 */
package app.wheel2;

import java.util.List;

import items.ItemSource;

public class ListWheelAdapter<T> implements ItemSource {

    public List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int size() {
        return items.size();
    }
}
