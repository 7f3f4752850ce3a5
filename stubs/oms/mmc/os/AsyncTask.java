package oms.mmc.os;

import java.util.concurrent.Executor;

/**
 * Stand-in for the maker's SDK class oms.mmc.os.AsyncTask (its backport of android.os.AsyncTask,
 * not to be had): its callers use only the shared background executor, which is the platform
 * AsyncTask's thread pool.
 */
public abstract class AsyncTask {

    public static final Executor EXECUTOR = android.os.AsyncTask.THREAD_POOL_EXECUTOR;
}
