package mgr.library;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 현재 시각을 주어진 형식의 문자열로 만든다.
 */
public class TimeUtil {

	public String getCurrentSimpleDateFormat(String strPattern) {
		return new SimpleDateFormat(strPattern, Locale.KOREA).format(new Date());
	}
}
