/*
 * Checks the TimeRange factories and DateUtil helpers against a midnight computed once, when the
 * class loads, in the JVM's default zone. Every expected value is an offset from that midnight.
 * The mains test swaps System.out for a buffer and restores it in a finally block, so a failing
 * assertion cannot leave later output swallowed.
 */
package com.cyvolio.esclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolio.esclient.request.query.TimeRange;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateTest {

    /**
     * Computed once, as the start of today in the default zone; every expected bound below is
     * derived from it.
     */
    private static final ZonedDateTime MIDNIGHT = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS);

    private static void assertRange(ZonedDateTime from, ZonedDateTime to, TimeRange range) {
        assertEquals(from, range.getFromDate());
        assertEquals(to, range.getToDate());
    }

    @Test
    public void timeRangesPutTheEarlierEndFirst() {
        // dayRange runs from today's midnight to the next one, lastDay covers the day before, and
        // timeShift of -24 hours from midnight also puts the earlier end first.
        assertRange(MIDNIGHT, MIDNIGHT.plusDays(1), TimeRange.dayRange());
        assertRange(MIDNIGHT.minusDays(1), MIDNIGHT, TimeRange.lastDay());
        assertRange(MIDNIGHT.minusDays(1), MIDNIGHT, TimeRange.timeShift(MIDNIGHT, -24));
        // Shifting by -60 moves both ends back 60 minutes: from an hour before midnight to 23:00
        // today.
        assertRange(MIDNIGHT.minusHours(1), MIDNIGHT.plusHours(23), TimeRange.shiftRange(TimeRange.dayRange(), -60));

        // lastWeek runs from Monday of last week to Monday of this week.
        assertRange(DateUtil.LAST_WEEK_MONDAY(), DateUtil.LAST_WEEK_MONDAY().plusWeeks(1), TimeRange.lastWeek());

        // lastMonth runs from the first of last month to the first of this month.
        assertRange(MIDNIGHT.minusMonths(1).withDayOfMonth(1), MIDNIGHT.withDayOfMonth(1), TimeRange.lastMonth());

        // Only the start is checked, because the end of daySoFar depends on the current time.
        assertEquals(MIDNIGHT, TimeRange.daySoFar().getFromDate());
        // shiftNow(2) is checked only by the two-hour gap between its ends, since both depend on
        // the current time.
        TimeRange nextTwoHours = TimeRange.shiftNow(2);
        assertEquals(nextTwoHours.getFromDate().plusHours(2), nextTwoHours.getToDate());
    }

    @Test
    public void dateHelpersGiveTheStartOfTheDaysTheyName() {
        // The Date-based helpers are read through a Calendar, which also checks that each lands
        // exactly on midnight.
        Calendar lastWeekMonday = calendar(DateUtil.lastWeekMonday());
        assertEquals(Calendar.MONDAY, lastWeekMonday.get(Calendar.DAY_OF_WEEK));
        assertTrue(lastWeekMonday.getTime().before(DateUtil.resetDate()));

        Calendar lastMonthFirst = calendar(DateUtil.lastMonthFirstDay());
        LocalDate expected = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        assertEquals(expected.getYear(), lastMonthFirst.get(Calendar.YEAR));
        // Calendar months count from 0, so one is subtracted from the LocalDate month.
        assertEquals(expected.getMonthValue() - 1, lastMonthFirst.get(Calendar.MONTH));
        assertEquals(1, lastMonthFirst.get(Calendar.DAY_OF_MONTH));

        // resetDate must be today's midnight as a Date.
        assertEquals(Date.from(MIDNIGHT.toInstant()), DateUtil.resetDate());

        assertEquals(MIDNIGHT, DateUtil.DAY_ZERO());
        assertEquals(MIDNIGHT.withDayOfMonth(1), DateUtil.MONTH_FIRST_DAY());
        assertEquals(MIDNIGHT.minusMonths(1).withDayOfMonth(1), DateUtil.LAST_MONTH_FIRST_DAY());
        assertEquals(DateUtil.WEEK_MONDAY().minusWeeks(1), DateUtil.LAST_WEEK_MONDAY());
        assertEquals(DayOfWeek.MONDAY, DateUtil.WEEK_MONDAY().getDayOfWeek());
        // WEEK_MONDAY lies within the current week, fewer than 7 days before today's midnight.
        assertTrue(ChronoUnit.DAYS.between(DateUtil.WEEK_MONDAY(), MIDNIGHT) < 7);
        // ZONED_FORMATER writes seconds and a numeric offset rather than a zone name; ZONE_ID
        // shows here as +08:00.
        assertEquals("2026-12-17T00:00:00+08:00",
                DateUtil.ZONED_FORMATER.format(ZonedDateTime.of(2026, 12, 17, 0, 0, 0, 0, DateUtil.ZONE_ID)));
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // None of the four fields is negative, so the sum is zero only when hour, minute, second
        // and millisecond are all zero.
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND)
                + calendar.get(Calendar.MILLISECOND));
        return calendar;
    }

    @Test
    public void mainsPrintATime() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush ensures every printed line reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            TimeRange.main(new String[0]);
            DateUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R matches any line break, so the split works whatever line separator the platform uses.
        String[] lines = printed.toString().split("\\R");
        // TimeRange.main prints a fixed zoned time with its region, while DateUtil.main prints
        // today's local midnight with no zone.
        assertEquals("2017-04-26T00:00+08:00[Asia/Shanghai]", lines[0]);
        assertEquals(LocalDate.now() + "T00:00", lines[1]);
    }
}
