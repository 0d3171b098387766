/*
 * One shared cached thread pool: execute hands each task to it, reusing idle threads and starting
 * new ones when none are free, so submitted tasks may run in parallel.
 */
package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池：任务在池中的线程上依次或并行执行。
 */
public class TaskExecutor {

    public static final TaskExecutor instance = new TaskExecutor();

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public static ExecutorService getExecutor() {
        return instance.executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
