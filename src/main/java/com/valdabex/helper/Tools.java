/*
 * Static helpers: three turn the current time or a feed time into text with fixed patterns in the
 * China locale, and one sizes a ListView so it can sit unscrolled inside another scrolling view.
 */
package com.valdabex.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 日期格式化与列表高度工具 */
public class Tools {

	/**
	 * This is both the form getNowTime prints and the only form reformat can parse.
	 */
	private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 当前时间，如 2012-12-15 09:30:00 */
	public static String getNowTime() {
		return new SimpleDateFormat(FULL_PATTERN, Locale.CHINA).format(new Date());
	}

	/** 当前星期，如 星期六 */
	public static String getNowTime2() {
		return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
	}

	/** 2012-12-15 09:30:00 变为 2012年12月15日; text that cannot be parsed comes back as it is */
	public static String formatDate(String date) {
		return reformat(date, "yyyy年MM月dd日");
	}

	/** Feed dates 2012-12-15 09:30:00 become 12-15 09:30; text that cannot be parsed comes back as it is */
	public static String formatDate2(String date) {
		return reformat(date, "MM-dd HH:mm");
	}

	/**
	 * Null comes back as null, and text the full pattern cannot parse comes back unchanged. For a
	 * value at 09:30:00, formatDate2 keeps the month and the day and drops the seconds, giving
	 * MM-dd 09:30.
	 */
	private static String reformat(String date, String pattern) {
		if (date == null) {
			return null;
		}
		try {
			Date d = new SimpleDateFormat(FULL_PATTERN, Locale.CHINA).parse(date.trim());
			return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
		} catch (ParseException e) {
			return date;
		}
	}

	/** Sets the list's height to its measured rows and dividers, for a list inside a scrolling page */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Zero specs are UNSPECIFIED in both directions, so each row reports its natural
			// height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The height is the rows plus one divider between each pair: three 40 px rows with 2 px
		// dividers give 120 + 2 × 2 = 124.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
