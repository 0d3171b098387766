/*
 * Checks that QuoteConfigReader.loadItems returns an empty list while the ConfigCenter singleton
 * holds no config.
 */
package quote2;

import static org.junit.Assert.assertTrue;

import account.ConfigCenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuoteConfigReaderTest {

    @Test
    public void loadsNoItemsWhileTheConfigIsNotLoadedYet() {
        ConfigCenter center = ConfigCenter.getInstance();
        JSONObject loaded = center.config;
        center.config = null;
        try {
            assertTrue(new QuoteConfigReader().loadItems().isEmpty());
        } finally {
            // Restores the singleton's config even if the assertion fails, since ConfigCenter is a
            // shared singleton.
            center.config = loaded;
        }
    }
}
