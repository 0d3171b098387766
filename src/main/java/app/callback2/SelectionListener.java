/*
 * Callback interface that reports a selected integer value to its implementer.
 */
package app.callback2;

public interface SelectionListener {
    void onSelected(int selected);
}
