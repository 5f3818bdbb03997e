/*
 * Turns a timestamp into a short English phrase such as minutes or days ago, measured against the
 * device clock.
 */
package com.garreza.util;

import android.content.Context;

public class TimeUtils {

	private static final int SECOND = 1000;
	private static final int MINUTE = 60 * SECOND;
	private static final int HOUR = 60 * MINUTE;
	private static final int DAY = 24*HOUR;
	/**
	 * The context is not used; the system clock in milliseconds is returned.
	 */
	public static long getCurrentTime(Context context) {
			return System.currentTimeMillis();
	}
	
	/**
	 * Values below 10^12 are taken as seconds and scaled, and future or non-positive times give
	 * null. Counts are floored by integer division: a 125-second gap prints 2 minutes ago, and a
	 * 100-minute gap lands in the hours branch and prints 1 hours ago.
	 */
	public static String getTimeAgo(long time, Context ctx) {
	    if (time < 1000000000000L) {
	      // if timestamp given in seconds, convert to millis
	      time *= 1000;
	    }

	    long now = getCurrentTime(ctx);
	    if (time > now || time <= 0) {
	      return null;
	    }

	    final long diff = now - time;
	    if (diff < MINUTE) {
	      return "just now";
	    } else if (diff < 2 * MINUTE) {
	      return "a minute ago";
	    } else if (diff < 50 * MINUTE) {
	      return diff / MINUTE + " minutes ago";
	    } else if (diff < 90 * MINUTE) {
	      return "an hour ago";
	    } else if (diff < 24 * HOUR) {
	      return diff / HOUR + " hours ago";
	    } else if (diff < 48 * HOUR) {
	      return "yesterday";
	    } else {
	      return diff / DAY + " days ago";
	    }
	  }
}
