/*
 * Keeps per-plugin push notification state in a SQLite file on external storage, shared between
 * processes through a lock file in the same directory. init opens or migrates the database and
 * loads this plugin's row into an in-memory ContentValues. The getters and setters touch only that
 * copy, and savePushData writes it back. The same table also records titles already shown, under
 * the fixed infoPluginId, so repeated pushes can be detected. Callers must call init before any
 * accessor, hold lock around shared work, and call close when done.
 */
package oms.mmc.push.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import oms.mmc.util.ChineseConverter;
import oms.mmc.util.LogUtil;

public class PushData {
	static final String DB_LOCK_FILE = ".lock";
	/**
	 * Resolved once when the class loads; every instance puts its database and lock file under a
	 * folder of this directory.
	 */
	private static File sddir = Environment.getExternalStorageDirectory();
	private static final String pushTableName = "push_table";
	private static final String infoPluginId = "push_info_id";
	private SQLiteDatabase pushDatabase;
	/**
	 * In-memory copy of this plugin's row; it stays null until init runs, so any accessor called
	 * earlier throws NullPointerException.
	 */
	private ContentValues pushDataValue;
	private String pluginId;
	private String filedir = sddir.getAbsolutePath() + "/pushNotification";
	/**
	 * A value of 1 converts title and content to traditional Chinese and 2 to simplified; any
	 * other value returns the stored text unchanged.
	 */
	private int language = 1;
	/**
	 * Set to true only by getPluginValues, when the query found no row for this plugin.
	 */
	private boolean firstUse = false;
	private long lockTime = 0;
	private FileOutputStream lockFos = null;
	private FileLock fileLock = null;

	public PushData(String pluginId) {
		this.pluginId = pluginId;
	}

	/**
	 * Order matters, because getPluginValues queries pushDatabase, which must already be open.
	 */
	public void init() {
		pushDatabase = openOrCreateDatabase();
		pushDataValue = getPluginValues(pluginId);
	}

	/**
	 * FileChannel.lock blocks until the exclusive lock is granted rather than failing when another
	 * process holds it, so this can wait indefinitely. It returns false only when the file cannot
	 * be opened or locked; unlock still closes whatever was opened.
	 */
	public boolean lock() {
		File db_dir = new File(filedir);
		if (!db_dir.exists()) {
			db_dir.mkdirs();
		}
		File db_lockfile = new File(db_dir, DB_LOCK_FILE);
		try {
			lockFos = new FileOutputStream(db_lockfile);
			FileChannel channel = lockFos.getChannel();
			fileLock = channel.lock();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Releases the lock before closing its stream and then nulls both fields, so a second call
	 * does nothing.
	 */
	public void unlock() {
		if (fileLock != null) {
			try {
				fileLock.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (lockFos != null) {
			try {
				lockFos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fileLock = null;
		lockFos = null;
	}

	/**
	 * Takes only the first matching row. With no row it seeds the time and sound fields with zero
	 * and marks first use, leaving title, action and pushId absent. Any failure yields an empty
	 * ContentValues without setting firstUse.
	 */
	private ContentValues getPluginValues(String pluginId) {
		ContentValues values = null;
		try {
			Cursor pushDataCursor = pushDatabase.query(pushTableName, null, "pluginId=?", new String[] { pluginId },
					null, null, null);
			values = new ContentValues();
			if (pushDataCursor.moveToNext()) {
				values.put("pluginId", pluginId);
				values.put("title", pushDataCursor.getString(pushDataCursor.getColumnIndex("title")));
				values.put("notificationContent", pushDataCursor.getString(pushDataCursor
						.getColumnIndex("notificationContent")));
				values.put("action", pushDataCursor.getString(pushDataCursor.getColumnIndex("action")));
				values.put("actionContent", pushDataCursor.getString(pushDataCursor.getColumnIndex("actionContent")));
				values.put("sendTime", pushDataCursor.getLong(pushDataCursor.getColumnIndex("sendTime")));
				values.put("soundSort", pushDataCursor.getInt(pushDataCursor.getColumnIndex("soundSort")));
				values.put("lastGetDataTime", pushDataCursor.getLong(pushDataCursor.getColumnIndex("lastGetDataTime")));
				values.put("lastNotificationTime",
						pushDataCursor.getLong(pushDataCursor.getColumnIndex("lastNotificationTime")));
				values.put("pushId", pushDataCursor.getInt(pushDataCursor.getColumnIndex("pushId")));
			} else {
				values.put("pluginId", pluginId);
				values.put("sendTime", 0l);
				values.put("soundSort", 0);
				values.put("lastGetDataTime", 0l);
				values.put("lastNotificationTime", 0l);
				this.setFirstUse(true);
			}
			pushDataCursor.close();
		} catch (Exception ex) {
			LogUtil.error(ex.getMessage(), ex);
			values = new ContentValues();
		}
		return values;
	}

	/**
	 * A fresh table is created without pushId and then altered in the same call, so new and old
	 * files end with the same schema. setVersion(1) records that step, so the ALTER runs only once
	 * per file.
	 */
	private SQLiteDatabase openOrCreateDatabase() {
		File db_dir = new File(filedir);
		if (!db_dir.exists()) {
			db_dir.mkdirs();
		}
		File db_file = new File(db_dir, "push.db");
		SQLiteDatabase pushDatabase = SQLiteDatabase.openOrCreateDatabase(db_file, null);
		if (!tabIsExist(pushDatabase, pushTableName)) {
			pushDatabase
					.execSQL("CREATE TABLE push_table (_id integer primary key autoincrement,pluginId text not null,title text,notificationContent text,action text,actionContent text,sendTime long,soundSort integer,lastGetDataTime long,lastNotificationTime long);");
		}
		if (pushDatabase.getVersion() < 1) {
			pushDatabase.execSQL("alter table push_table add column pushId integer;");
			pushDatabase.setVersion(1);
		}
		return pushDatabase;
	}

	/**
	 * Counts sqlite_master entries of type table with the trimmed name; any query error counts as
	 * absent.
	 */
	private boolean tabIsExist(SQLiteDatabase database, String tabName) {
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
			cursor = database.rawQuery(sql, new String[] { tabName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Works as an upsert: it updates by pluginId first and inserts only when no row changed or the
	 * update threw. For example, the first save after a first-use load updates 0 rows, then
	 * inserts.
	 */
	public void savePushData() {
		int i = -1;
		try {
			i = pushDatabase.update(pushTableName, pushDataValue, "pluginId=?", new String[] { pluginId });
		} catch (Exception ex) {
			LogUtil.error(ex.getMessage(), ex);
		}
		if (i < 1) {
			try {
				pushDatabase.insert(pushTableName, null, pushDataValue);
			} catch (Exception ex) {
				LogUtil.error(ex.getMessage(), ex);
			}
		}
	}

	public void finishSamePush() {
		// getTitle(0) is the stored text without conversion. Blank titles and the literal "null"
		// are skipped.
		if (this.getTitle(0) != null && !"".equals(this.getTitle(0)) && !"null".equals(this.getTitle(0))) {
			ContentValues values = new ContentValues();
			values.put("title", (String) null);
			try {
				// Clears the title on every row holding it, including the title records, so
				// isPushedTitle then returns false for that title.
				pushDatabase.update(pushTableName, values, "title=?", new String[] { this.getTitle(0) });
			} catch (Exception ex) {
				LogUtil.error(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Reports whether the unconverted current title is already recorded under infoPluginId; any
	 * error gives false.
	 */
	public boolean isPushedTitle() {
		try {
			Cursor cursor = pushDatabase.query(pushTableName, null, "title=? and pluginId=?", new String[] {
					this.getTitle(0), infoPluginId }, null, null, null);
			boolean result = cursor.moveToNext();
			cursor.close();
			return result;
		} catch (Exception ex) {
			LogUtil.error(ex.getMessage(), ex);
			return false;
		}
	}

	/**
	 * Records the unconverted title with this plugin's sendTime, updating an existing record of
	 * the same title or inserting one; blank or "null" titles are not recorded.
	 */
	public void addOrUpdatePushTitle() {
		if (this.getTitle(0) != null && !"".equals(this.getTitle(0)) && !"null".equals(this.getTitle(0))) {
			ContentValues values = new ContentValues();
			values.put("title", this.getTitle(0));
			values.put("pluginId", infoPluginId);
			values.put("sendTime", this.getSendTime());
			int i = -1;
			try {
				i = pushDatabase.update(pushTableName, values, "title=? and pluginId=?", new String[] {
						this.getTitle(0), infoPluginId });
			} catch (Exception ex) {
				LogUtil.error(ex.getMessage(), ex);
			}
			if (i < 1) {
				try {
					pushDatabase.insert(pushTableName, null, values);
				} catch (Exception ex) {
					LogUtil.error(ex.getMessage(), ex);
				}
			}
		}
	}

	/**
	 * Keeps title records whose sendTime lies within startTime..endTime, both ends included, and
	 * deletes the rest. For example, with 100 and 200 the records at 100 and 200 stay, while those
	 * at 99 and 201 go.
	 */
	public void deletePushedTitle(long startTime, long endTime) {
		try {
			pushDatabase.delete(pushTableName, "(sendTime<? or sendTime>?) and pluginId=?", new String[] { startTime
					+ "", endTime + "", infoPluginId });
		} catch (Exception ex) {
			LogUtil.error(ex.getMessage(), ex);
		}
	}

	/**
	 * Closes only the database; the file lock is separate and is released by unlock.
	 */
	public void close() {
		try {
			pushDatabase.close();
		} catch (Exception ex) {
			LogUtil.error(ex.getMessage(), ex);
		}
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public long getLastGetDataTime() {
		// A missing key, as after a failed load, reads as 0.
		Long value = pushDataValue.getAsLong("lastGetDataTime");
		return value != null ? value : 0l;
	}

	public void setLastGetDataTime(long time) {
		pushDataValue.put("lastGetDataTime", time);
	}

	public long getLastNotificationTime() {
		Long value = pushDataValue.getAsLong("lastNotificationTime");
		return value != null ? value : 0l;
	}

	public void setLastNotificationTime(long time) {
		pushDataValue.put("lastNotificationTime", time);
	}

	public String getNotificationContent() {
		// Conversion happens on every read; the stored text keeps its original form.
		String value = pushDataValue.getAsString("notificationContent");
		if (value != null) {
			if (language == 1) {
				value = ChineseConverter.toTraditional(value);
			} else if (language == 2) {
				value = ChineseConverter.toSimplified(value);
			}
		}
		return value;
	}

	public void setNotificationContent(String notificationContent) {
		pushDataValue.put("notificationContent", notificationContent);
	}

	public String getPluginId() {
		return pushDataValue.getAsString("pluginId");
	}

	public void setPluginId(String notificationContent) {
		pushDataValue.put("pluginId", notificationContent);
	}

	public String getTitle() {
		// Uses the instance language, whereas the title-record methods pass 0 to compare the
		// stored text as written.
		return this.getTitle(this.language);
	}

	public String getTitle(int language) {
		String value = pushDataValue.getAsString("title");
		if (value != null) {
			if (language == 1) {
				value = ChineseConverter.toTraditional(value);
			} else if (language == 2) {
				value = ChineseConverter.toSimplified(value);
			}
		}
		return value;
	}

	public void setTitle(String title) {
		pushDataValue.put("title", title);
	}

	public String getAction() {
		return pushDataValue.getAsString("action");
	}

	public void setAction(String action) {
		pushDataValue.put("action", action);
	}

	public String getActionContent() {
		return pushDataValue.getAsString("actionContent");
	}

	public void setActionContent(String actionContent) {
		pushDataValue.put("actionContent", actionContent);
	}

	public int getSoundSort() {
		return pushDataValue.getAsInteger("soundSort");
	}

	public void setSoundSort(int soundSort) {
		pushDataValue.put("soundSort", soundSort);
	}

	public boolean isFirstUse() {
		return firstUse;
	}

	public void setFirstUse(boolean isFirstUse) {
		this.firstUse = isFirstUse;
	}

	public long getSendTime() {
		Long time = pushDataValue.getAsLong("sendTime");
		return time == null ? 0l : time;
	}

	public void setSendTime(long sendTime) {
		pushDataValue.put("sendTime", sendTime);
	}

	public long getLockTime() {
		return lockTime;
	}

	public void setLockTime(long locktime) {
		this.lockTime = locktime;
	}

	public void setPushId(int pushId) {
		pushDataValue.put("pushId", pushId);
	}

	public int getPushId() {
		// Returns -1 when no pushId was loaded or set, as for a plugin with no saved row.
		Integer pushId = pushDataValue.getAsInteger("pushId");
		return pushId == null ? -1 : pushId;
	}
}
