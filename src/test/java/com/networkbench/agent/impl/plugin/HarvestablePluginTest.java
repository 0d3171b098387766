package com.networkbench.agent.impl.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.plugin.base.PluginRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HarvestablePluginTest {

    private static final PluginRunner RUNNER = new PluginRunner(null) {
        @Override
        public void onComplete() {
        }
    };

    // A plugin takes its enabled flag from its config item: an enabled one runs at most once a period, a disabled one is not held.
    @Test
    public void pluginIsEnabledAsItsConfigItem() {
        ArrayPlugin enabled = new ArrayPlugin(RUNNER, new RemoteConfigItem());
        enabled.isDue();
        assertFalse(enabled.isDue());

        RemoteConfigItem disabledItem = new RemoteConfigItem();
        disabledItem.parseJson(new JSONObject());
        assertTrue(new ArrayPlugin(RUNNER, disabledItem).isDue());
    }
}
