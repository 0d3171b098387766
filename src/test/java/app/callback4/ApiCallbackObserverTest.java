package app.callback4;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// A request's answer as the observer hands it to its caller.
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackObserverTest {

    @Test
    public void failedRequestReachesTheCallerAsAnError() {
        ApiCallbackObserver observer = new ApiCallbackObserver(Robolectric.buildActivity(FragmentActivity.class).get());
        ApiCallbackObserver.ApiResult[] got = new ApiCallbackObserver.ApiResult[1];
        // the request fails: the loader calls back with its error
        observer.new ResponseCallback(Object.class, result -> got[0] = result).onFailure("timeout", "{}");

        assertEquals("timeout", got[0].error);
    }
}
