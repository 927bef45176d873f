/*
 * Converts a Gregorian date into a lunar year, month, day and leap flag in the constructor, and
 * toString() formats them with the sexagenary year name. The constructor counts whole days from
 * the base date. It subtracts full lunar years and then months, each sized from that year's
 * bit-packed LUNAR_INFO entry through yearDays(), monthDays() and leapDays(). What remains gives
 * the day of the month. Only the year, month and day fields of the given Calendar are read.
 */
package com.zalnoro.livesocial.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 农历日期，由公历日期推算（农历 1900 - 2100 年），toString() 形如"甲辰年正月初一"
 */
public class Lunar {

    /**
     * 农历 1900 - 2100 年每年的月份数据：bit15 - bit4 依次为 1 - 12 月是否大月（30 天），
     * 低 4 位为闰月月份（0 表示无闰月），bit16 为闰月是否大月
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String NUMBERS = "一二三四五六七八九十";

    private int year;
    private int month;
    private int day;
    private boolean leap;

    public Lunar(Calendar calendar) {
        // 农历 1900 年正月初一为公历 1900-01-31
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Both calendars are in UTC with the time cleared, so the gap is an exact multiple of
        // 86400000 ms and daylight-saving shifts cannot add or lose a day.
        int offset = (int) ((date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        year = 1900;
        // Capping the year at 2100 keeps LUNAR_INFO[year - 1900] inside the table.
        while (year < 2100 && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        // The low 4 bits give the month that a leap month follows, or 0 for none; since month
        // starts at 1, leap then never turns on.
        int leapMonth = LUNAR_INFO[year - 1900] & 0xf;
        month = 1;
        leap = false;
        while (true) {
            int days = leap ? leapDays(year) : monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            // A leap month comes right after the regular month with the same number. With
            // leapMonth 4, the walk goes 4, leap 4, then 5.
            if (!leap && month == leapMonth) {
                leap = true;
            } else {
                leap = false;
                month++;
            }
        }
        // offset is now 0-based within the month, so offset 0 gives day 1.
        day = offset + 1;
    }

    private static int monthDays(int y, int m) {
        // Month m is tested at bit 16 - m, so m = 1 checks 0x8000 and m = 12 checks 0x10; a set
        // bit means 30 days, a clear one 29.
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private static int leapDays(int y) {
        // Without a leap month the year has no leap days, whatever bit 16 holds.
        if ((LUNAR_INFO[y - 1900] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int y) {
        int sum = leapDays(y);
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(y, m);
        }
        return sum;
    }

    private static String dayName(int d) {
        // Examples: 10 gives 初十, 15 gives 十五, 20 gives 二十, 23 gives 廿三.
        if (d <= 10) {
            return "初" + NUMBERS.charAt(d - 1);
        } else if (d < 20) {
            return "十" + NUMBERS.charAt(d - 11);
        } else if (d == 20) {
            return "二十";
        } else if (d < 30) {
            return "廿" + NUMBERS.charAt(d - 21);
        }
        return "三十";
    }

    @Override
    public String toString() {
        // The leading "" forces string concatenation; otherwise the first two chars would add as
        // ints. For 2024, 2020 % 10 = 0 picks 甲 and 2020 % 12 = 4 picks 辰.
        return "" + GAN.charAt((year - 4) % 10) + ZHI.charAt((year - 4) % 12) + "年"
                + (leap ? "闰" : "") + MONTHS[month - 1] + "月" + dayName(day);
    }
}
