/*
 * Serves the integers from start to end inclusive; for start 5 and end 9 the size is 5 and index 2
 * gives 7. An index out of range gives 0.
 */
package app.wheel2;

import items.ItemSource;

public class IntRangeWheelAdapter implements ItemSource {

    public int start, end;

    public IntRangeWheelAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < size()) {
            return start + index;
        }
        return 0;
    }

    @Override
    public int size() {
        return end - start + 1;
    }
}
