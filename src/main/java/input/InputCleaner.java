/*
 * Wires an EditText to an optional clear button and an optional Handler. bind hides the button and
 * makes it empty the field. It then installs a text watcher and a focus listener that both
 * recompute the button's visibility and post a message code. attach forwards unchanged, and
 * bindClearButton passes no handler, so no messages are sent. setOnFocusChangeListener replaces
 * any focus listener the field already had.
 */
package input;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 给输入框配上清除按钮，并把输入事件发给 handler：
 * 100302 文本变化，100303 获取焦点，100304 失去焦点。
 */
public class InputCleaner {
    public static final int MSG_TEXT_CHANGED = 100302;
    public static final int MSG_FOCUS_GAINED = 100303;
    public static final int MSG_FOCUS_LOST = 100304;

    /**
     * @param cleanId 清除按钮的 id（与输入框同在一个父布局中），为 0 时没有清除按钮
     */
    public static void bind(final EditText editText, int cleanId, final Handler handler) {
        final View cleanView = findCleanView(editText, cleanId);
        if (cleanView != null) {
            // Starts hidden; updateCleanView shows it only once the field has both focus and text.
            cleanView.setVisibility(View.GONE);
            cleanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the text fires afterTextChanged, which hides the button again and
                    // posts MSG_TEXT_CHANGED.
                    editText.setText("");
                }
            });
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCleanView(editText, cleanView);
                if (handler != null) {
                    // Only the what code is sent, without the text, so receivers must read the
                    // field themselves.
                    handler.sendEmptyMessage(MSG_TEXT_CHANGED);
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateCleanView(editText, cleanView);
                if (handler != null) {
                    // One code per change in focus, so a gain followed by a loss posts two
                    // messages.
                    handler.sendEmptyMessage(hasFocus ? MSG_FOCUS_GAINED : MSG_FOCUS_LOST);
                }
            }
        });
    }

    public static void attach(EditText editText, int cleanId, Handler handler) {
        bind(editText, cleanId, handler);
    }

    public static void bindClearButton(EditText editText, int cleanId) {
        bind(editText, cleanId, null);
    }

    private static View findCleanView(EditText editText, int cleanId) {
        // An id of 0 means no button, and a field whose parent is not a View has no siblings to
        // search.
        if (cleanId == 0 || !(editText.getParent() instanceof View)) {
            return null;
        }
        View cleanView = ((View) editText.getParent()).findViewById(cleanId);
        // The parent is searched first; a view with the same id elsewhere in the window is used
        // only when the parent lacks one.
        return cleanView != null ? cleanView : editText.getRootView().findViewById(cleanId);
    }

    private static void updateCleanView(EditText editText, View cleanView) {
        if (cleanView != null) {
            // With focus and text 'abc' the button shows; when focused but empty, or unfocused
            // with text, it is hidden.
            boolean show = editText.hasFocus() && !TextUtils.isEmpty(editText.getText());
            cleanView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
