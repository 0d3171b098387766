package client.intention.tank.impressive;

import client.ui.module.withdraw.WithdrawApplyActivity;

/**
 * UT 出金页，同 {@link WithdrawApplyActivity}
 */
public class BreakfastApplyActivity extends WithdrawApplyActivity {
}
