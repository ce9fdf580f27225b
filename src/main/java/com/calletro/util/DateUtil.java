/*
 * Provides date helpers built on two shared formats. A day.month.year format turns a date into a
 * localized weekday name. A year/month/day time-with-zone format is used for order dates, program
 * schedules and voucher expiry, and for formatting Facebook token expiry. Parse failures are
 * caught and logged, so callers get null or false instead of an exception.
 */
package com.calletro.util;

import android.content.Context;
import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APProgram;
import com.calletro.model.APVoucher;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static final DateFormat simpleDF = new SimpleDateFormat("dd.MM.yyyy");
    public static final DateFormat programDF = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");

    @SuppressWarnings("deprecation")
    public static String getDayString(String date) {
        String dayStr = null;

        Context context = CustomApplication.getAppContext();
        
        try {
			// Date.getDay counts from 0 for Sunday to 6 for Saturday; the cases map each value to
			// a string resource looked up by name through OSUtil.
			int day = simpleDF.parse(date).getDay();
			switch(day) {
			case 0:
				dayStr = context.getString(OSUtil.getStringResourceIdentifier("sunday"));
				break;
			case 1:
				dayStr = context.getString(OSUtil.getStringResourceIdentifier("monday"));
				break;
			case 2:
				dayStr = context.getString(OSUtil.getStringResourceIdentifier("tuesday"));
				break;
			case 3:
				dayStr = context.getString(OSUtil.getStringResourceIdentifier("wednesday"));
				break;
			case 4:
				dayStr = context.getString(OSUtil.getStringResourceIdentifier("thursday"));
				break;
			case 5:
				dayStr = context.getString(OSUtil.getStringResourceIdentifier("friday"));
				break;
			case 6:
				dayStr = context.getString(OSUtil.getStringResourceIdentifier("saturday"));
				break;
			}
		} catch (ParseException e) {
			// On a parse failure dayStr stays null, and null is returned.
			e.printStackTrace();
		}
        
        return dayStr;
    }
    
    /**
     * Returns the formatted string for Facebook's expiration date.
     * @param expirationTime time in miliseconds.
     */
    public static String getFBExpirationDate(long expirationTime) {
    	// Formatted in programDF's pattern, so getOrderDate can parse the result back.
    	String expirationDate = programDF.format(new Date(expirationTime));
    	Log.d(DateUtil.class.getSimpleName(), "FBExpirationDate:: "+expirationDate);
    	
    	return expirationDate;
    }
    
    public static Date getOrderDate(String strDate) {
    	Date date=null;
    	try {
    		date = programDF.parse(strDate);    		
		}
		catch(ParseException e) {
			Log.d("DateUtil", "Failed to parse  date "+strDate);
		}
    	// null when strDate does not match programDF's pattern.
    	return date;
    }

    public static boolean isProgramCurrentlyRunning(APProgram program) {
    	boolean isCurrentlyRunning = false;
    	try {
    		Date startDate = programDF.parse(program.getStarts_at());
    		Date endDate = programDF.parse(program.getEnds_at());
    		Date currentDate = new Date();
    		
    		// Both bounds are exclusive, so at exactly the start or end instant the program counts
    		// as not running. An unparsable start or end also gives false.
    		if(currentDate.after(startDate) && currentDate.before(endDate)) {
    			isCurrentlyRunning = true;
    		}
    	}
		catch(ParseException e) {
			Log.d("DateUtil", "Failed to parse programs start/end date "+program.getStarts_at()+"-"+program.getEnds_at());
		}
    	return isCurrentlyRunning;
    }

	public static boolean isVoucherValid(APVoucher voucher) {
		boolean isValid = false;
		try {
    		Date endDate = programDF.parse(voucher.getExpires_at());
    		Date currentDate = new Date();
    		
    		// The comparison is strict, so the voucher is already invalid at its exact expiry
    		// instant. An unparsable expiry also counts as invalid.
    		if(currentDate.before(endDate)) {
    			isValid = true;
    		}
    	}
		catch(ParseException e) {
			Log.d("DateUtil", "Failed to parse voucher expiration date "+voucher.getExpires_at());
		}	
    	return isValid;
	}
}
