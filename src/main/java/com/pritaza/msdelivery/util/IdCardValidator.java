/*
 * Checks an 18-character ID number in three steps: its shape, a real birth date in characters 7 to
 * 14, and a final check character computed from the first 17 digits.
 */
package com.pritaza.msdelivery.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 18 位身份证号校验：出生日期和校验位（domain.VolidIDCard 也用这里的校验）
 */
public class IdCardValidator {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
			9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	public static boolean isValid(String id) {
		if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		// Non-lenient parsing rejects impossible dates such as month 13 or the 30th of February.
		// The index check requires all eight characters to be consumed.
		if (format.parse(id.substring(6, 14), pos) == null || pos.getIndex() != 8) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum mod 11 picks the expected character: a sum of 100 gives 100 % 11 = 1,
		// which picks '0', and a sum of 2 picks 'X'. A lowercase x also matches.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}
