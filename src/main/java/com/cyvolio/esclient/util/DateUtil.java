/*
 * Supplies formatters and start-of-period times in two styles. The Calendar-based methods return
 * Date. The upper-case methods start from ZonedDateTime.now() in the system default zone, move to
 * a Monday or a first of month, and then zero the time of day with DAY_SO_FAR_ADJUSTER. TimeRange
 * builds its ranges from the upper-case ones.
 */
package com.cyvolio.esclient.util;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Writes the offset as +08:00, for example, or as Z at zero offset.
     */
    public static final DateTimeFormatter ZONED_FORMATER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX") ;

    public static final DateTimeFormatter NOMAL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss") ;
    public static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm") ;
    public static final DateTimeFormatter MIN2 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm") ;

    public static final ZoneId ZONE_ID = ZoneId.of("Asia/Shanghai") ;

    /**
     * 上周一
     *
     */
    public static Date lastWeekMonday() {

        return shiftWeekDay(-1,Calendar.MONDAY) ;
    }

    public static ZonedDateTime LAST_WEEK_MONDAY(){
        // Steps back one week first, then moves to that week's Monday or stays on it; from a
        // Wednesday this gives the Monday nine days earlier.
        ZonedDateTime monday = ZonedDateTime.now().minusWeeks(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) ;
        return monday.with(DAY_SO_FAR_ADJUSTER) ;
    }

    public static ZonedDateTime WEEK_MONDAY(){
        ZonedDateTime monday = ZonedDateTime.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) ;
        return monday.with(DAY_SO_FAR_ADJUSTER) ;
    }

    /**
     * 重置当前时间，使之成为这一天的开始
     */
    public static Date resetDate() {
        return resetDate(Calendar.getInstance());
    }


    /**
     * 上一个月的第一天
     */
    public static Date lastMonthFirstDay() {
        return shiftMonthDay(-1,1) ;
    }

    public static ZonedDateTime LAST_MONTH_FIRST_DAY(){
        ZonedDateTime first = ZonedDateTime.now().minusMonths(1).with(TemporalAdjusters.firstDayOfMonth()) ;
        return first.with(DAY_SO_FAR_ADJUSTER) ;
    }

    public static ZonedDateTime MONTH_FIRST_DAY(){
        ZonedDateTime first = ZonedDateTime.now().with(TemporalAdjusters.firstDayOfMonth()) ;
        return first.with(DAY_SO_FAR_ADJUSTER) ;
    }


    /**
     * Changes the passed calendar in place: the date stays and the time is zeroed through the
     * 24-hour field.
     */
    public static Date resetDate(Calendar calendar){
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * 移动Calendar所在的week，使其设置于当前的week+步长
     */
    public static Date shiftWeekDay(int shiftWeek , int weekday){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, shiftWeek);
        // The week that the day lands in follows the calendar's first day of week, which comes
        // from the default locale.
        calendar.set(Calendar.DAY_OF_WEEK, weekday);
        resetDate(calendar);
        return calendar.getTime();
    }

    public static Date shiftMonthDay(int shiftMonth , int day){
        Calendar calendar = Calendar.getInstance();
        // The calendar is lenient by default, so January with -1 rolls into December of the
        // previous year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+shiftMonth);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        resetDate(calendar);
        return calendar.getTime();
    }

    public static ZonedDateTime DAY_ZERO(){
        return ZonedDateTime.now().with(DAY_SO_FAR_ADJUSTER) ;
    }



    /**
     * Zeroes the whole time of day, fractions of a second included.
     */
    public static TemporalAdjuster DAY_SO_FAR_ADJUSTER =  x -> x.with(ChronoField.NANO_OF_DAY, 0);

    public static void main(String[] args) {
        // Prints today's midnight as a local date-time to show what the adjuster does.
        System.out.println(LocalDateTime.now().with(DAY_SO_FAR_ADJUSTER)) ;
    }

}
