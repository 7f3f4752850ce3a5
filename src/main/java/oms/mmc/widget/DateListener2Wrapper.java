/*
 * Wraps a caller's OnDateSetListener2 so that a picked date first dismisses the owning
 * LunarDateTimePopup, unless its keepOpen flag is set, and then reaches the caller unchanged.
 */
package oms.mmc.widget;

class DateListener2Wrapper implements LunarDateTimeView.OnDateSetListener2 {

	final LunarDateTimePopup owner;
	final LunarDateTimeView.OnDateSetListener2 delegate;

	DateListener2Wrapper(LunarDateTimePopup owner, LunarDateTimeView.OnDateSetListener2 delegate) {
		super();
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public void onDateSet(LunarDateTimeView view, int year, int month,
			int day, int hour, int munite, String lunarStr, boolean isMatchTime) {
		if (!owner.keepOpen) {
			owner.dismiss();
		}
		delegate.onDateSet(view, year, month, day, hour, munite, lunarStr,
				isMatchTime);
	}
}
