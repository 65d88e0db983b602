package com.intellij.ide.nls;

import java.text.DateFormat;
import java.util.Date;

/** Host stand-in: texts formatted for the user's locale. */
public final class NlsMessages {
  private NlsMessages() {}

  public static String formatDateLong(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG).format(date);
  }
}
