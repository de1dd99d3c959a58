/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and starts new ones with
 * no upper bound.
 */
package zenvoza.cloudpick.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executor for blocking work (synchronous requests, waits).
 */
public class ThreadUtil {

    private static final ThreadUtil INSTANCE = new ThreadUtil();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadUtil() {
    }

    public static ThreadUtil getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
