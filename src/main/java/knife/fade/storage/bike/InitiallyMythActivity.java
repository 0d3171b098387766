package knife.fade.storage.bike;

/**
 * 入金失败页，同 {@link DepositErrorActivity}
 */
public class InitiallyMythActivity extends DepositErrorActivity {
}
