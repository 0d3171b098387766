package card.significantly.literally.lots;

import knife.charity.entry.TinySucceedActivity;

/**
 * 支付网页，同 {@link TinySucceedActivity}
 */
public class BringBallActivity extends TinySucceedActivity {
}
