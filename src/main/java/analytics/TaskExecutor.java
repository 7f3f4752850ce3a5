/*
 * Process-wide single-thread executor: tasks given to execute run one at a time, on one background
 * thread, in the order they were submitted.
 */
package analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计任务的单线程执行器：日志按调用顺序在同一后台线程上生成与入缓冲。
 */
class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    static TaskExecutor getInstance() {
        return instance;
    }

    void execute(Runnable task) {
        executor.execute(task);
    }
}
