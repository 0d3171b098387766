package knife.charity.stranger.rain;

/**
 * 优惠券管理页，同 {@link RecordHostActivity}
 */
public class GuardFurthermoreActivity extends RecordHostActivity {
}
