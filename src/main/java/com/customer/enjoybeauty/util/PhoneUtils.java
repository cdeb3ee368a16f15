/*
 * Checks that a string is an 11-digit mobile number beginning with 1, then a digit from 3 to 8;
 * for example, 13812345678 passes.
 */
package com.customer.enjoybeauty.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
	
	public static boolean isValidPhone(String phone) {
		if (phone == null || phone.length() != 11 || !phone.substring(0, 1).equals("1")) {
			return false;
		}
		String cellPhone = "^1[3-8]\\d{9}$";
		Pattern pattern = Pattern.compile(cellPhone);
		Matcher matcher = pattern.matcher(phone);

		return matcher.matches();
	}

}
