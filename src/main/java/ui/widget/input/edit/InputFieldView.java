/*
 * Holds only the callback type that text inputs use to report the field and its text after an
 * edit.
 */
package ui.widget.input.edit;

import android.text.Editable;
import android.widget.EditText;

/**
 * 数字输入框
 */
public final class InputFieldView {

    /** 输入框文字改变之后 */
    public interface AfterTextChangedListener {
        void afterTextChanged(EditText editText, Editable s);
    }
}
