/*
 * Shows the account list by building an AccountChangeDialog for the given activity and listener
 * and displaying it at once.
 */
package picker;

import android.app.Activity;

import listener.ItemClickListener;
import ui.account.AccountChangeDialog;

/**
 * 弹出账号列表，选中的账号交给回调
 */
public class AccountPicker {

    public static void showAccountPicker(Activity activity, ItemClickListener listener) {
        new AccountChangeDialog(activity, listener).show();
    }
}
