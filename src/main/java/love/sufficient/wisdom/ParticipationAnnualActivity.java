package love.sufficient.wisdom;

import knife.gentleman.joint.resident.QuoteSelfAddActivity;

/**
 * 添加自选产品页，同 {@link QuoteSelfAddActivity}
 */
public class ParticipationAnnualActivity extends QuoteSelfAddActivity {
}
