/*
 * Read-only contract for a countable source of Shape items that adds grid, timing, scale and
 * per-index colour settings.
 */
package app.config;

import app.source.CountableSource;
import graphics.shape.Shape;

public interface AppConfig extends CountableSource<Shape> {
    int getRowCount();
    int getColumnCount();
    int getTimeout();
    boolean isEnabled();
    String[] getTags();
    float getScale();
    int getMaxItems();
    float getRatio();

    /**
     * Delegates to getItem inherited from CountableSource.
     */
    default Shape getShapeAt(int index) {
        return getItem(index);
    }

    boolean isDrawValuesEnabled();

    int getValueTextColor(int index);

    int getColor(int index);
}
