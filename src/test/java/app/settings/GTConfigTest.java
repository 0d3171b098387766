package app.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.base.common.GTConfig;

// Settings kept by GTConfig: what the settings screen writes is what the app reads back.
@RunWith(RobolectricTestRunner.class)
public class GTConfigTest {

    @Test
    public void savedLanguageIsReadBack() {
        GTConfig.instance().saveLanguage("en");
        assertEquals("en", GTConfig.instance().getLanguage());
    }
}
