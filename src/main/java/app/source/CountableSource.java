/*
 * Adds an item count to FontSpan for the same Measure type.
 */
package app.source;

import app.font.FontSpan;
import app.util2.Measure;

public interface CountableSource<T extends Measure> extends FontSpan<T> {
    int getCount();
}
