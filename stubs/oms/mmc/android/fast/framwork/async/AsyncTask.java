package oms.mmc.android.fast.framwork.async;

/**
 * Stand-in for the maker's SDK class oms.mmc.android.fast.framwork.async.AsyncTask (not to be
 * had): the framework's background task, handed on to android.os.AsyncTask (doInBackground on a
 * worker thread, onPreExecute/onPostExecute on the main thread).
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
