/*
 * Two whole-file stores, one for failed uploads and one for the cache. Each is read and rewritten
 * as a single string through the private read and write. Both methods lock the one instance, so
 * through this class a read never sees a half-written file. The file path comes from the held
 * Context, so before setup reads return "" and writes are dropped.
 */
package analytics.store;

import analytics.core.SdkContextHolder;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 日志文件缓存：上传失败的日志（failed）与所有已收集的日志（cache）各存一个文件，
 * 放在应用的 files 目录下。读不到时返回 ""，写失败时只打印。
 */
public class LogFileStore {
    private static final LogFileStore instance = new LogFileStore();
    private static final String FAILED_FILE = "logpick_failed.log";
    private static final String CACHE_FILE = "logpick_cache.log";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private LogFileStore() {
    }

    public static LogFileStore getInstance() {
        return instance;
    }

    public String getFailedLog() {
        return read(FAILED_FILE);
    }

    /**
     * Replaces the whole file; to add to it, a caller must read, join and save.
     */
    public void saveFailedLog(String log) {
        write(FAILED_FILE, log);
    }

    /**
     * Clearing writes an empty file rather than deleting it, so the next read gives "".
     */
    public void clearFailedLog() {
        write(FAILED_FILE, "");
    }

    public String getCacheLog() {
        return read(CACHE_FILE);
    }

    public void saveCacheLog(String log) {
        write(CACHE_FILE, log);
    }

    public void clearCacheLog() {
        write(CACHE_FILE, "");
    }

    private File file(String name) {
        Context context = SdkContextHolder.getInstance().getContext();
        return context == null ? null : new File(context.getFilesDir(), name);
    }

    private synchronized String read(String name) {
        File file = file(name);
        if (file == null || !file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The loop reads until the buffer is full or read returns no bytes, and keeps only
            // what was read, e.g. 60 bytes of a file that shrank from 100 while being read.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private synchronized void write(String name, String log) {
        File file = file(name);
        if (file == null) {
            return;
        }
        // Creates the files directory if it is missing, so the first write works.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((log == null ? "" : log).getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
