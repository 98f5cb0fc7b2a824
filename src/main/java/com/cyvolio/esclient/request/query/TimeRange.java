/*
 * Builds a date range for a query: it passes "date" and the two ends, formatted with their offset,
 * to Range, and keeps the ZonedDateTime ends for later arithmetic. Static factories take their
 * start points from DateUtil's midnight, Monday and first-of-month helpers. Several of them go
 * through timeShift, which orders the ends by the sign of an hour offset.
 */
package com.cyvolio.esclient.request.query;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.cyvolio.esclient.util.DateUtil;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;

public class TimeRange extends Range {

    /**
     * Left out of JSON; kept so shiftRange can shift the real instants instead of the strings.
     */
    @JsonIgnore
    private ZonedDateTime fromDate ;
    @JsonIgnore
    private ZonedDateTime toDate ;



    public TimeRange(ZonedDateTime from , ZonedDateTime to){
        super("date", DateUtil.ZONED_FORMATER.format(from),DateUtil.ZONED_FORMATER.format(to)) ;

        this.fromDate=from ;
        this.toDate=to ;
    }


    public static TimeRange shiftRange(TimeRange origin , int shiftMin){
        return new TimeRange(origin.fromDate.plusMinutes(shiftMin),origin.toDate.plusMinutes(shiftMin));
    }

    /**
     * 今天
     */
    public static TimeRange dayRange(){
        return timeShift(DateUtil.DAY_ZERO(), 24);
    }

    public static TimeRange lastDay(){
        // The negative offset makes timeShift return yesterday 00:00 to today 00:00.
        return timeShift(DateUtil.DAY_ZERO(), -24);
    }

    public static TimeRange lastWeek(){
        // 168 hours after last week's Monday midnight ends at this week's Monday midnight.
        return timeShift(DateUtil.LAST_WEEK_MONDAY() , 168);
    }

    public static TimeRange lastMonth(){
        // From the first of last month to the first of this month, whatever last month's length.
        return new TimeRange(DateUtil.LAST_MONTH_FIRST_DAY(), DateUtil.MONTH_FIRST_DAY());
    }

    public static TimeRange daySoFar(){
        return new TimeRange(DateUtil.DAY_ZERO(),ZonedDateTime.now());
    }

    public static TimeRange weekSoFar(){
        return new TimeRange(DateUtil.WEEK_MONDAY(),ZonedDateTime.now());
    }

    public static TimeRange monthSoFar(){
        return new TimeRange(DateUtil.MONTH_FIRST_DAY(),ZonedDateTime.now());
    }


    public static TimeRange shiftNow(long hour){
        return timeShift(ZonedDateTime.now() ,hour) ;
    }

    /**
     * A positive hour gives date to date+hour; zero or negative gives date+hour to date, so the
     * start never follows the end. Example: 10:00 with -3 gives 07:00 to 10:00, and 0 gives the
     * empty range 10:00 to 10:00.
     */
    public static TimeRange timeShift(ZonedDateTime date , long hour){

        ZonedDateTime relativeDate = date.plusHours(hour);
        TimeRange r ;
        if(hour>0){
            r = new TimeRange(date,relativeDate) ;
        }else{
            r = new TimeRange(relativeDate, date );
        }
        return r ;


    }




    public ZonedDateTime getFromDate() {
        return fromDate;
    }

    public ZonedDateTime getToDate() {
        return toDate;
    }

    public static void main(String[] args) {
        // Parses a sample minute-precision string in the fixed zone and prints it.
        ZonedDateTime time = ZonedDateTime.of(LocalDateTime.parse("2017-04-26 00:00", DateUtil.MIN2), DateUtil.ZONE_ID);

        System.out.println(time) ;

    }
}
