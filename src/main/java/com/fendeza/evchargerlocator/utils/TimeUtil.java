package com.fendeza.evchargerlocator.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Relative time text ("5 minutes ago", "2 days ago") in the device language.
 */
public class TimeUtil {

	/**
	 * A null date gives an empty text. Under a minute reads as "0 minutes ago".
	 */
	public static String getTimeAgo(Date date, Context ctx) {
		if (date == null) return "";
		return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
				DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
	}
}
