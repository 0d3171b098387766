/*
 * Persists serialised error events as string entries in two Android SharedPreferences files, one
 * for events and one for pending events, both named per process. The write methods check the size
 * of the file at a path built from the package name and the preferences name, and skip the write
 * once it reaches maxBytes. Storage failures in writes are counted in error statistics, not
 * thrown. The read methods return every entry of a file, and the remove and clear methods edit the
 * same files. Every method is static and synchronized on the class, so a size check and its write
 * act as one step for other callers.
 */
package com.networkbench.agent.impl.crash.cache;

import android.content.SharedPreferences;
import android.util.Log;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.stats.ErrorStatistics;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;

public class EventStore
{
    /**
     * 5242880 bytes, that is 5 MiB, allowed for each file.
     */
    public static int maxBytes;
    private static final String eventsPrefsName;
    private static final String pendingPrefsName;

    public static synchronized void putEvent(String key, String value)
    {
        try{
            long startTime = System.currentTimeMillis();
            // Stop writing once the preferences file has reached the size cap
            if (EventStore.getEventsFileSize() < EventStore.maxBytes)
            {
                SharedPreferences mSharedPreferences = AgentConfig2.getInstance().getContext().getSharedPreferences(EventStore.eventsPrefsName, 0);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString(key,value);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the file size seen by the next check can trail the latest writes.
                editor.apply();
            }
        }catch (Throwable localThrowable){
            // Any throwable is recorded as a storage error and not rethrown, so callers such as
            // addEvent go on with the event kept only in memory.
            ErrorStatistics.getInstance().record(ErrorStatistics.storageError, 0, true);
        }
    }

    public static synchronized void putPendingEvent(String key, String value)
    {
        try
        {
            // Same cap as putEvent, written as an early return.
            if (getPendingFileSize() >= maxBytes )
            {
                return;
            }

            SharedPreferences mSharedPreferences = AgentConfig2.getInstance().getContext().getSharedPreferences(EventStore.pendingPrefsName, 0);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        }catch (Throwable localThrowable){
            ErrorStatistics.getInstance().record(ErrorStatistics.storageError, 0, true);
            Log.d( wc.a_2.a("", ""), wc.a_2.a("", ""));
        }
    }

    public static synchronized int getEventCount()
    {
        // Counts entries by loading the whole map, so the cost grows with the number of stored
        // events.
        return AgentConfig2.getInstance().getContext().getSharedPreferences(EventStore.eventsPrefsName, 0).getAll().size();
    }

    public static synchronized Map<String,?> getEvents()
    {
        return AgentConfig2.getInstance().getContext().getSharedPreferences(EventStore.eventsPrefsName, 0).getAll();
    }

    public static synchronized Map<String,?> getPendingEvents()
    {
        return AgentConfig2.getInstance().getContext().getSharedPreferences(EventStore.pendingPrefsName, 0).getAll();
    }

    public static synchronized void clearEvents()
    {
        // Removes every stored event at once, whereas removeEvents removes only the given keys.
        SharedPreferences mSharedPreferences = AgentConfig2.getInstance().getContext().getSharedPreferences(EventStore.eventsPrefsName, 0);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns -1 when the file does not exist yet, which is below any non-negative cap, so the
     * first write always goes ahead.
     */
    private static synchronized long getEventsFileSize()
    {
        File localFile = new File(getEventsFilePath());
        if (localFile.exists())
        {
            return localFile.length();
        }
        return -1L;
    }

    private static synchronized long getPendingFileSize()
    {
        File localFile = new File(getPendingFilePath());
        if (localFile.exists())
        {
            return localFile.length();
        }
        return -1L;
    }

    public static synchronized void clearPendingEvents()
    {
        SharedPreferences mSharedPreferences = AgentConfig2.getInstance().getContext().getSharedPreferences(EventStore.pendingPrefsName, 0);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public static synchronized int getPendingEventCount()
    {
        return AgentConfig2.getInstance().getContext().getSharedPreferences(EventStore.pendingPrefsName, 0).getAll().size();
    }

    public static synchronized void removeEvents(Queue<ErrorEvent> events)
    {
        // Keys come from each event's getUniqueKey, the same key putEvent received from
        // CrashEventQueue; a key that is not present is ignored.
        SharedPreferences.Editor localEditor = AgentConfig2.getInstance().getContext().getSharedPreferences(EventStore.eventsPrefsName, 0).edit();
        ErrorEvent localErrorEvent;
        for (Iterator localIterator = events.iterator(); localIterator.hasNext();)
        {
            localErrorEvent = (ErrorEvent)localIterator.next();
            localEditor.remove(localErrorEvent.getUniqueKey());
            localEditor.apply();
        }
    }

    private static synchronized String getEventsFilePath() {
        // The path is assembled from fixed parts, the package name and the events preferences
        // name; it has to match where SharedPreferences keeps that file for the size check to see
        // it.
        return wc.a_2.a("", "") +
                AgentConfig2.getInstance().getContext().getPackageName() +
                wc.a_2.a("", "") + eventsPrefsName + wc.a_2.a("", "");
    }
    private static synchronized String getPendingFilePath()
    {
        return wc.a_2.a("", "") + AgentConfig2.getInstance().getContext().getPackageName() +
                wc.a_2.a("", "") + pendingPrefsName + wc.a_2.a("", "");
    }
    static
    {
        maxBytes = 5242880;
        // Both names end in the process name, so each process keeps its own pair of files.
        eventsPrefsName = wc.a_2.a("", "") + ConfigurationName.processName;
        pendingPrefsName = wc.a_2.a("", "") + ConfigurationName.processName;
    }
}
