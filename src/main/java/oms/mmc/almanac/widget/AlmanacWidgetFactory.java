/*
 * Supplies the rows of a home-screen collection widget that lists the festivals of one month. The
 * constructor fixes the month to show and the highlighted day from intent extras. onDataSetChanged
 * then calls loadItems, which refills the shared items list. getCount and getViewAt read that list
 * to build one RemoteViews row per festival, and onDestroy empties it.
 */
package oms.mmc.almanac.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.velviria.feast.core.Feast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.util.LogUtil;
import oms.mmc.plug.widget.data.AlmanacData;
import oms.mmc.plug.widget.data.AlmanacDataLoader;
import oms.mmc.plug.widget.modul.R;
import oms.mmc.plug.widget.util.CalendarCompareUtil;

public class AlmanacWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

	private String tag = "[wdt factory]";
	private Context context;
	private ArrayList<WidgetItem> items = new ArrayList<WidgetItem>();
	private Calendar monthCalendar;
	private Calendar todayCalendar;
	

	public AlmanacWidgetFactory(Context context, Intent intent) {
		monthCalendar = Calendar.getInstance();
		todayCalendar = Calendar.getInstance();
		
		this.context = context;
		items.clear();

        long currentTime = System.currentTimeMillis();
		// Both extras are epoch milliseconds. When they are absent, the month and the highlighted
		// day both fall back to the current time.
		long currentMothTime = intent.getLongExtra("CALENDAR_MOTH",
				currentTime);
		long selectTime = intent.getLongExtra("CALENDAR_TODAY", currentTime);
		monthCalendar.setTimeInMillis(currentMothTime);
		todayCalendar.setTimeInMillis(selectTime);

		LogUtil.debug(tag + "currentMothTime" + currentMothTime);
		LogUtil.debug(tag + " selectTime" + selectTime);
				
	}

	/**
	 * One widget row holds a festival name, its formatted date and whether it is the highlighted
	 * day. toString joins them with '#', for example "title#03.05#false".
	 */
	public static class WidgetItem {
		public String title;
		public String date;
		public boolean weekend;

		public WidgetItem(String title, String date, boolean weekend) {
			this.title = title;
			this.date = date;
			this.weekend = weekend;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(title);
			builder.append("#");
			builder.append(date);
			builder.append("#");
			builder.append(weekend);
			return builder.toString();
		}
	}

	public void loadItems() {
		// items is cleared only after loadMonth returns, so the previous rows remain in the list
		// while the month data loads.
		List<AlmanacData> almanacDatas = AlmanacDataLoader.loadMonth(context, monthCalendar, true);
		items.clear();
		
		// Dates show as a two-digit month and day, so 5 March becomes "03.05".
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
		
		for (AlmanacData almanacData : almanacDatas) {
			List<Feast> feasts = almanacData.festivalList;
			if (feasts != null && feasts.size() > 0) {
				// Only the first festival of each day becomes a row. Days with a null or empty
				// festival list add nothing.
				Feast tempFeast = feasts.get(0);

				String date = sdf.format(almanacData.solar.getTimeInMillis());
				
				// isWeeked is true only for the day that matches todayCalendar, and getViewAt uses
				// it to pick the highlight colour.
				boolean isWeeked = CalendarCompareUtil.isSameDay(almanacData.solar, todayCalendar);
				boolean isMonth = CalendarCompareUtil.isSameMonth(almanacData.solar, monthCalendar);
				// Days outside monthCalendar's month are dropped, and so are festivals with an
				// empty name.
				if (!TextUtils.isEmpty(tempFeast.name) && isMonth) {
					LogUtil.debug(tag + " tempFeast:" + tempFeast.name);
					items.add(new WidgetItem(tempFeast.name, date, isWeeked));
				}
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Each row's id is its current position in items.
		return position;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null makes the widget host show its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// Every row uses the single alc_wdt_list_item layout.
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		LogUtil.debug("hasStableIds");
		return true;
	}

	@Override
	public void onCreate() {
		LogUtil.debug(tag + "AlcWidgetFactory onCreat.....");
	}

	@Override
	public void onDataSetChanged() {
		LogUtil.debug(tag + "AlcWidgetFactory onDataSetChanged.....");
		loadItems();
	}

	@Override
	public void onDestroy() {
		items.clear();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		LogUtil.debug("[]getViewAt, position=" + position);
		// Positions outside the current items list yield null rather than an index exception.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		LogUtil.debug("getViewAt, position=" + position);

		final WidgetItem item = items.get(position);
		final RemoteViews listItem = new RemoteViews(context.getPackageName(),
				R.layout.alc_wdt_list_item);

		listItem.setTextViewText(R.id.alc_wdt_list_item_text, item.title);
		listItem.setTextViewText(R.id.alc_wdt_list_item_date, item.date);

		// the selected day is drawn in the weekend colour
		Resources resources = context.getResources();
		if (item.weekend) {
			
			listItem.setTextColor(R.id.alc_wdt_list_item_text,
					resources.getColor(R.color.alc_widget_calendar_weekend_text));
			listItem.setTextColor(R.id.alc_wdt_list_item_date,
					resources.getColor(R.color.alc_widget_calendar_weekend_text));
			
		} else {
			// Rows other than the highlighted one get the festival colour for the title and plain
			// white for the date.
			listItem.setTextColor(R.id.alc_wdt_list_item_text,
					resources.getColor(R.color.alc_widget_jieri_color));

			listItem.setTextColor(R.id.alc_wdt_list_item_date,
					resources.getColor(android.R.color.white));
		}

		return listItem;
	}

}
