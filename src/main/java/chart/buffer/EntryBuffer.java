/*
 * Flattens an EntryList into alternating x and y floats in the inherited values array, with y
 * multiplied by scaleY and the number of entries read limited by scaleX, then calls reset.
 */
package chart.buffer;

import buffer.ScaledFloatBuffer;
import chart.data.EntryList;
import app.util2.Measure;

public class EntryBuffer extends ScaledFloatBuffer<EntryList> {

    public EntryBuffer(int size) {
        super(size);
    }

    /**
     * Adds a point to the buffer.
     */
    public void addPoint(float x, float y) {
        values[position++] = x;
        values[position++] = y;
    }

    public void addEntries(final EntryList entries) {
        final float size = entries.getEntryCount() * scaleX;
        for (int i = 0; i < size; i++) {
            Measure e = entries.getEntryForIndex(i);
            addPoint(e.getCount(), e.getRatio() * scaleY);
        }
        reset();
    }
}
