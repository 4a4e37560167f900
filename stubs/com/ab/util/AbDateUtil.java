// Stand-in for AbAndroid's AbDateUtil: parses and formats dates with a pattern.
package com.ab.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AbDateUtil {

    /** Parses text with the pattern; null when the text does not match. */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            return new SimpleDateFormat(format).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Formats the date after adding offset to the given Calendar field; null for a null date.
     */
    public static String getStringByOffset(Date date, String format, int calendarField, int offset) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, offset);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }
}
