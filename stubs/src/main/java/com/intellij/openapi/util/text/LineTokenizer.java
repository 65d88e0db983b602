package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: splits text into lines at \n, \r\n and \r; a separator at the very end starts no further line. */
public final class LineTokenizer {
  private LineTokenizer() {
  }

  public static String[] tokenize(CharSequence chars, boolean includeSeparators) {
    List<String> lines = new ArrayList<>();
    int start = 0;
    int length = chars.length();
    int i = 0;
    while (i < length) {
      char c = chars.charAt(i);
      if (c == '\n' || c == '\r') {
        int separatorEnd = c == '\r' && i + 1 < length && chars.charAt(i + 1) == '\n' ? i + 2 : i + 1;
        lines.add(chars.subSequence(start, includeSeparators ? separatorEnd : i).toString());
        start = i = separatorEnd;
      }
      else {
        i++;
      }
    }
    if (start < length) lines.add(chars.subSequence(start, length).toString());
    return lines.toArray(new String[0]);
  }
}
