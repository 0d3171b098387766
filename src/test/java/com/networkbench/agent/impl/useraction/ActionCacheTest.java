package com.networkbench.agent.impl.useraction;

import static org.junit.Assert.assertEquals;

import com.networkbench.agent.impl.storage.ActionDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionCacheTest {

    // An action kept in memory while the store was missing is written once; after a harvest has
    // cleared the store, the next write does not bring it back to be uploaded again.
    @Test
    @SuppressWarnings("unchecked")
    public void actionKeptInMemoryIsStoredOnlyOnce() throws Exception {
        Constructor<ActionCache> ctor = ActionCache.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        ActionCache cache = ctor.newInstance();
        ActionDataStore store = new ActionDataStore(RuntimeEnvironment.getApplication(), "actionCacheTest");
        Field records = ActionCache.class.getDeclaredField("records");
        Field dataStore = ActionCache.class.getDeclaredField("dataStore");
        records.setAccessible(true);
        dataStore.setAccessible(true);
        ((Map<Long, ActionRecord>) records.get(cache)).put(1L, new ActionRecord("login", "tap", null));
        dataStore.set(cache, store);

        cache.persistRecords();
        assertEquals(1, store.getAll().size());
        cache.loadCached();
        cache.clearCached();
        cache.persistRecords();
        assertEquals(0, store.getAll().size());
    }
}
