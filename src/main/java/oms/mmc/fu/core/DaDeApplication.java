/*
 * On startup, either records a changed app version code and requests an update, or clears the
 * upgrade and update-request preferences when checking is off; both paths then call
 * onAppInitialized once. upgradeCheckEnabled is read here, so it must be set before onCreate runs.
 */
package oms.mmc.fu.core;

import oms.mmc.app.MMCApplication;
import oms.mmc.fu.core.util.FuPreferences;
import oms.mmc.fu.core.util.VersionCodeHelper;

public abstract class DaDeApplication extends MMCApplication
{
	/**
	 * 此标志：是否开启版本更新检查
	 */
	public static boolean upgradeCheckEnabled = false;

	public static boolean legacyFlag = false;

	@Override
	public void onCreate()
	{
		super.onCreate();
		if (upgradeCheckEnabled)
		{
			// 版本更新
			migrateVersionIfNeeded();
			onAppInitialized();
		} else
		{
			// 没有版本更新
			FuPreferences.setUpgradeFlag(this, false);
			FuPreferences.setUpdateRequested(this, false);
			onAppInitialized();
		}


	}

	private void migrateVersionIfNeeded()
	{
		int lastVersion = FuPreferences.getSavedVersionCode(this);
		int nowVersion = VersionCodeHelper.getVersionCode(this);
		// A negative saved code means none is stored yet. Both branches store the current code and
		// request an update, so only an unchanged code does nothing.
		if (lastVersion < 0)
		{
			// 存储本次的值
			FuPreferences.saveVersionCode(this, nowVersion);

			// 请求更新
			FuPreferences.setUpdateRequested(this, true);

		}
		// 版本号更新了
		else if (lastVersion != nowVersion)
		{
			// 存储本次的值
			FuPreferences.saveVersionCode(this, nowVersion);

			// 请求更新
			FuPreferences.setUpdateRequested(this, true);

		}
	}

	public abstract void onAppInitialized();
}
