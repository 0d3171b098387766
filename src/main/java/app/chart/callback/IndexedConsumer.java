/*
 * Callback that receives each item together with its position, for iteration that needs the index.
 */
package app.chart.callback;

public interface IndexedConsumer<T> {
    void accept(T item, int index);
}
