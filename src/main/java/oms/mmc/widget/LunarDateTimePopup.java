/*
 * Shows a LunarDateTimeView inside a full-width, focusable PopupWindow and routes the chosen date
 * to the caller. The constructor builds the view set to today's date and hour. bindListener then
 * wraps the caller's listener so that a selection closes the popup unless keepOpen is true.
 * updateHourMode switches the view between exact-hour mode and hour 24, resetting the date to now.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.Calendar;

import oms.mmc.R;

public class LunarDateTimePopup {

	LunarDateTimeView dateView;
	PopupWindow popup;
	LunarDateTimeView.onBaseDateSetListener listener;
	/**
	 * This field is package-visible so the date listener wrappers can read it; when it is true, a
	 * selection leaves the popup open.
	 */
	boolean keepOpen = false;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public LunarDateTimePopup(Context context,
			LunarDateTimeView.onBaseDateSetListener listener) {
		this.listener = listener;
		initView(context, Calendar.getInstance().get(Calendar.YEAR));
	}

	/**
	 * 启动方法
	 * 
	 * @param context
	 * @param year
	 */
	private void initView(Context context, int year) {
		dateView = new LunarDateTimeView(context);
		final Calendar c = Calendar.getInstance();
		final int currentMonth = c.get(Calendar.MONTH) + 1;
		final int currentDay = c.get(Calendar.DATE);
		final int currentHour = c.get(Calendar.HOUR_OF_DAY);
		dateView.setDateTime(0,
				year, currentMonth, currentDay, currentHour);
		// This must run after dateView is created, because bindListener installs the wrapper on
		// it.
		bindListener();
		popup = new PopupWindow(dateView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Colour 0 gives a fully transparent window background, so only dateView's own drawing
		// shows.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setAnimationStyle(R.style.OMSMMCPopupWindowAnimalStyle);
	}

	public void dismiss() {
		popup.dismiss();
	}

	public void showAt(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public void updateHourMode(boolean isMatchTime) {
		dateView.setAccurateHour(isMatchTime);
		final Calendar c = Calendar.getInstance();
		final int currentYear = c.get(Calendar.YEAR);
		final int currentMonth = c.get(Calendar.MONTH) + 1;
		final int currentDay = c.get(Calendar.DATE);
		final int currentHour = c.get(Calendar.HOUR_OF_DAY);
		// Without exact time, the hour is passed as 24 instead of the current hour.
		if (!isMatchTime) {
			dateView.setDateTime(0,
					currentYear, currentMonth, currentDay, 24);
		} else {
			dateView.setDateTime(0,
					currentYear, currentMonth, currentDay, currentHour);
		}
	}

	public void bindListener() {
		if (listener != null) {
			// Only the first matching listener type is bound; a listener of none of the three
			// types leaves dateView without one.
			if (listener instanceof LunarDateTimeView.OnDateSetListener) {
				dateView.setOnDateSetListener(new DateListenerWrapper(this,
						(LunarDateTimeView.OnDateSetListener) listener));
			} else if (listener instanceof LunarDateTimeView.OnDateSetListener2) {
				dateView.setOnDateSetListener(new DateListener2Wrapper(this,
						(LunarDateTimeView.OnDateSetListener2) listener));
			} else if (listener instanceof LunarDateTimeView.OnDateSetListener3) {
				dateView.setOnDateSetListener(new DateListener3Wrapper(this,
						(LunarDateTimeView.OnDateSetListener3) listener));
			}
		}
	}

}
