package client.intention.tank.solve;

import client.ui.module.order.OneKeyModifyResultActivity;

/**
 * 一键修改结果页，同 {@link OneKeyModifyResultActivity}
 */
public class EvaluateDominantActivity extends OneKeyModifyResultActivity {
}
