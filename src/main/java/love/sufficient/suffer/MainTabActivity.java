package love.sufficient.suffer;

/**
 * 主页（底部标签页），同 {@link RecentlyPlantActivity}。
 */
public class MainTabActivity extends RecentlyPlantActivity {
}
