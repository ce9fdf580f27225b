package com.calletro.util;

public class HashUtil {

	//This pattern is the set of the symbols used in any key
	private static final String digits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	
	
	/**
	 * Expects a base from 2 to 62 (the size of digits) and a non-negative number. For example,
	 * base 16 and 255 give "FF".
	 */
	public static String fromDecimalToOtherBase(int base, int decimalNumber) {
		String tempVal = decimalNumber == 0 ? "0" : ""; 
		
		System.out.println("decimalNumber "+decimalNumber);
		int digit; 
		while (decimalNumber != 0) { 
		   digit = decimalNumber % base; 
		   tempVal =  digits.substring(digit, digit+1) + tempVal; 
		   decimalNumber = decimalNumber / base; 
		} 

		return tempVal;
	}
	
}
