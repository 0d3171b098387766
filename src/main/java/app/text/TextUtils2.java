/*
 * Static helpers for text and numbers: cleanText decodes a string through decode, turns a
 * looked-up marker into newlines, trims wrapping markers and stores the result in the shared cache
 * map. The numeric helpers compare doubles after rounding to n decimals, build DecimalFormat
 * patterns, and parse strings leniently, returning 0 instead of throwing.
 */
package app.text;

import app.util4.TextHelper;

import com.fenritor.NativeLoaderOne;

import java.text.DecimalFormat;
import java.util.HashMap;

public class TextUtils2 {

	public static final String openTag = TextHelper.lookupPair("", "");
	public static final String closeTag = TextHelper.lookupPair("", "");
	public static final String lineBreak = TextHelper.lookupPair("", "");

	/**
	 * Keyed by the undecoded input, so a repeat call skips decoding.
	 */
	public static HashMap<String,String> cache = new HashMap<>();

	/**
	 * 解码并清洗后台返回的字符串：替换换行标签、去掉首尾字符，结果缓存
	 * @param original
	 * @return
	 */
	public static String cleanText(String original){
		if(cache.containsKey(original)){
			return cache.get(original);
		}
		String result = decode(original);
		// replaceAll treats the looked-up marker as a regular expression.
		result = result.replaceAll(TextHelper.lookupPair("", ""),"\n");
		if(result.startsWith(TextHelper.lookupPair("", "")) && result.endsWith(TextHelper.lookupPair("", ""))){
			// Drops exactly one character at each end, and only when both the start and end
			// markers match.
			result = result.substring(1,result.length()-1);
		}
		cache.put(original,result);
		return result;
	}

	public static boolean isZero(double d) {
		// True only strictly inside (-1e-10, 1e-10); for example 1e-11 counts as zero, 1e-9 does
		// not.
		double num = 0.0000000001d;
		return d < num && d > -num;
	}

	/**
	 * 判断d1是否大于d2,保留n为小数
	 * @param d1 判断的第一个数
	 * @param d2 判断的第二个数
	 * @param n 保留n为小数
	 * @return
     */
	public static boolean isGreater(double d1,double d2,int n){
		// Example: 2.346 against 2.344 with n = 2 rounds to 235 and 234, so true; with n = 1 both
		// become 23, so false.
		double m = Math.pow(10,n);
		long s1 = Math.round(d1 * m);
		long s2 = Math.round(d2 * m);
		return s1 > s2;
	}

	/**
	 * 判断d1是否小于d2,保留n为小数
	 * @param d1 判断的第一个数
	 * @param d2 判断的第二个数
	 * @param n 保留n为小数
	 * @return
	 */
	public static boolean isLess(double d1,double d2,int n){
		// Mirror of isGreater: both values are scaled by 10^n and rounded to long before
		// comparing.
		double m = Math.pow(10,n);
		long s1 = Math.round(d1 * m);
		long s2 = Math.round(d2 * m);
		return s1 < s2;
	}

	/**
	 * 格式化浮点数，保留的小数位数
	 *
	 * @param argument 数
	 * @param decimal  要保留几位小数
	 * @return
	 */
	public static String formatDecimal(Float argument, int decimal) {
		// Negative counts throw; zero uses a fixed pattern; otherwise the looked-up piece is
		// appended to the base pattern once per decimal, three times for decimal = 3.
		if (decimal < 0) {
			throw new IllegalArgumentException(
					TextHelper.lookupPair("", ""));
		} else if (decimal == 0) {
			return new DecimalFormat(TextHelper.lookupPair("", "")).format(argument);
		} else {
			String format = TextHelper.lookupPair("", "");
			for (int i = 0; i < decimal; i++) {
				format += TextHelper.lookupPair("", "");
			}

			return new DecimalFormat(format).format(argument);
		}
	}

	public static float parseFloatSafe(String str) {
		try {
			if (str != null && str.length() > 0) {
				// substring(1) drops the first character whenever the marker appears anywhere in
				// the string.
				if (str.contains(TextHelper.lookupPair("", ""))) {
					str = str.substring(1);
				}
				if (str.contains(TextHelper.lookupPair("", ""))) {
					if(str.matches(TextHelper.lookupPair("", ""))){
						// A match of length one gives 0 rather than a parsed value; non-matching
						// strings fall back to parseIntSafe, and any exception yields 0.
						return str.length()>1? Float.valueOf(str):0;
					}
					return parseIntSafe(str);
				}
				if(str.matches(TextHelper.lookupPair("", ""))){
					return  str.length()>1?  Float.valueOf(str):0;
				}
				return  parseIntSafe(str);
			}
		} catch (Exception ex) {
		}
		return 0;
	}

	public static int parseIntSafe(String str){
		try {
			if (str != null && str.length() > 0){
				if (str.contains(TextHelper.lookupPair("", ""))) {
					if(str.matches(TextHelper.lookupPair("", ""))){
						// Integer.valueOf throws for values outside int range; that is caught and
						// yields 0, as do null, empty and non-matching input.
						return Integer.valueOf(str);
					}
				} else if(str.matches(TextHelper.lookupPair("", ""))){
					return  Integer.valueOf(str);
				}
			}
		} catch (Exception ex) {
		}
		return 0;

	}
	public static String decode(String str){
		return NativeLoaderOne.decode(str);
	}
	
}
