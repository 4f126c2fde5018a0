/*
 * Stand-in for the maker's framework (com.evvivex.utils), written from its callers in LFS.
 */
package com.evvivex.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class DateUtils {

    /** The last day that a date can name here, 9999-12-31: "no end". */
    public static Date maxDate() {
        return Date.from(LocalDate.of(9999, 12, 31).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** The day of the date at midnight; null stays null. */
    public static Date trunc(Date date) {
        if (date == null) {
            return null;
        }
        ZoneId zone = ZoneId.systemDefault();
        return Date.from(date.toInstant().atZone(zone).toLocalDate().atStartOfDay(zone).toInstant());
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Timestamp sysTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
