/*
 * An OfferParty subclass whose only addition lets callers register the InputFieldView listener
 * type instead of the FoundFurniture one.
 */
package ui.widget.input.stepper;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import fresh.grave.camera.support.FoundFurniture;
import large.sexual.trend.temporary.OfferParty;
import ui.widget.input.edit.InputFieldView;

/**
 * 带加减按钮的价格输入框 {@link OfferParty}
 */
public class PriceStepperView extends OfferParty {

    public PriceStepperView(Context context) {
        super(context);
    }

    public PriceStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the given listener in a FoundFurniture.TextChangeListener and passes that to the other
     * overload, so each onTextChanged2 call is forwarded as afterTextChanged with the same field
     * and text.
     */
    public void setAfterTextChangedListener(final InputFieldView.AfterTextChangedListener listener) {
        setAfterTextChangedListener(new FoundFurniture.TextChangeListener() {
            @Override
            public void onTextChanged2(EditText editText, Editable s) {
                listener.afterTextChanged(editText, s);
            }
        });
    }
}
