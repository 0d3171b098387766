package despite.tale.push;

import client.shoot.sanction.lunch.IncentiveAgeActivity;

/**
 * 下单页，同 {@link IncentiveAgeActivity}
 */
public class SkinWhileActivity extends IncentiveAgeActivity {
}
