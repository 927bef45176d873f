/*
 * Checks DateUtil's fixed formats: the birthday uses slashes, and the date-time uses dashes and
 * zero-padded hour and minute. It also checks the relative labels: 刚刚 under a minute, then
 * minutes, hours and days ago, and the plain format for a time 400 days back.
 */
package com.zalnoro.livesocial.util;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class DateUtilTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void formatsDates() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2019, Calendar.MARCH, 7, 9, 5, 0);
        assertEquals("2019/03/07", DateUtil.getBirthday(calendar.getTime()));
        assertEquals("2019-03-07 09:05", DateUtil.getDate(calendar.getTime()));
    }

    @Test
    public void commentTimeBuckets() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.getBuyerCommentTime(now - 30 * 1000L, now));
        assertEquals("5分钟前", DateUtil.getBuyerCommentTime(now - 5 * MINUTE, now));
        assertEquals("3小时前", DateUtil.getBuyerCommentTime(now - 3 * HOUR, now));
        // Seven days and one extra minute still read 7天前, so the partial day is dropped.
        assertEquals("7天前", DateUtil.getBuyerCommentTime(now - 7 * DAY - MINUTE, now));
        long old = now - 400 * DAY;
        assertEquals(DateUtil.format(old), DateUtil.getBuyerCommentTime(old, now));
    }

    @Test
    public void detailTimePastAWeekShowsTheDateThatLongAgo() {
        long now = System.currentTimeMillis();
        // getDetailTime is given an elapsed span, not a timestamp, yet it must read the same as
        // format(now - 400 days).
        assertEquals(DateUtil.format(now - 400 * DAY), DateUtil.getDetailTime(400 * DAY));
    }
}
