package large.junior.object.presence;

import advert.AdvertiseActivity;

/**
 * 开屏广告页，同 {@link AdvertiseActivity}；从后台回到前台时打开
 */
public class OffNecessaryActivity extends AdvertiseActivity {
}
