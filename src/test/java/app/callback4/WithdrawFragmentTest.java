package app.callback4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputFilter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import account.LoginListener;
import account.ResultCallback;
import app.account2.AccountApi;
import app.core.MainApplication;
import channel.hall.obviously.grave.LieReasonableActivity;
import click.ClickGuard;
import model.Order;

// The withdraw page: the amount changed just before the user goes on.
@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {

    @Test
    public void amountChangedBeforeTheFeeRefreshGoesOnWithTheFeeOfTheNewAmount() {
        MainApplication.getApp().startFlag = false;
        // as ActivityManager's showDepoDrawActivity opens it
        Intent intent = new Intent(MainApplication.getApp(), LieReasonableActivity.class).putExtra("", "token");
        LieReasonableActivity screen = Robolectric.buildActivity(LieReasonableActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawFragment page = screen.drawFragment;
        // the server's address is hidden: its fee is 1 per 100 withdrawn
        page.api = new AccountApi(screen) {
            @Override
            public void uploadRealNameInfo(Context context, String money, String bankCode, ResultCallback callback) {
                try {
                    callback.onSuccess(new JSONObject().put("", String.valueOf(Integer.parseInt(money) / 100)));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        // the order's keys are hidden (all ""): the fee that it goes on with is read off the page as it goes on
        String[] feeGoneOn = new String[1];
        LoginListener<Order> confirmPage = page.callback;
        page.setCallback(new LoginListener<Order>() {
            @Override
            public void onSubmit(Order order) {
                feeGoneOn[0] = page.chargeView.getText().toString();
                confirmPage.onSubmit(order);
            }
        });

        page.moneyInput.setFilters(new InputFilter[0]); // the input's number pattern is hidden
        page.moneyInput.setText("100");
        page.requestFee(); // the fee refresh, as its timer or the closed keyboard starts it
        page.moneyInput.setText("200"); // the user changes the amount
        ClickGuard.lastClickTime = 0;
        page.submitButton.performClick(); // and goes on before the next refresh
        if (feeGoneOn[0] == null) {
            ClickGuard.lastClickTime = 0;
            page.submitButton.performClick(); // once more, with the new fee shown
        }

        assertEquals("2", feeGoneOn[0]);
    }
}
