/*
 * Callback interface handing a chosen BaseActionDialog to its implementer.
 */
package app.ui.popup;

import app.dialog2.BaseActionDialog;

public interface ChoiceListener {
    void onChosen(BaseActionDialog options);
}
