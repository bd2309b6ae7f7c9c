/*
 * Static helpers that clean and check numeric text and convert metres to kilometres. isLength
 * compares lengths after removeSpaceAndHyphen strips whitespace and hyphens. The String form of
 * mToKm parses its input, rounds it through the float form and formats the result to two decimals.
 */
package com.pritabex.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Digit {
	/**
	 * Counts characters after stripping, so "010-1234 5678" has length 11; a null searchWord
	 * throws NullPointerException.
	 */
	public static boolean isLength(String searchWord, int length) {
		String tempSearchWord = removeSpaceAndHyphen(searchWord);
		boolean isLength = false;
		if(tempSearchWord.length() == length) {
			isLength = true;
		}
		return isLength;
	}
	
    public static String removeSpace(String str)
    {
    	return str != null ? str.replaceAll("\\p{Space}", "") : null;
    }

    public static String removeHyphen(String str)
    {
    	return str != null ? str.replaceAll("-", "") : null;
    }

    public static String removeSpaceAndHyphen(String str)
    {
    	return str != null ? str.replaceAll("\\p{Space}|-", "") : null;
    }

    /**
     * Tests each character against \p{Digit}, which covers ASCII 0-9; an empty string returns true
     * and null returns false.
     */
    public static boolean isDigit(String str)
    {
    	if (str != null){
	    	boolean z = true;
	
	        String digit = "\\p{Digit}";
	        Pattern pattern = Pattern.compile(digit);
	
	        for (int i = 0; i < str.length(); i++) {
	        	Matcher matcher = pattern.matcher(str.substring(i, i + 1));
	            if (!matcher.matches()) {
	                z = false;
	                break;
	            }
	        }
	
	        return z;
    	}else{
    		return false;
    	}
    }

    /**
     * Also accepts '.', so "1.2.3" passes; null throws NullPointerException.
     */
    public static boolean isDigitWithDot(String str)
    {
        boolean z = true;

        String digit = "\\p{Digit}|\\.";
        Pattern pattern = Pattern.compile(digit);

        for (int i = 0; i < str.length(); i++) {
        	Matcher matcher = pattern.matcher(str.substring(i, i + 1));
            if (!matcher.matches()) {
            	z = false;
                break;
            }
        }

        return z;
    }
    
    public static float mToKm(float distance_m) {
		float km = (float) (distance_m / 1000.); // 킬로미터
		// Rounds to two decimals: 1234 m gives 1.234 km, times 100 is 123.4, which Math.round
		// makes 123, so the result is 1.23.
		km = (float) ((float)Math.round((float)(km * 100.)) / 100.); // 둘째 자리 반올림
		return km;
	}
	
	/**
	 * m를 km로 변환.
	 * 
	 * @param distance_m
	 * @return 소수점 둘째자리까지 표시한 km 문자열
	 */
	public static String mToKm(String distance_m) {
		float km = Digit.mToKm(Float.parseFloat(distance_m));
		// "1500" becomes 1.5 and is formatted as "1.50"; non-numeric input throws
		// NumberFormatException.
		return String.format("%.2f", km); // 값의 형식 변경 (ex 0.30 -- 소수점 둘째자리까지만 표시)
	}
}
