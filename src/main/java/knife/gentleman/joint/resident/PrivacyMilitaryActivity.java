package knife.gentleman.joint.resident;

/**
 * 添加浮窗产品页，同 {@link QuoteSelfAddActivity}
 */
public class PrivacyMilitaryActivity extends QuoteSelfAddActivity {
}
