/*
 * Formats millisecond timestamps and Date values into display strings with fixed patterns, and
 * builds relative labels such as minutes, hours or days ago. Three SimpleDateFormat instances are
 * created once in the default locale and shared by several methods, while most other methods
 * create a new formatter on each call. Relative labels come from integer division of the elapsed
 * time into minute, hour, day, month or year buckets, and isThisYear decides whether a shown date
 * drops its year. Range-start methods subtract days from the current Calendar date and then add
 * one back, so the span they describe includes today.
 */
package com.zalnoro.livesocial.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Shared yyyy-MM-dd formatter used by format, getStatisticToday and the range-start methods,
     * and handed out by getStatisticSdf.
     */
    private static SimpleDateFormat statisticSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat statisticSalesSdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /**
     * Shared MM-dd formatter behind formatMMdd and getStatisticMMDDDate.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public static final String yyyyMMddPattern = "yyyy-MM-dd";
    public static final String yyyyMMddPattern2 = "yyyy/MM/dd";
    public static final String yyyyMMddPattern3 = "yyyy年MM月dd日";
    public static final String yyyyMMddPattern4 = "yyyy/MM/dd HH:mm";
    public static final String MMddPattern2 = "MM/dd";
    public static final String EEEEPattern = "EEEE";
    public static final String MMddPattern = "MM-dd";
    public static final String HHmmPattern = "HH:mm";
    public static final String yyyyPattern = "yyyy";
    public static final String detailPattern="yyyy-MM-dd HH:mm";
    public static final String couponPattern="yyyy.MM.dd";
    public static final String couponDetailPattern="yyyy.MM.dd HH:mm";

    //yyyy-MM-dd
    public static String format(long time) {
        return statisticSdf.format(new Date(time));
    }

    //MM-dd
    public static String formatMMdd(long time) {
        return sdf.format(new Date(time));
    }

    //yyyy-MM-dd HH:mm
    public static String formatDetailTime(long time){
        // This local sdf hides the static MM-dd field of the same name, so the yyyy-MM-dd HH:mm
        // pattern applies only inside this method.
        SimpleDateFormat sdf = new SimpleDateFormat(detailPattern, Locale.getDefault());
        return sdf.format(new Date(time));
    }


    //获取评论时间
    public static String getCommentDuration(long create, long today) {
        // Compares calendar day-of-year, month and year in the default time zone rather than
        // elapsed milliseconds.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(new Date(create));
        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date(today));
        int d1 = c1.get(Calendar.DAY_OF_YEAR);
        int d2 = c2.get(Calendar.DAY_OF_YEAR);
        int month1 = c1.get(Calendar.MONTH);
        int month2 = c2.get(Calendar.MONTH);
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);
        if (y1 != y2) {
            int days = 0;
            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; a year
            // divisible by 100 but not by 400 gets 365 days.
            if ((y1 % 4 == 0 && y1 % 100 != 0) || y1 % 400 == 0) {
                days = days + 366;
            } else {
                days = days + 365;
            }
            // Only y1's length is added, which is exact across one year boundary; e.g. create on
            // day 354 of a 365-day year and today on day 5 of the next year gives 5+365-354 =
            // 16天后.
            if (y2 - y1 == 1 && d2 + days - d1 <= 30) {
                return d2 + days - d1 + "天后";
            }
            // For example, Nov to Feb: 1+12-10 = 3 months; each further year adds 12.
            return month2 + 12 * (y2 - y1) - month1 + "个月后";
        } else {
            if (month2 == month1) {
                // A difference below one day, including a create later than today within the same
                // month, gives 当天.
                if (d2 - d1 < 1) {
                    return "当天";
                }
                return d2 - d1 + "天后";
            } else {
                // Whole month steps are counted even when the dates are only days apart; e.g. the
                // 31st of one month to the 1st of the next gives 1个月后.
                return month2 - month1 + "个月后";
            }
        }
    }

    //获取买家评论时间
    public static String getBuyerCommentTime(long create, long today) {
        // Integer division puts the elapsed time in buckets: under a minute gives 刚刚, under an
        // hour gives minutes, under a day gives hours, 1 to 7 days gives days, and beyond that the
        // create date is shown. E.g. 90 minutes gives 1小时前, and 8 days gives MM-dd for this year.
        // A create in the future makes the difference negative, which also gives 刚刚.
        long time = today - create;
        long s = time / 1000;
        long min = s / 60;
        long hour = min / 60;
        long day = hour / 24;
        if (hour > 0) {
            if (day > 0) {
                if (day > 7) {
                    if (isThisYear(create)) {
                        return formatMMdd(create);
                    }
                    return format(create);
                } else {
                    return day + "天前";
                }
            } else {
                return hour + "小时前";
            }
        } else {
            if (min < 1) {
                return "刚刚";
            } else {
                return min + "分钟前";
            }
        }
    }

    /**
     * Same buckets as getBuyerCommentTime but for a duration; past seven days it shows the date
     * that lies that long before now.
     */
    public static String getDetailTime(long time) {
        //time 为毫秒
        long s = time / 1000;
        long min = s / 60;
        long hour = min / 60;
        long day = hour / 24;
        if (hour > 0) {
            if (day > 0) {
                if (day > 7) {
                    // The shown date is rebuilt as now minus the duration, so the same input can
                    // give a different label depending on when it is called.
                    long date = System.currentTimeMillis() - time;
                    if (isThisYear(date)) {
                        return formatMMdd(date);
                    }
                    return format(date);
                } else {
                    return day + "天前";
                }
            } else {
                return hour + "小时前";
            }
        } else {
            if (min < 1) {
                return "刚刚";
            } else {
                return min + "分钟前";
            }
        }
    }

    /**
     * Compares calendar years in the default time zone.
     */
    public static boolean isThisYear(long time) {
        // Calendar.getInstance starts at the current time, so the current year must be read before
        // setTime replaces it with the argument.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date(time));
        int paramYear = calendar.get(Calendar.YEAR);
        return paramYear == currentYear;
    }

    public static String getFormatDate(long time) {
        // Dates in the current calendar year drop the year, giving MM-dd; other dates keep it,
        // giving yyyy-MM-dd.
        if (isThisYear(time)) {
            return formatMMdd(time);
        } else {
            return format(time);
        }
    }

    //MM/dd
    public static String getStatisticDate(long time) {
       SimpleDateFormat format = new SimpleDateFormat(MMddPattern2, Locale.getDefault());
        return format.format(new Date(time));
    }

    //MM-dd
    public static String getStatisticMMDDDate(long time){
        return sdf.format(new Date(time));
    }

    //MM-dd
    public static String getQuestionDate(long time){
        String date;
        if (isThisYear(time)){
            // Gives the same strings as getFormatDate, but builds new formatters on every call.
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
            date=sdf2.format(new Date(time));
        }else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            date=sdf2.format(new Date(time));
        }
        return date;
    }

    //yyyy-MM-dd
    public static String getStatisticToday() {
        return statisticSdf.format(new Date());
    }

    //yyyy-MM-dd
    public static String getStatisticLastXDay(int x) {
        // x=0 gives today and x=7 the date seven days ago; a negative x moves forward into the
        // future.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, -x);
        return statisticSdf.format(cal.getTime());
    }

    //HH:mm
    public static String getStatisticCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat(HHmmPattern, Locale.getDefault());
        return format.format(new Date());
    }

    public static String getHHmm(long time){
        SimpleDateFormat format = new SimpleDateFormat(HHmmPattern, Locale.getDefault());
        // SimpleDateFormat.format accepts the long, boxed as a Number, as a millisecond timestamp.
        return format.format(time);
    }

    //yyyy-MM-dd
    public static String getStatisticLastXWeek(int x) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Going back 7x days and then forward one gives the first day of a 7x-day span that ends
        // today; e.g. x=1 on the 10th gives the 4th, and the 4th through the 10th is seven days.
        cal.add(Calendar.DATE, -7 * x);
        cal.add(Calendar.DATE, 1);
        return statisticSdf.format(cal.getTime());
    }

    //yyyy-MM-dd
    public static String getStatisticLastXMonth(int x) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Months are fixed 30-day blocks, not calendar months; x=2 gives the first day of a 60-day
        // span ending today.
        cal.add(Calendar.DATE, -30 * x);
        cal.add(Calendar.DATE, 1);
        return statisticSdf.format(cal.getTime());
    }

    //yyyy-MM-dd
    public static String getStatisticLastYear() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Goes back one calendar year, so with the added day the span is 365 or 366 days depending
        // on a leap day; the 10th of a month gives the 11th of that month a year earlier.
        cal.add(Calendar.YEAR, -1);
        cal.add(Calendar.DATE, 1);
        return statisticSdf.format(cal.getTime());
    }

    //MM/dd-MM/dd 或 yyyy/MM/dd-yyyy/MM/dd
    public static String getStatisticRangeDate(long start, long end) {
        String date;
        // Only start is checked for the current year, so end is printed in the same short or full
        // form even when its year differs.
        if (isThisYear(start)){
            SimpleDateFormat statisticSdf2 = new SimpleDateFormat(MMddPattern2, Locale.getDefault());
            date =statisticSdf2.format(new Date(start))+"-"+statisticSdf2.format(new Date(end));
        }else {
            SimpleDateFormat statisticSdf2 = new SimpleDateFormat(yyyyMMddPattern2, Locale.getDefault());
            date =statisticSdf2.format(new Date(start))+"-"+statisticSdf2.format(new Date(end));
        }
        return date;
    }

    //yyyy-MM-dd
    public static String getStaticSixMonth(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Six months are taken as 180 days, and adding one back gives a 180-day span that ends
        // today.
        cal.add(Calendar.DATE, -180);
        cal.add(Calendar.DATE, 1);
        return statisticSdf.format(cal.getTime());
    }

    public static String getChineseyyyyMMdd(long date){
        SimpleDateFormat format = new SimpleDateFormat(yyyyMMddPattern3, Locale.getDefault());
       return format.format(date);
    }

    public static String getChineseDate(){
        Calendar calendar = Calendar.getInstance();
        // Builds a Lunar from the current calendar and returns its string form.
        Lunar lunarDate = new Lunar(calendar);
        return lunarDate.toString();
    }

    public static String getChineseDate(Date date){
        Calendar calendar = Calendar.getInstance();
        // Same as the no-argument form, but for the given date.
        calendar.setTime(date);
        Lunar lunarDate = new Lunar(calendar);
        return lunarDate.toString();
    }

    //距今时间描述
    public static String getStatisticTimeSpace(long startTime) {
        // time is whole minutes since startTime. Months are 30-day blocks and years are 365-day
        // blocks; e.g. 45 days gives 1月前, 364 days gives 12月前, and 400 days shows the date through
        // getFormatDate. A future startTime gives a negative value and shows 刚刚.
        long time = (System.currentTimeMillis() - startTime) / 1000 / 60;
        long hour = time / 60;
        long day = hour / 24;
        long month = day / 30;
        long year = day / 365;
        if (hour > 0) {
            if (day > 0) {
                if (month > 0) {
                    if (year > 0) {
                        return getFormatDate(startTime);
                    }else {
                        return month+"月前";
                    }
                }else {
                    return day+"天前";
                }
            } else {
                return hour + "小时前";
            }
        } else {
            if (time < 1) {
                return "刚刚";
            } else {
                return time + "分钟前";
            }
        }
    }

    //EEEE
    public static String getWeekday(){
        // The weekday name comes out in the default locale's language.
        SimpleDateFormat format = new SimpleDateFormat(EEEEPattern, Locale.getDefault());
        return format.format(new Date());
    }

    public static String getWeekday(Date date){
        SimpleDateFormat format = new SimpleDateFormat(EEEEPattern, Locale.getDefault());
        return format.format(date);
    }

    /**
     * The parameter hides the static field of the same name, so whatever formatter the caller
     * passes decides the pattern.
     */
    public static String getStatisticToday(SimpleDateFormat statisticSalesSdf) {
        return statisticSalesSdf.format(new Date());
    }

    /**
     * Same 7x-day span rule as the yyyy-MM-dd version, formatted with the caller's formatter.
     */
    public static String getStatisticLastXWeek(SimpleDateFormat statisticSalesSdf, int x) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, -7 * x);
        cal.add(Calendar.DATE, 1);
        return statisticSalesSdf.format(cal.getTime());
    }

    /**
     * Same 30-day-block span rule as the yyyy-MM-dd version, formatted with the caller's
     * formatter.
     */
    public static String getStatisticLastXMonth(SimpleDateFormat statisticSalesSdf, int x) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, -30 * x);
        cal.add(Calendar.DATE, 1);
        return statisticSalesSdf.format(cal.getTime());
    }

    /**
     * Same one-year-back-plus-one-day start as the yyyy-MM-dd version, formatted with the caller's
     * formatter.
     */
    public static String getStatisticLastYear(SimpleDateFormat statisticSalesSdf) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.YEAR, -1);
        cal.add(Calendar.DATE, 1);
        return statisticSalesSdf.format(cal.getTime());
    }

    public static SimpleDateFormat getStatisticSdf() {
        // Returns the shared instance itself, so a caller that changes its pattern or time zone
        // also changes the output of format, getStatisticToday and the range-start methods.
        return statisticSdf;
    }


    //yyyy.MM.dd
    public static String getCouponDate(long time){
        SimpleDateFormat format = new SimpleDateFormat(couponPattern, Locale.getDefault());
        return format.format(new Date(time));
    }

    //yyyy.MM.dd HH:mm
    public static String getCouponDetailDate(long time){
        SimpleDateFormat format = new SimpleDateFormat(couponDetailPattern, Locale.getDefault());
        return format.format(new Date(time));
    }

    //yyyy/MM/dd
    public static String getBirthday(Date time){
        SimpleDateFormat format = new SimpleDateFormat(yyyyMMddPattern2, Locale.getDefault());
        return format.format(time);
    }

    //yyyy/MM/dd HH:mm
    public static String getTime(Date time){
        SimpleDateFormat format = new SimpleDateFormat(yyyyMMddPattern4, Locale.getDefault());
        return format.format(time);
    }

    //yyyy-MM-dd HH:mm
    public static String getDate(Date time){
        SimpleDateFormat format = new SimpleDateFormat(detailPattern, Locale.getDefault());
        return format.format(time);
    }

    //yyyy-MM-dd
    public static String getDate2(Date time){
        SimpleDateFormat format = new SimpleDateFormat(yyyyMMddPattern, Locale.getDefault());
        return format.format(time);
    }

    //yyyy
    public static String getYear(Date time){
        SimpleDateFormat format = new SimpleDateFormat(yyyyPattern, Locale.getDefault());
        // 年 is appended after the four-digit year, so the result reads as a year label.
        return format.format(time)+"年";
    }
}
