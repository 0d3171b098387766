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
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void addEntries(final EntryList entries) {
        final float size = entries.getEntryCount() * fromX;
        for (int i = 0; i < size; i++) {
            Measure e = entries.getEntry(i);
            addPoint(e.getCount(), e.getRatio() * fromY);
        }
        reset();
    }
}
