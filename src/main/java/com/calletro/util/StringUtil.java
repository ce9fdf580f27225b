package com.calletro.util;

import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StringUtil {

	/**
	 * Lower-cases everything after the first letter, so "hELLO" becomes "Hello". Null or empty
	 * input makes substring or toLowerCase throw, and the method returns "".
	 */
	public static String capitalyzeFirstLetter(String str) {
		String retVal = "";
		try {
			String tmpStr = str.toLowerCase();
			String firstLetter = tmpStr.substring(0, 1).toUpperCase();
			String rest = tmpStr.substring(1);
			retVal = firstLetter + rest;
		} catch (RuntimeException re) {
			// retVal is already assigned to empty string
		}
		return retVal;
	}

	/**
	 * A null or empty list gives "". Null elements are appended as "null".
	 */
	public static String concatString(ArrayList<String> strs, String delimiter) {
		String retVal = "";
		if (strs != null) {
			if (strs.size() > 0) {
				int i = 0;
				for (String str : strs) {
					if (i > 0) {
						retVal += delimiter;
					}
					retVal += str;
					i++;
				}
			}
		}
		return retVal;
	}

	/**
	 * Method which parses a URL fragment into the key-value pairs.
	 * 
	 * @param url - the URL fragment String.
	 * @return a Bundle with the key-value pairs.
	 */
	public static Bundle decodeUrl(String url) {
		Bundle params = new Bundle();
		if (url != null) {
			// Splits on '&' and then on the first '='. "a=1&b=2" gives {a:"1", b:"2"}. A pair without '='
			// gets an empty value, and anything after a second '=' stays part of the value.
			// Values are not URL-decoded.
			String array[] = url.split("&");
			for (String parameter : array) {
				String v[] = parameter.split("=", 2);
				params.putString(v[0], v.length > 1 ? v[1] : "");
			}
		}
		return params;
	}

	public static String fromArray(String[] ids, String separator) {
		String retVal = "";
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				if (i > 0) {
					retVal += separator;
				}
				retVal += ids[i];
			}
		}
		return retVal;
	}

	public static int getShortYearFormat(int year) {
		// Keeps the last two digits with no padding: 2014 gives 14, and 2005 gives 5.
		int shortYear = (year / 100);
		shortYear = year - (shortYear * 100);
		return shortYear;
	}

	public static boolean isANumber(String str) {
		boolean retVal = false;
		try {
			// Accepts only decimal values in int range. "2147483648" and " 12" both return false.
			Integer.parseInt(str);
			retVal = true;
		} catch (Exception e) {
			// ignore
		}
		return retVal;
	}

	/**
	 * Checks if the string's length equals to <code>zero</code>.
	 * 
	 * @param str - the string to check.
	 * @return <code>true</code> if the string's length is 0.
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only strings do not count as empty.
		return (null == str) || (0 == str.length());
	}

	public static String parseDateTime(Date date, boolean showSeconds) {
		StringBuffer ret = new StringBuffer();
		if (date != null) {
			// Uses the default time zone and a 24-hour clock, padded to two digits, so 9:05:03
			// becomes "09:05:03". A null date gives "".
			int hours = date.getHours();
			String sHours = hours + ":";
			if (hours < 10) {
				sHours = "0" + hours + ":";
			}
			ret.append(sHours);

			int minutes = date.getMinutes();
			String sMinutes = minutes + "";
			if (minutes < 10) {
				sMinutes = "0" + minutes;
			}
			ret.append(sMinutes);

			if (showSeconds) {
				int seconds = date.getSeconds();
				String sSeconds = ":" + seconds;
				if (seconds < 10) {
					sSeconds = ":0" + seconds;
				}
				ret.append(sSeconds);
			}
		}

		return ret.toString();
	}

	public static String parseDuration(String strDuration) {
		String str = strDuration;
		String retVal = "";
		try {
			int duration = Integer.parseInt(strDuration);
			int hours = 0, mins = 0, secs = 0;
			// The input is in milliseconds. "3723000" gives "01:02:03". Under one hour, the hours
			// field is omitted: "65000" gives "01:05". Non-numeric input is returned unchanged.
			duration = duration / 1000;
			hours = duration / 3600;
			if (hours > 0) {
				if (hours < 10) {
					retVal += "0";
				}
				retVal += hours + ":";
			}
			duration = duration % 3600;
			// An exact number of hours prints "00:00" for minutes and seconds. "3600000" gives
			// "01:00:00", and "0" gives "00:00".
			if (duration == 0) {
				retVal += "00:00";
			} else {
				mins = duration / 60;
				if (mins < 10) {
					retVal += "0";
				}
				retVal += mins + ":";
				secs = duration % 60;
				if (secs < 10) {
					retVal += "0";
				}
				retVal += secs;
			}
			str = retVal;
		} catch (NumberFormatException nfe) {
			// if cannot parse duration - do nothing, keep 'str' object.
		}
		return str;
	}

	public static String parseOrderDate(String str, boolean monthFirst) {
		return parseOrderDate(str, monthFirst, false);
	}

	public static String parseOrderDate(String str, boolean monthFirst, boolean showFullYear) {
		String retVal = "";
		Calendar cal = Calendar.getInstance();

		StringBuffer sb = new StringBuffer("");

		try {
			// Any parse failure returns "", because sb is only filled once every field is ready. 7
			// March 2014 becomes "07.03.14", or "03.07.14" when the month comes first.
			Date date = DateUtil.getOrderDate(str);
			cal.setTime(date);

			int day = cal.get(Calendar.DATE);
			String sday = day + "";
			if (day < 10) {
				sday = "0" + day;
			}
			int month = cal.get(Calendar.MONTH) + 1;
			String smonth = month + "";
			if (month < 10) {
				smonth = "0" + month;
			}

			int year = cal.get(Calendar.YEAR);
			if (!showFullYear) {
				year = getShortYearFormat(year);
			}
			if (monthFirst) {
				sb.append(smonth).append(".").append(sday).append(".").append(year);
			} else {
				sb.append(sday).append(".").append(smonth).append(".").append(year);
			}
			retVal = sb.toString();
		} catch (Exception e) {
			retVal = sb.toString();
		}

		return retVal;
	}

	public static String parseOrderDateTime(String str, boolean showSeconds) {
		StringBuffer ret = new StringBuffer();
		if ((str != null) && (str.length() > 0)) {
			// Expects "date time" separated by a space. "2014-03-07 09:05:30" gives "09:05"
			// without seconds. A time part with no ':' throws ArrayIndexOutOfBoundsException.
			String[] dateTime = str.split(" ");
			if (dateTime.length > 1) {
				String tempTime = dateTime[1];
				if (showSeconds) {
					ret.append(tempTime);
				} else {
					String[] timeSplits = tempTime.split(":");
					ret.append(timeSplits[0]).append(":").append(timeSplits[1]);
				}
			}
		}

		return ret.toString();
	}

	/**
	 * Converts a String, seperated by delimeter to ArrayList.
	 * 
	 * @param str - the string to convert.
	 * @param delimeter - the delimetre to split string by.
	 * @return <code>ArrayList</code> with the separated string parts.
	 */
	public static ArrayList<String> parseToArrayList(String str, String delimeter) {
		ArrayList<String> list = new ArrayList<String>();
		if (!isEmpty(str)) {
			// The delimiter is a regular expression, so "." or "|" must be escaped.
			String[] s = str.split(delimeter);
			for (String ss : s) {
				list.add(ss);
			}
			return list;
		} else {
			return list;
		}
	}

	public static Bundle parseUrl(String url, String protocol) {
		try {
			// Replaces every occurrence of protocol, not just the scheme. java.net.URL rejects
			// unknown schemes, which is why the scheme becomes "http".
			url = url.replace(protocol, "http");
			URL u = new URL(url);
			Bundle b = decodeUrl(u.getQuery());
			// Keys in the fragment override query keys with the same name. A missing query or
			// fragment adds nothing.
			b.putAll(decodeUrl(u.getRef()));
			return b;
		} catch (MalformedURLException e) {
			return new Bundle();
		}
	}

	/**
	 * Reverses the string by char: "abc" gives "cba". Null input throws.
	 */
	public static String swapCharOrder(String str) {
		StringBuffer sb = new StringBuffer("");
		char[] chars = str.toCharArray();
		for (int i = 1, len = chars.length; i <= len; i++) {
			sb.append(chars[len - i]);
		}
		return sb.toString();
	}

	public static String[] toArray(String str, String delimiter) {
		if (isEmpty(str)) {
			return new String[] {};
		} else {
			// The delimiter is a regular expression, as in String.split.
			return str.split(delimiter);
		}
	}
}
