package com.intellij.util.text;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Host stand-in: date formats of the user interface. */
public final class DateFormatUtil {
  public static String formatTimeWithSeconds(long time) {
    return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
  }

  public static String formatDate(Date date) {
    return new SimpleDateFormat("yyyy-MM-dd").format(date);
  }

  public static String formatDateTime(long time) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
  }
}
