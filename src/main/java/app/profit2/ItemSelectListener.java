/*
 * Callback told which BaseActionDialog was chosen.
 */
package app.profit2;

import app.dialog2.BaseActionDialog;

public interface ItemSelectListener {
    void onItemSelected(BaseActionDialog baseDialogFragment);
}
