/*
 * Turns a Date into short display labels, using string resources for "today", "yesterday", weekday
 * names and month names. Every method fills a Calendar from the date and picks one resource
 * through switch statements on its weekday or month. Several methods compare yyyyMMdd strings to
 * detect the current day and the previous day. The two week-based methods first compute the bounds
 * of the current week and choose a weekday label inside it, or a month label outside it. Times,
 * when added, are zero-padded hours and minutes.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;

import com.drarebex.senssuncloudv2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarToDate {
	/**
	 * 将日历 转为 日期
	 */
	public static String ToDateTime(Context context,Date date){
		// Calendar-day comparison: formatting both dates as yyyyMMdd ignores the time of day, so
		// any moment of the current day matches today.
		String s="";
		Calendar calendarDate = Calendar.getInstance();
		// Now minus one day. Formatting it gives the yesterday key, which also crosses month and
		// year boundaries.
		calendarDate.add(Calendar.DAY_OF_MONTH, -1);////在第一个参数的位置上加第二个参数

		//获取当前时间
		String stringDate = new SimpleDateFormat("yyyyMMdd").format(date);
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(calendarDate.getTime());
		if (stringDate.equals(today))
		{
			s = context.getString(R.string.today);
		} else if (stringDate.equals(yesterday))
		{
			s = context.getString(R.string.yesterday);
		}else {
			// Dates that are neither today nor yesterday fall back to a full year/month/day form
			// with zero-padded month and day.
			s = new SimpleDateFormat("yyyy/MM/dd").format(date);
		}
		return s;
	}


	/**
	 * Same labels as ToDateTime, followed by a space and the 24-hour time, so a date from
	 * yesterday at 09:05 yields the yesterday string, a space, and then 09:05.
	 */
	public static String ToDateTime2(Context context,Date date){
		String s="";
		Calendar calendarDate = Calendar.getInstance();
		calendarDate.add(Calendar.DAY_OF_MONTH, -1);////在第一个参数的位置上加第二个参数

		//获取当前时间
		String stringDate = new SimpleDateFormat("yyyyMMdd").format(date);
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(calendarDate.getTime());
		if (stringDate.equals(today))
		{
			s = context.getString(R.string.today);
		} else if (stringDate.equals(yesterday))
		{
			s = context.getString(R.string.yesterday);
		}else {
			s = new SimpleDateFormat("yyyy/MM/dd").format(date);
		}
		// HH gives the hour as 00 to 23, so afternoon times are not written in 12-hour form.
		return s+" "+new SimpleDateFormat("HH:mm").format(date);
	}


	/**
	 * 将日历 转为 周描述
	 */
	public static String ToDateTimeAndLastWeek(Context context,Date date,boolean zeroSHOW){
		// Labels a date with its weekday name when it falls in the current week, replacing that
		// with the today or yesterday string where they match. Any other date is labelled with its
		// month name and day. zeroSHOW appends " HH:mm" in both cases.
		Calendar calendar = Calendar.getInstance();
		// Drops the milliseconds of now, so the week bounds computed below land on whole seconds.
		calendar.setTimeInMillis((calendar.getTimeInMillis()/1000l)*1000l);

		// 1 is Calendar.SUNDAY. This moves the calendar to the Sunday of the current week, as the
		// default calendar reckons weeks, at 00:00:00.
		calendar.set(Calendar.DAY_OF_WEEK,1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long firstDayOfWeek = calendar.getTimeInMillis();

		calendar.set(Calendar.DAY_OF_WEEK,1);
		// Six days after that Sunday, at 23:59:59, marks the end of the week range tested below.
		calendar.add(Calendar.DAY_OF_WEEK, 6);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		long lastDayOfWeek = calendar.getTimeInMillis();

		calendar.add(Calendar.WEEK_OF_YEAR,-1);
		calendar.set(Calendar.DAY_OF_WEEK,1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);


		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);
		long time = dateCal.getTimeInMillis();

		String s="";
		// Inside the range, the label is a weekday name. Outside it, the label is a month name and
		// day number.
		if(time >= firstDayOfWeek && dateCal.getTimeInMillis() <= lastDayOfWeek){
			switch (dateCal.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.MONDAY:
					s = context.getString(R.string.week_mon);
					break;
				case Calendar.TUESDAY:
					s = context.getString(R.string.week_tue);
					break;
				case Calendar.WEDNESDAY:
					s = context.getString(R.string.week_wed);
					break;
				case Calendar.THURSDAY:
					s = context.getString(R.string.week_thu);
					break;
				case Calendar.FRIDAY:
					s = context.getString(R.string.week_fri);
					break;
				case Calendar.SATURDAY:
					s = context.getString(R.string.week_sat);
					break;
				case Calendar.SUNDAY:
					s = context.getString(R.string.week_sun);
					break;
			}
			Calendar calendarDate = Calendar.getInstance();
			calendarDate.add(Calendar.DAY_OF_MONTH, -1);////在第一个参数的位置上加第二个参数

			//获取当前时间
			String stringDate = new SimpleDateFormat("yyyyMMdd").format(date);
			String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
			String yesterday = new SimpleDateFormat("yyyyMMdd").format(calendarDate.getTime());
			// Overrides the weekday name, so a date in this week that is today or yesterday shows
			// that word instead.
			if (stringDate.equals(today))
			{
				s = context.getString(R.string.today);
			} else if (stringDate.equals(yesterday))
			{
				s = context.getString(R.string.yesterday);
			}
			if(zeroSHOW){
				// %02d pads the hour and minute to two digits, turning 9 and 5 into 09:05.
				s += " "+ String.format(Locale.CHINA, "%02d", dateCal.get(Calendar.HOUR_OF_DAY)) +":"+String.format(Locale.CHINA, "%02d", dateCal.get(Calendar.MINUTE));
			}
		}else{
			switch (dateCal.get(Calendar.MONTH)) {
				case Calendar.JANUARY:s = context.getString(R.string.month01);

					break;
				case Calendar.FEBRUARY:s = context.getString(R.string.month02);

					break;
				case Calendar.MARCH:s = context.getString(R.string.month03);

					break;
				case Calendar.APRIL:s = context.getString(R.string.month04);

					break;
				case Calendar.MAY:s = context.getString(R.string.month05);

					break;
				case Calendar.JUNE:s = context.getString(R.string.month06);

					break;
				case Calendar.JULY:s = context.getString(R.string.month07);

					break;
				case Calendar.AUGUST:s = context.getString(R.string.month08);

					break;
				case Calendar.SEPTEMBER:s = context.getString(R.string.month09);

					break;
				case Calendar.OCTOBER:s = context.getString(R.string.month10);

					break;
				case Calendar.NOVEMBER:s = context.getString(R.string.month11);

					break;
				case Calendar.DECEMBER:s = context.getString(R.string.month12);

					break;
			}
			// The day of the month is not padded, so the fifth gives the month name followed by
			// ".5".
			s+=	"." + dateCal.get(Calendar.DAY_OF_MONTH);

			if(zeroSHOW){
				s += " "+ String.format(Locale.CHINA, "%02d", dateCal.get(Calendar.HOUR_OF_DAY)) +":"+String.format(Locale.CHINA, "%02d", dateCal.get(Calendar.MINUTE));
			}
		}
		return s;
	}


	/**
	 * 将日历 转为 周描述
	 */
	public static String ToDateAndLastWeek(Context context,Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis((calendar.getTimeInMillis()/1000l)*1000l);

		// Sets the start of the range to the Sunday of the current week, at midnight, as in
		// ToDateTimeAndLastWeek.
		calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long firstDayOfWeek = calendar.getTimeInMillis();

		calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
		calendar.add(Calendar.DAY_OF_WEEK, 6);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		long lastDayOfWeek = calendar.getTimeInMillis();

		calendar.add(Calendar.WEEK_OF_YEAR,-1);
		calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);


		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);
		long time = dateCal.getTimeInMillis();

		String s="";
		if(time >= firstDayOfWeek && dateCal.getTimeInMillis() <= lastDayOfWeek){
			switch (dateCal.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.MONDAY:
					s = context.getString(R.string.week_mon);
					break;
				case Calendar.TUESDAY:
					s = context.getString(R.string.week_tue);
					break;
				case Calendar.WEDNESDAY:
					s = context.getString(R.string.week_wed);
					break;
				case Calendar.THURSDAY:
					s = context.getString(R.string.week_thu);
					break;
				case Calendar.FRIDAY:
					s = context.getString(R.string.week_fri);
					break;
				case Calendar.SATURDAY:
					s = context.getString(R.string.week_sat);
					break;
				case Calendar.SUNDAY:
					s = context.getString(R.string.week_sun);
					break;
			}
			//获取当前时间
			String stringDate = new SimpleDateFormat("yyyyMMdd").format(date);
			String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
			// Only today is replaced. Yesterday keeps its weekday form here, unlike the other
			// methods.
			if (stringDate.equals(today))
			{
				s = context.getString(R.string.today);
			}else {
				s+="."+dateCal.get(Calendar.DAY_OF_MONTH);
			}
		}else{
			switch (dateCal.get(Calendar.MONTH)) {
				case Calendar.JANUARY:s = context.getString(R.string.month01);

					break;
				case Calendar.FEBRUARY:s = context.getString(R.string.month02);

					break;
				case Calendar.MARCH:s = context.getString(R.string.month03);

					break;
				case Calendar.APRIL:s = context.getString(R.string.month04);

					break;
				case Calendar.MAY:s = context.getString(R.string.month05);

					break;
				case Calendar.JUNE:s = context.getString(R.string.month06);

					break;
				case Calendar.JULY:s = context.getString(R.string.month07);

					break;
				case Calendar.AUGUST:s = context.getString(R.string.month08);

					break;
				case Calendar.SEPTEMBER:s = context.getString(R.string.month09);

					break;
				case Calendar.OCTOBER:s = context.getString(R.string.month10);

					break;
				case Calendar.NOVEMBER:s = context.getString(R.string.month11);

					break;
				case Calendar.DECEMBER:s = context.getString(R.string.month12);

					break;
			}
			s += "." + dateCal.get(Calendar.DAY_OF_MONTH);
		}
		return s;
	}


	/**
	 * 将日历 转为 月日
	 */
	public static String ToDate(Context context,Date date){
		String s="";
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		switch (calendar.get(Calendar.MONTH)) {
			case Calendar.JANUARY:s = context.getString(R.string.month01);

				break;
			case Calendar.FEBRUARY:s = context.getString(R.string.month02);

				break;
			case Calendar.MARCH:s = context.getString(R.string.month03);

				break;
			case Calendar.APRIL:s = context.getString(R.string.month04);

				break;
			case Calendar.MAY:s = context.getString(R.string.month05);

				break;
			case Calendar.JUNE:s = context.getString(R.string.month06);

				break;
			case Calendar.JULY:s = context.getString(R.string.month07);

				break;
			case Calendar.AUGUST:s = context.getString(R.string.month08);

				break;
			case Calendar.SEPTEMBER:s = context.getString(R.string.month09);

				break;
			case Calendar.OCTOBER:s = context.getString(R.string.month10);

				break;
			case Calendar.NOVEMBER:s = context.getString(R.string.month11);

				break;
			case Calendar.DECEMBER:s = context.getString(R.string.month12);

				break;
		}
		return s + "." +calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 将日历 转为 时分且带星期
	 */
	public static String ToDay(Context context,Date date){
		String s="";
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY://周一
				s=context.getString(R.string.week_mon);
				break;
			case Calendar.TUESDAY:
				s=context.getString(R.string.week_tue);
				break;
			case Calendar.WEDNESDAY:
				s=context.getString(R.string.week_wed);
				break;
			case Calendar.THURSDAY:
				s=context.getString(R.string.week_thu);
				break;
			case Calendar.FRIDAY:
				s=context.getString(R.string.week_fri);
				break;
			case Calendar.SATURDAY:
				s=context.getString(R.string.week_sat);
				break;
			case Calendar.SUNDAY:
				s=context.getString(R.string.week_sun);
				break;
		}

		//获取当前时间
		String stringDate = new SimpleDateFormat("yyyyMMdd").format(date);
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if (stringDate.equals(today))
		{
			s = context.getString(R.string.today);
		}
		return s +" "+String.format(Locale.CHINA, "%02d", calendar.get(Calendar.HOUR_OF_DAY)) +":"+String.format(Locale.CHINA, "%02d", calendar.get(Calendar.MINUTE));
	}
}
