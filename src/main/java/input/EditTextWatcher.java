/*
 * Container class whose nested interface lets callers implement StepNumberEditText's listener
 * under this package's name.
 */
package input;

import fresh.grave.camera.support.StepNumberEditText;

/**
 * 输入框内容变化的回调，同 {@link StepNumberEditText.TextChangeListener}
 */
public class EditTextWatcher {

    public interface TextChangeListener extends StepNumberEditText.TextChangeListener {
    }
}
