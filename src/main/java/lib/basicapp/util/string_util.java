/*
 * Parses trimmed text and gives 0 instead of throwing.
 */
package lib.basicapp.util;

public class string_util {

	/**
	 * A missing or malformed value gives 0.
	 */
	public static int stringToInt(String str) {
		if (str == null) return 0;
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Same rule as stringToInt: " 1.5 " gives 1.5, and null or "abc" give 0.
	 */
	public static float stringToFloat(String str) {
		if (str == null) return 0;
		try {
			return Float.parseFloat(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
