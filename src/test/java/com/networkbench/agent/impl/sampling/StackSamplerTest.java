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
        sampler.start();
        Thread.sleep(1000);
        int taken = sampler.getSamples(0, System.currentTimeMillis()).size();
        sampler.clear();
        assertTrue("samples in one second: " + taken, taken <= 14);
    }
}
