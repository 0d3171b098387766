/*
 * Builds a probe report whose probe failed with an exception that carries no message. It checks
 * that the report still produces a JSON object. The failed probe is put into the report's private
 * `result` field through reflection.
 */
package com.networkbench.agent.impl.plugin.probe;

import static org.junit.Assert.assertNotNull;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.plugin.PluginConfig;
import com.networkbench.agent.impl.plugin.base.PluginRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProbeReportTest {

    // A probe that failed with an exception carrying no message is still reported.
    @Test
    public void probeFailedWithoutMessageIsReported() throws Exception {
        RemoteConfigItem item = new RemoteConfigItem();
        // The config item gets an empty `extra` object, so the report is built with no extra
        // settings.
        item.extra = new JSONObject();
        ProbeReport report = new ProbeReport(new PluginRunner(PluginConfig.a) {
            @Override
            public void onComplete() {
            }
        }, item);
        UrlProbe probe = new UrlProbe("http://127.0.0.1/", 5);
        // An `EOFException` made with no message gives null from `getMessage`, so the probe's
        // error is null.
        probe.error = new java.io.EOFException().getMessage();
        Field result = ProbeReport.class.getDeclaredField("result");
        result.setAccessible(true);
        // `result` is set through reflection, which puts the failed probe in place without running
        // it.
        result.set(report, probe);

        assertNotNull(report.asJsonObject());
    }
}
