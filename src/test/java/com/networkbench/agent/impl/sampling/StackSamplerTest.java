/*
 * Checks that restarting a stack sampler after clear() leaves only one sampling task running, by
 * counting the samples taken over about one second.
 */
package com.networkbench.agent.impl.sampling;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StackSamplerTest {

    // After clear() the sampler starts again at its own rate, not with a second task beside the first.
    @Test
    public void restartAfterClearSamplesAtTheSameRate() throws Exception {
        StackSampler sampler = new StackSampler(100, Thread.currentThread());
        sampler.start();
        sampler.clear();
        long started = System.currentTimeMillis();
        sampler.start();
        Thread.sleep(1000);
        long elapsed = System.currentTimeMillis() - started;
        int taken = sampler.getSamples(0, System.currentTimeMillis()).size();
        sampler.clear();
        // The bound treats 100 as the period in ms: about 1000 ms allows 10 samples, plus 3 for
        // timer slack gives 13, while two tasks running side by side would take about 20.
        assertTrue("samples in " + elapsed + " ms: " + taken, taken <= elapsed / 100 + 3);
    }
}
