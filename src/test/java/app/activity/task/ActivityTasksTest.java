package app.activity.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.base.common.GTConfig;

// Task progress kept in the stored task record.
@RunWith(RobolectricTestRunner.class)
public class ActivityTasksTest {

    @Test
    public void progressIsTheTasksOwnValue() {
        GTConfig.instance().setStringValue(GTConfig.instance().mActivityTaskData, "");
        ActivityTasks.appendTaskValue("other", "a-b-c"); // another task's progress already stored
        assertEquals("x", ActivityTasks.appendTaskValue("task52", "x"));
    }
}
