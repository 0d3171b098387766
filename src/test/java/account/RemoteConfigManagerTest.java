package account;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The address config at startup: a caller that comes while another still loads it gets it loaded.
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void secondCallerAtStartupGetsTheLoadedAddresses() throws Exception {
        RemoteConfigManager before = RemoteConfigManager.instance;
        RemoteConfigManager.instance = null;
        try {
            assertNotNull(ConfigCenterTest.seenBySecondCaller(RemoteConfigManager.class, () -> RemoteConfigManager.getInstance().configJson));
        } finally {
            RemoteConfigManager.instance = before;
        }
    }
}
