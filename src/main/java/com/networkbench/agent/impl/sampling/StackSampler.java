/*
 * Periodically captures the stack trace of one target thread on a single scheduler thread and
 * keeps the newest captures in a bounded queue. The constructor fixes the sampling interval and
 * the bound from the configured sampling period. start() begins capturing, and clear() stops and
 * empties it. getSamples copies the retained records under the shared lock.
 */
package com.networkbench.agent.impl.sampling;

import strings.StringTable;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StackSampler {
    private final int capacity = 10000;
    private static final String TAG = StringTable.lookupPair("", "");
    private boolean running;
    private int intervalMs = 100;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> task;
    private Thread targetThread;
    private final ConcurrentLinkedQueue<ActionRecord> samples;
    /**
     * Guards the size check plus the poll/offer pair, so getSamples cannot take its snapshot
     * mid-update.
     */
    private final Object lock;
    private int maxSamples;//保留采样的最大次数

    /**
     * i is the interval in ms, and 0 is rejected. With -1 the interval is a fifth of the sampling
     * period and six samples are kept; for example, a 1000 ms period samples every 200 ms.
     */
    public StackSampler(int i, Thread thread) throws Exception {
        this.running = false;
        this.intervalMs = 100;
        this.samples = new ConcurrentLinkedQueue<ActionRecord>();
        this.lock = new Object();
        if (i == 0)
            throw new Exception(StringTable.lookupPair("", ""));
        if (i == -1)
        {
            this.intervalMs = (AgentConfig.getSamplingPeriod() / 5);
            this.maxSamples = 6;
        } else {
            this.intervalMs = i;
            computeMaxSamples(AgentConfig.getSamplingPeriod(), i);
        }
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.targetThread = thread;
    }

    private void computeMaxSamples(int paramInt1, int paramInt2)
    {
        // Keeps one more sample than the number of intervals in the period, rounding up. Period
        // 1000 with interval 100 gives 1 + 10 = 11; with interval 300 it gives 1 + ceil(3.33) = 5.
        if (paramInt1 % paramInt2 == 0)
            this.maxSamples = (1 + paramInt1 / paramInt2);
        else
            this.maxSamples = (1 + (int)Math.ceil(new Double(paramInt1) / new Double(paramInt2)));
    }

    /**
     * Cancels without interrupting a capture in progress and leaves the scheduler alive, so
     * start() can schedule a new task afterwards.
     */
    public synchronized void clear(){
        this.running = false;
        if (this.task != null)
            this.task.cancel(false);
            this.samples.clear();
    }

    public synchronized void start()
    {
        if (this.running)
            return;
        this.task = this.scheduler.scheduleAtFixedRate(new Runnable()
        {
            @Override
            public void run()
            {
                // Any Throwable from sampling is swallowed so that one failure does not suppress
                // the later fixed-rate runs.
                try
                {
                    long l = System.currentTimeMillis();
                    StackTraceElement[] arrayOfStackTraceElement1 = targetThread.getStackTrace();
                    if (arrayOfStackTraceElement1 == null){
                        LogUtil.log(StringTable.lookupPair("", ""), StringTable.lookupPair("", "") + arrayOfStackTraceElement1);
                    }
                    ActionRecord localActionRecord = new ActionRecord(l, arrayOfStackTraceElement1);
                    synchronized (lock)
                    {
                        // Drops the oldest record first, so the queue never holds more than
                        // maxSamples.
                        if (samples.size() >= maxSamples)
                            samples.poll();
                        samples.offer(localActionRecord);
                        return;
                    }
                }catch (Throwable localThrowable){
                };
            }
        }
                , 0L, this.intervalMs, TimeUnit.MILLISECONDS);
        // running is set only after scheduling succeeds; start() does nothing while it is true.
        this.running = true;
    }

    public List<ActionRecord> getSamples(long paramLong1, long paramLong2){
        ArrayList localArrayList1;
        synchronized (this.lock)
        {
            localArrayList1 = new ArrayList(this.samples);
        }
        ArrayList<ActionRecord> localArrayList2 = new ArrayList<ActionRecord>();
        for (int i = 0; i < localArrayList1.size(); i++)
        {
            ActionRecord localActionRecord = (ActionRecord)localArrayList1.get(i);
            // Returns the oldest maxSamples - 1 records from the snapshot, for example at most 10
            // of 11 when the buffer is full.
            if (i < -1 + this.maxSamples)
                localArrayList2.add(localActionRecord);
        }
        return localArrayList2;
    }

    @Override
    public String toString(){
        return StringTable.lookupPair("", "") + this.running + StringTable.lookupPair("", "") + this.intervalMs + StringTable.lookupPair("", "") + this.maxSamples + StringTable.lookupPair("", "") + this.targetThread + StringTable.lookupPair("", "") + this.scheduler + StringTable.lookupPair("", "") + this.samples + StringTable.lookupPair("", "") + this.lock + "}";
    }




}
