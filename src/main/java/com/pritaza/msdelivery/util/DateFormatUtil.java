/*
 * Formats dates with a new SimpleDateFormat on each call, in the default locale and time zone, so
 * no formatter is shared between calls.
 */
package com.pritaza.msdelivery.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转文字
 */
public class DateFormatUtil {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 订单时间，如 "05-01 10:30" */
	public static String formatDate(Date date) {
		return format(date, "MM-dd HH:mm");
	}
}
