/*
 * Base receiver that keeps one repeating wake-up alarm aimed at the concrete subclass and hands
 * each delivery to onNoticeStep. onReceive works out the interval on the first delivery to an
 * instance, and then reschedules before the subclass step runs. Rescheduling builds the broadcast
 * PendingIntent once, cancels the pending alarm and then re-arms it. Because of that order, a
 * subclass can call cancelAlarm inside onNoticeStep to stop the cycle that was just armed.
 */
package oms.mmc.fu.core.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通知基类。设置后会自定启动定时去启动该类。<br />
 * 继承此类的方法必须有一个无参数的构造函数 <br />
 * 并且需要在manifest文件中注册 <br />
 */
public abstract class AbsNoticeReceiver extends BroadcastReceiver {

	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	/**
	 * Holds the value used by startAlarm, and stays one hour until the first delivery replaces it
	 * with the subclass value.
	 */
	private long intervalMillis = AlarmManager.INTERVAL_HOUR;
	private boolean firstRun = true;
	
	/**
	 * 计时间隔，函数结束后将返回到下次启动的间隔时间，如果不自定义触发时间，返回AlarmManager.INTERVAL_HOUR
	 * 为间隔的毫秒，比如1分钟 = 1*60*1000
	 * @return 毫秒
	 */
	protected long getIntervalMillis(){
		return AlarmManager.INTERVAL_HOUR;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(firstRun){
			firstRun = false;
			// Runs only once per instance. Values below one second fall back to an hour, so a
			// subclass returning 500 ends up with 3,600,000 ms.
			intervalMillis = getIntervalMillis();
			if(intervalMillis<1000){ // 防止负责的情况下延时小于1000出现的问题。
				intervalMillis = AlarmManager.INTERVAL_HOUR;
			}
		}
		// Rescheduling comes before the subclass step, so every delivery pushes the next fire a
		// full interval ahead.
		scheduleAlarm(context);
		onNoticeStep(context,intent);
	}
	
	
	/**
	 * 每次定时触发时调用
	 * @param context
	 * @param intent
	 */
	protected abstract void onNoticeStep(Context context, Intent intent);
	
	/**
	 * 启动定时
	 * @param context
	 */
	private void scheduleAlarm(Context context) {
		// The PendingIntent is created lazily and reused. It targets getClass(), the concrete
		// subclass, with a fixed action and request code 50, so repeated calls update the same
		// alarm instead of stacking new ones.
		if (alarmManager == null || pendingIntent == null) {
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, getClass());
			intent.setAction("oms.mmc.ACTION_NOTICE_STEP");
			pendingIntent = PendingIntent.getBroadcast(context, 50, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		// 先取消定时
		cancelAlarm();

		// 重新设置定时
		startAlarm();
	}
	
    protected void startAlarm() {
        // The first fire is intervalMillis from now, then every intervalMillis. Each delivery restarts this
        // cycle.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, intervalMillis, pendingIntent);
    }
	/**
	 * This needs alarmManager, which scheduleAlarm sets first. Calling it from onNoticeStep is
	 * fine because onReceive schedules before that step.
	 */
	protected void cancelAlarm() {
		alarmManager.cancel(pendingIntent);
	}
	

}
