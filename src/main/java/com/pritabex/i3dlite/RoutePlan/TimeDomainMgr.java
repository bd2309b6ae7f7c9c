/*
 * Parses time-domain strings and tests a date and time against them. A string is one or more
 * entries joined by '+'. Parsing splits each entry at '|' into a syntax part and a duration part,
 * and analyze_syntax turns each pair into a TDResult. Parsing also rebuilds week_arr from each
 * entry's weekday mask. domaintMatching works on its own: it scans each entry for 't' and 'h'
 * fields, and uses the HolidayManager loaded in the constructor to apply the holiday bit.
 */
package com.pritabex.i3dlite.RoutePlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public class TimeDomainMgr {
    /**
     * A flag is set when its marker letter is absent from the syntax part. The start fields come
     * from the syntax part, and the end fields are start plus the duration part. week keeps the
     * three-digit 't' value as a TWV_* bitmask.
     */
    public class TDResult {
        boolean bAllmonth = false;
        boolean bAllday = false;
        boolean bAllWeek = false;
        boolean bAlltime = false;
        int start_m;
        int start_d;
        int start_h;
        int start_mm;
        int end_m;
        int end_d;
        int end_h;
        int end_mm;
        int week;

        TDResult() {
            start_m = 0;
            start_d = 0;
            start_h = 0;
            start_mm = 0;
            end_m = 0;
            end_d = 0;
            end_h = 0;
            end_mm = 0;
            week = 0;
        }
    }

    /**
     * Holds the entries from the last Parsing call and is cleared at the start of each call.
     */
    ArrayList<TDResult> m_arrtimedomain = null;
    boolean m_bHoliday = false;
    /**
     * Indices 0 to 7 mirror the bits of arr_domainval. Index 8 is set only when the mask equals
     * TWV_ALL.
     */
    boolean[] week_arr = new boolean[9];
    /**
     * Bit values for TWV_SUNDAY through TWV_HOLIDAY, indexed from low bit to high.
     */
    int[] arr_domainval = {
            1, 2, 4, 8, 16, 32, 64, 128
    };

    HolidayManager holiday_mgr = null;

    public final static int TM_SUNDAY = 0;
    public final static int TM_MONDAY = 1;
    public final static int TM_TUESDAY = 2;
    public final static int TM_WEDNESDAY = 3;
    public final static int TM_THURSDAY = 4;
    public final static int TM_FRIDAY = 5;
    public final static int TM_SATURDAY = 6;

    /**
     * Weekday bits OR'd together. For example, Monday through Friday is 0x02+0x04+0x08+0x10+0x20 =
     * 62, written "062" in a 't' field.
     */
    public final static int TWV_ALL = 0xFF;
    public final static int TWV_SUNDAY = 0x1;
    public final static int TWV_MONDAY = 0x02;
    public final static int TWV_TUESDAY = 0x04;
    public final static int TWV_WEDNESDAY = 0x08;
    public final static int TWV_THURSDAY = 0x10;
    public final static int TWV_FRIDAY = 0x20;
    public final static int TWV_SATURDAY = 0x40;
    public final static int TWV_HOLIDAY = 0x80;

    public final static int TGI_MONTH = 0;
    public final static int TGI_DAY = 1;
    public final static int TGI_WEEK = 2;
    public final static int TGI_HOUR = 3;
    public final static int TGI_CNT = 4;

    String m_mapPath;

    /**
     * Holiday data is loaded from mappath once per instance, before domaintMatching queries it.
     */
    public TimeDomainMgr(String mappath) {
        m_mapPath = mappath;

        if (m_arrtimedomain == null) {
            m_arrtimedomain = new ArrayList<TDResult>();
        }
        if (holiday_mgr == null) {
            holiday_mgr = new HolidayManager();
            holiday_mgr.init(m_mapPath);
        }

        Arrays.fill(week_arr, false);
    }

    /**
     * Returns false only for a null string. Each entry must contain '|', because otherwise
     * domain_str has length 1 and reading domain_str[1] throws ArrayIndexOutOfBoundsException.
     */
    public boolean Parsing(int utc_time, String TimeDomain) {
        if (TimeDomain == null)
            return false;

        if (m_arrtimedomain != null) {
            m_arrtimedomain.clear();
        }

        // Seconds become milliseconds. The value is widened to long first, because 1,600,000,000 *
        // 1000 would overflow an int.
        long utime = (long) utc_time * 1000;
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdfNow.setTimeZone(TimeZone.getTimeZone("GMT+9:00"));
        Date date_time = new Date(utime);

        boolean bsplitch = false;
        bsplitch = TimeDomain.contains("+");
        if (bsplitch) {
            // '+' is a regex metacharacter, so it has to be escaped for split.
            String[] snytax_str = TimeDomain.split("\\+");
            int len = snytax_str.length;
            for (int i = 0; i < len; i++) {
                String[] domain_str = snytax_str[i].split("\\|");
                TDResult dat = analyze_syntax(domain_str[0], domain_str[1]);
                m_arrtimedomain.add(dat);
            }
        } else {
            String[] domain_str = TimeDomain.split("\\|");
            TDResult dat = analyze_syntax(domain_str[0], domain_str[1]);
            m_arrtimedomain.add(dat);
        }

        Iterator<TDResult> itr = m_arrtimedomain.iterator();
        while (itr.hasNext()) {
            TDResult tmp = itr.next();

            // Clearing first keeps bits from the previous entry out of week_arr, since
            // SetWeekArray only writes index 8 for TWV_ALL.
            Arrays.fill(week_arr, false);
            SetWeekArray(tmp.week);
            int nDay = 0;
            int nHour = 0;
            int nMinute = 0;
            nDay = date_time.getDay();
            nHour = date_time.getHours();
            nMinute = date_time.getMinutes();
        }

        return true;
    }

    /**
     * Breaks the mask into bits by greedy subtraction from the highest bit down. For example, 65:
     * 65-128 < 0 gives false, 65-64 = 1 gives index 6 true, 1-1 = 0 gives index 0 true, and the
     * rest are false.
     */
    public void SetWeekArray(int week) {
        if (week == TWV_ALL) {
            week_arr[8] = true;
        } else {
            int spare = week;
            for (int i = 7; i >= 0; --i) {
                int val = spare - arr_domainval[i];
                if (val >= 0) {
                    spare = val;
                    week_arr[i] = true;
                } else {
                    week_arr[i] = false;
                }
            }
        }
    }

    /**
     * Returns null if either part is null. Fields are fixed-width digits after a marker: 'm' two,
     * 'd' two, 't' three, 'h' two. A field that is too short throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public TDResult analyze_syntax(String syntax, String duration) {
        TDResult data = null;
        if (duration == null)
            return data;
        if (syntax == null)
            return data;

        data = new TDResult();

        // indexOf returns the first occurrence, so a repeated marker letter is ignored after its
        // first use.
        int mon_idx = syntax.indexOf("m");
        int day_idx = syntax.indexOf("d");
        int week_idx = syntax.indexOf("t");
        int time_idx = syntax.indexOf("h");

        String mon = "";
        String day = "";
        String week = "";
        String time = "";

        if (mon_idx >= 0) {
            mon = syntax.substring(mon_idx + 1, mon_idx + 3);
            data.start_m = Integer.parseInt(mon);
        } else {
            data.bAllmonth = true;
        }
        if (day_idx >= 0) {
            day = syntax.substring(day_idx + 1, day_idx + 3);
            int val = Integer.parseInt(day);
            // A day of 0 or less is stored as 1.
            if (val <= 0) val = 1;
            data.start_d = val;
        } else {
            data.bAllday = true;
        }

        if (week_idx >= 0) {
            week = syntax.substring(week_idx + 1, week_idx + 4);
            data.week = Integer.parseInt(week);
        } else {
            data.bAllWeek = true;
        }
        if (time_idx >= 0) {
            time = syntax.substring(time_idx + 1, time_idx + 3);
            // Codes up to 23 are plain hours. Above that, t_time/24 counts quarter hours. For
            // example, h49 gives offset 2, start_h 49 % 48 = 1 and start_mm 30, that is 01:30,
            // while h24 gives 00:15.
            int t_time = Integer.parseInt(time);
            int offset = 0;
            offset = t_time / 24;
            if (offset == 0) {
                data.start_h = t_time;
            } else {
                data.start_h = t_time % (offset * 24);
                data.start_mm = offset * 15;
            }
        } else {
            data.bAlltime = true;
        }

        // syntax 정보 분석 ! 몇월부터 몇월까지
        boolean bdaypass = false;
        // The duration part uses the same markers without 't', and each value is added to the
        // matching start field.
        mon_idx = duration.indexOf("m");
        day_idx = duration.indexOf("d");
        time_idx = duration.indexOf("h");
        if (mon_idx >= 0) {
            mon = duration.substring(mon_idx + 1, mon_idx + 3);
            // With a week mask and no day field, the month span counts inclusively and end_d is
            // left at 0. For example, m03 with duration m02 gives end_m 4 here, and 5 with end_d 1
            // otherwise.
            if (data.bAllday && data.week > 0) {
                data.end_m = (data.start_m + (Integer.parseInt(mon) - 1));
                bdaypass = true;
            } else {
                data.end_m = (Integer.parseInt(mon) + data.start_m);
            }
        }
        if (day_idx >= 0) {
            day = duration.substring(day_idx + 1, day_idx + 3);
            data.end_d = (Integer.parseInt(day) + data.start_d);
        } else {
            if (data.end_m > 0 && !bdaypass) {
                data.end_d = 1;
            }
        }
        if (time_idx >= 0) {
            time = duration.substring(time_idx + 1, time_idx + 3);
            // Uses the same quarter-hour code as the start. For example, start h49 (01:30) with
            // duration h50 gives end_h 1+2 = 3 and val 60, so end_mm 0 and end_h 4. end_h is not
            // taken modulo 24.
            int t_time = Integer.parseInt(time);
            int offset = 0;
            offset = t_time / 24;
            if (offset == 0) {
                data.end_h = data.start_h + t_time;
                data.end_mm = data.start_mm;
            } else {
                data.end_h = (data.start_h + t_time % (offset * 24));
                int val = data.start_mm + offset * 15;
                if (val >= 60) {
                    data.end_mm = (val % 60);
                    ++data.end_h;
                } else {
                    data.end_mm = val;
                }
            }
        }

        return data;
    }

    /**
     * date is {year, month, day} and time is {hour, minute}. nDayOfWeek is 1-based, so 1 selects
     * bit 0x01 (TWV_SUNDAY). A value above 8 indexes past week_table and throws. Returns true as
     * soon as any '+' entry matches.
     */
    public boolean domaintMatching(int[] date, int[] time, int nDayOfWeek, String strTolTimeDomain) {
        if (strTolTimeDomain == null) return false;
        if (date == null) return false;
        if (time == null) return false;
        if (nDayOfWeek <= 0) return false;

        int len = strTolTimeDomain.length();
        if (len < 1) return false;

        int year = date[0];
        int month = date[1];
        int day = date[2];
        int hour = time[0];
        int minute = time[1];

        // Same bits as the TWV_* constants, with index 7 as the holiday bit.
        int[] week_table = new int[8];
        week_table[0] = 0x01;
        week_table[1] = 0x02;
        week_table[2] = 0x04;
        week_table[3] = 0x08;
        week_table[4] = 0x10;
        week_table[5] = 0x20;
        week_table[6] = 0x40;
        week_table[7] = 0x80;

        // Only a return value of 1 counts as a holiday below.
        int is_holiday = holiday_mgr.is_legal_holiday(year, month, day);

        int in_week = (nDayOfWeek - 1);
        // Minutes since midnight, for example 13:45 gives 825.
        int in_time = (hour * 60) + minute;

        String strTolTimeDomains[] = null;
        if (strTolTimeDomain.contains("+")) {
            strTolTimeDomains = strTolTimeDomain.split("\\+");
        } else {
            strTolTimeDomains = new String[1];
            strTolTimeDomains[0] = strTolTimeDomain;
        }
        int nlen = strTolTimeDomains.length;

        if (nlen < 1) return false;

        int nWeek[] = new int[nlen];
        int nStartTime[] = new int[nlen];
        int nDuriantime[] = new int[nlen];

        for (int i = 0; i < nlen; i++) {
            int domainlen = strTolTimeDomains[i].length();
            // An empty entry, for example between "++", is skipped and keeps week 0, so the match
            // loop never accepts it.
            if (domainlen < 1) continue;

            // With no 't' field, the entry applies to every day, including holidays.
            nWeek[i] = TimeDomainMgr.TWV_ALL;
            boolean flag = false;
            // Visits each character once. 't' reads a three-digit mask, and a parse failure gives
            // mask 0, which matches no day. The first 'h' is the start time, and each later 'h'
            // overwrites the duration. Out-of-range substrings throw inside the try and fall to
            // the catch.
            for (int j = 0; ;) {
                char t = strTolTimeDomains[i].charAt(j);
                if (t == 't') {
                    try {
                        nWeek[i] = Integer.valueOf(strTolTimeDomains[i].substring(j + 1, j + 4));
                    } catch (Exception e) {
                        nWeek[i] = 0;
                    }
                }
                if (t == 'h' && !flag) {
                    flag = true;
                    try {
                        nStartTime[i] = Integer.valueOf(strTolTimeDomains[i].substring(j + 1, j + 3));
                    } catch (Exception e) {
                        nStartTime[i] = 0;
                    }
                }
                else if (t == 'h' && flag) {
                    try {
                        nDuriantime[i] = Integer.valueOf(strTolTimeDomains[i].substring(j + 1, j + 3));
                    } catch (Exception e) {
                        // Falls back to a single digit, for example a trailing "h5" reads as 5.
                        try {
                            nDuriantime[i] = Integer.valueOf(strTolTimeDomains[i].substring(j + 1, j + 2));
                        } catch (Exception e1) {
                            nDuriantime[i] = 0;
                        }
                    }
                }
                if (domainlen - 1 == j)
                    break;

                ++j;
            }
        }

        // For example, "t062h17h02" on a Friday (in_week 5, 62 & 0x20 != 0) gives a range of 1020
        // to 1020+120 = 1140, so 18:00 (1080) matches.
        for (int i = 0; i < nlen; i++) {
            if (nWeek[i] != TimeDomainMgr.TWV_ALL) {
                if ((nWeek[i] & week_table[in_week]) == 0) continue;

                // On a holiday, a weekday mask must also carry the 0x80 bit. TWV_ALL skips both
                // checks.
                if (is_holiday == 1 && (nWeek[i] & week_table[7]) == 0) continue;
            }

            // A zero duration means the entry covers the whole day.
            if (nDuriantime[i] == 0) {
                return true;
            } else {
                int _nStartTime = ConvertDomainToMinute(nStartTime[i]);
                int _nEndTime = _nStartTime + ConvertDomainToMinute(nDuriantime[i]);

                // Both ends are inclusive. The end is not wrapped, so a span past midnight covers
                // only the rest of the same day.
                if (in_time >= _nStartTime && in_time <= _nEndTime) return true;
            }
        }

        return false;
    }

    /**
     * Codes 0 to 24 are whole hours, 25 to 47 add 15 minutes, 48 to 71 add 30, and 72 and above
     * add 45. For example, 49 gives 1*60+30 = 90, and 24 gives 1440.
     */
    private int ConvertDomainToMinute(int nTimeDomain) {
        int nConvertValue = 0;
        int nHour = 0;
        if (nTimeDomain <= 24) {
            nConvertValue = (nTimeDomain * 60);
        } else if (nTimeDomain > 24 && nTimeDomain <= 47) {
            nHour = (nTimeDomain - 24);
            nConvertValue = (nHour * 60) + 15;
        } else if (nTimeDomain > 47 && nTimeDomain <= 71) {
            nHour = (nTimeDomain - 48);
            nConvertValue = (nHour * 60) + 30;
        } else {
            nHour = (nTimeDomain - 72);
            nConvertValue = (nHour * 60) + 45;
        }

        return nConvertValue;
    }

}
