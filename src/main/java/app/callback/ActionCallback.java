/*
 * Declares a callback whose single method hands four strings to the implementer on submit.
 */
package app.callback;

public interface ActionCallback<T> {
    /**
     * 提交操作
     */
    void onSubmit(String t1, String t2, String t3, String t4);
}
