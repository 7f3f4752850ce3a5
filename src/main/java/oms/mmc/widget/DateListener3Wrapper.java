/*
 * Wraps an OnDateSetListener3, the variant that also carries seconds, so that a picked date closes
 * the owning LunarDateTimePopup unless keepOpen is set and then passes every value on unchanged.
 */
package oms.mmc.widget;

class DateListener3Wrapper implements LunarDateTimeView.OnDateSetListener3 {

	final LunarDateTimePopup owner;
	final LunarDateTimeView.OnDateSetListener3 delegate;

	DateListener3Wrapper(LunarDateTimePopup owner, LunarDateTimeView.OnDateSetListener3 delegate) {
		super();
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public void onDateSet(LunarDateTimeView view, int year, int month,
			int day, int hour, int minute, int second, String lunarStr,
			boolean isMatchTime) {

		if (!owner.keepOpen) {
			owner.dismiss();
		}

		delegate.onDateSet(view, year, month, day, hour, minute, second,
				lunarStr, isMatchTime);
	}

}
