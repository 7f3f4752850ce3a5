/*
 * Wraps a plain OnDateSetListener, whose callback has no isMatchTime flag, so that choosing a date
 * dismisses the owning LunarDateTimePopup unless keepOpen is set and then forwards the values.
 */
package oms.mmc.widget;

class DateListenerWrapper implements LunarDateTimeView.OnDateSetListener {

	final LunarDateTimePopup owner;
	final LunarDateTimeView.OnDateSetListener delegate;

	DateListenerWrapper(LunarDateTimePopup owner, LunarDateTimeView.OnDateSetListener delegate) {
		super();
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public void onDateSet(LunarDateTimeView view, int year, int month,
			int day, int hour, int munite, String lunarStr) {
		if (!owner.keepOpen) {
			owner.dismiss();
		}
		delegate.onDateSet(view, year, month, day, hour, munite, lunarStr);
	}
}
